/*
 * Turns Android MotionEvents into a static table of TOUCH_MAX TouchPoint slots indexed by pointer
 * id, which the rest of the game reads directly, since the class is never instantiated.
 * MultiTouchEvent switches on the masked action. Down and pointer-down mark a slot PUSH, move
 * marks every listed pointer MOVE, and up, cancel and pointer-up mark it POP. Each case stores the
 * event coordinates after subtracting MainActivity's margins and scaling them by its width and
 * height factors. m_isTouchEvent is set by the first finger down and cleared by the final up or
 * cancel.
 */
package com.telsanix.whiterevenge.util;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;

/**
 * 멀티 터치 입력 파일
 */
final public class UserTouchEvent
{
        // 최대 클릭 개수
        final public static int TOUCH_MAX = 5;
        /**
         * Matches the -1 that MotionEvent.findPointerIndex returns for a pointer id that is not in
         * the event.
         */
        final public static int INVALID_POINTER_ID = -1;
        
        // PUSH 상태 이벤트 제어 모드
        final public static int MODE_TOUCH_PUSH = 0;
        // MOVE 상태 이벤트 제어 모드
        final public static int MODE_TOUCH_MOVE = 1;
        // POP 상태 이벤트 제어 모드
        final public static int MODE_TOUCH_POP = 2;
        
        // 터치 관련 정보들
        public static TouchPoint[] m_Pt = new TouchPoint[TOUCH_MAX];
        public static MotionEvent m_Event = null;

        // 터치 중인지 여부
        public static boolean m_isTouchEvent = false;

        /**
         * Every slot is filled before any event arrives, so MultiTouchEvent can index m_Pt without
         * finding null.
         */
        static
        {
                for( int i = 0; i < TOUCH_MAX; ++i )
                {
                        m_Pt[i] = new TouchPoint( -500, -500 );
                }
        }
        
        // 생성자
        private UserTouchEvent()
        {
                m_isTouchEvent = false;
        }

