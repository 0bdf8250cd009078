/*
 * Holds one finger's multi-touch state: a mode taken from UserTouchEvent's PUSH/MOVE/POP
 * constants, plus game-screen x and y. A new point starts in POP mode at (-500, -500), so an
 * unused slot reads as released and placed at negative coordinates.
 */
package com.telsanix.whiterevenge.util;

/**
 * 멀티 터치
 */
public class TouchPoint
{
        public int m_touch_mode = 
                        UserTouchEvent.MODE_TOUCH_POP;
        public float m_TouchX = -500;
        public float m_TouchY = -500;

        // 생성자
        public TouchPoint()
        {
        }

        // 생성자
        public TouchPoint( float _x, float _y )
        {
                // Only the position is set; the mode stays at the POP default.
                m_TouchX = _x;
                m_TouchY = _y;
        }

        // 생성자
        public TouchPoint( TouchPoint _pt )
        {
                // Copies all three fields, so the new point is independent of _pt afterwards.
                this.m_touch_mode = _pt.m_touch_mode;
                this.m_TouchX = _pt.m_TouchX;
                this.m_TouchY = _pt.m_TouchY;
        }

        // 터치 x 좌표 반환
        final public float GetTouchX()
        {
                return m_TouchX;
        }

        // 터치 y 좌표 반환
        final public float GetTouchY()
        {
                return m_TouchY;
        }

        // 터치 모드를 가져온다.
        final public int GetTouchMode()
        {
                return m_touch_mode;
        }

        // 값을 설정한다.
        final public void set( TouchPoint _pt )
        {
                // Unlike set(x, y) below, this also copies the mode.
                this.m_touch_mode = _pt.m_touch_mode;
                this.m_TouchX = _pt.m_TouchX;
                this.m_TouchY = _pt.m_TouchY;
        }

        // 값을 설정한다.
        final public void set( float _x, float _y )
        {
                // Only the position changes; the current mode is kept.
                this.m_TouchX = _x;
                this.m_TouchY = _y;
        }
}