        // 멀티 터치 제어 함수
        final public static void MultiTouchEvent( MotionEvent event )
        {
                int action = event.getAction();
                int touch_id = 0;
                // ACTION_MASK removes the pointer-index bits, so pointer-down and pointer-up match
                // whichever finger caused them.
                switch( action & MotionEvent.ACTION_MASK )
                {
                // The first finger always goes into slot 0, read through the primary-pointer
                // getX()/getY(); touch_id is not used here.
                case MotionEvent.ACTION_DOWN:
                {
                        m_isTouchEvent = true;

                        // TODO : Pointer index
                        touch_id = event.getPointerId( 0 );

                        // 한명의 터치
                        m_Pt[0].m_touch_mode = MODE_TOUCH_PUSH;

                        // 입력된 터치 좌표
                        float x = event.getX() - 
                                        MainActivity.getWidthMargin();
                        // Example: raw x 440 with width margin 40 and width factor 2.0 gives a
                        // slot x of (440 - 40) × 2.0 = 800; y is computed the same way with the
                        // height values.
                        float y = event.getY() - 
                                        MainActivity.getHeightMargin();

                        // X / Y
                        m_Pt[0].m_TouchX = 
                                        MainActivity.getWidthToScreen() * x;
                        m_Pt[0].m_TouchY = 
                                        MainActivity.getHeightToScreen() * y;
                }
                break;
                // Up and cancel share this path: pointer index 0 is the last finger still down,
                // and its id picks the slot. The touch flag is cleared even when that id is
                // TOUCH_MAX or higher and no slot is updated.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                {
                        touch_id = event.getPointerId( 0 );
                        // Pointer ids can exceed the table size, so ids of 5 or more are skipped
                        // rather than indexing past the array.
                        if( touch_id < TOUCH_MAX )
                        {
                                // 한명의 터치
                                m_Pt[touch_id].m_touch_mode = MODE_TOUCH_POP;

                                // 입력된 터치 좌표
                                float x = event.getX() - 
                                                MainActivity.getWidthMargin();
                                float y = event.getY() - 
                                                MainActivity.getHeightMargin();

                                // X / Y
                                m_Pt[touch_id].m_TouchX = 
                                                MainActivity.getWidthToScreen() * x;
                                m_Pt[touch_id].m_TouchY = 
                                                MainActivity.getHeightToScreen() * y;
                        }
                        m_isTouchEvent = false;
                }
                break;
                case MotionEvent.ACTION_MOVE:
                {
                        // A move event carries all active pointers, so ids 0 to TOUCH_MAX-1 are
                        // tried in turn. Ids not in the event return -1 and their slots keep their
                        // previous mode and position.
                        for( int i = 0; i < TOUCH_MAX; i++ )
                        {
                                int point_index = event.findPointerIndex( i );
                                if( point_index != INVALID_POINTER_ID )
                                {
                                        // 터치 이동 중
                                        m_Pt[i].m_touch_mode = MODE_TOUCH_MOVE;

                                        // 입력된 터치 좌표
                                        float x = event.getX( 
                                                        point_index ) - MainActivity.getWidthMargin();
                                        float y = event.getY( 
                                                        point_index ) - MainActivity.getHeightMargin();

                                        // X / Y
                                        m_Pt[i].m_TouchX = 
                                                        MainActivity.getWidthToScreen() * x;
                                        m_Pt[i].m_TouchY = 
                                                        MainActivity.getHeightToScreen() * y;
                                }
                        }
                }
                break;
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                        // The pointer index is held in the action's upper bits. Example: action
                        // 0x0105 gives (0x0105 & 0xFF00) >> 8 = 1, so pointer index 1 went down.
                        int pointerIndex = ( action 
                                        & MotionEvent.ACTION_POINTER_ID_MASK ) 
                                                        >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                        touch_id = event.getPointerId( pointerIndex );
                        // The slot is chosen by pointer id, not index. An id stays the same while
                        // other fingers lift, even though indexes shift.
                        if( touch_id != INVALID_POINTER_ID && touch_id < TOUCH_MAX )
                        {
                                // 다른 터치가 추가될 때
                                m_Pt[touch_id].m_touch_mode = MODE_TOUCH_PUSH;

                                // 입력된 터치 좌표
                                float x = event.getX( 
                                                pointerIndex ) - MainActivity.getWidthMargin();
                                float y = event.getY( 
                                                pointerIndex ) - MainActivity.getHeightMargin();

                                // X / Y
                                m_Pt[touch_id].m_TouchX = 
                                                MainActivity.getWidthToScreen() * x;
                                m_Pt[touch_id].m_TouchY = 
                                                MainActivity.getHeightToScreen() * y;
                        }
                }
                break;
                case MotionEvent.ACTION_POINTER_UP:
                {
                        // Same decoding as pointer-down: the upper action bits give the index of
                        // the finger that lifted.
                        int pointerIndex = ( action 
                                        & MotionEvent.ACTION_POINTER_ID_MASK ) 
                                                        >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                        touch_id = event.getPointerId( pointerIndex );
                        if( touch_id != INVALID_POINTER_ID && touch_id < TOUCH_MAX )
                        {
                                // 다른 터치가 빠질때
                                m_Pt[touch_id].m_touch_mode = MODE_TOUCH_POP;

                                // 입력된 터치 좌표
                                float x = event.getX( 
                                                pointerIndex ) - MainActivity.getWidthMargin();
                                float y = event.getY( 
                                                pointerIndex ) - MainActivity.getHeightMargin();

                                // X / Y
                                m_Pt[touch_id].m_TouchX = 
                                                MainActivity.getWidthToScreen() * x;
                                m_Pt[touch_id].m_TouchY = 
                                                MainActivity.getHeightToScreen() * y;
                        }
                }
                // ACTION_POINTER_UP falls through into this empty default and then breaks, so it
                // ends like the other cases. Actions not listed above change nothing.
                default:
                {
                }
                break;
                }
        }

}
