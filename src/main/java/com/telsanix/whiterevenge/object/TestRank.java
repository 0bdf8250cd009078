/*
 * Shows a scrollable leaderboard of up to 500 entries and, at the bottom, the player's own rank,
 * name and best score. The ranking data lives on the shared MainActivity instance: this object
 * clears it, asks for it through ShowTopRanker and ShowMoreRanker, and reads TopRankScore and
 * _PlayerRank every frame. Control only records touch states for the list drag and the more,
 * refresh and back buttons, and Update acts on those states on the next frame. Render lays the
 * rows out again every frame from the current scroll offset m_Pos.y.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.scene.CSceneTitle;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class TestRank extends CGameObject {
	/**
	 * Builds every sprite once and resets the activity's ranking state, so nothing from an earlier
	 * visit is shown.
	 */
	public TestRank(int _layerorder) {
		m_Pos.x = 250;
		m_Pos.y = 138;
		// m_OriginPosY is the top scroll limit. m_PrevPosY holds the scroll offset committed at
		// the end of the last drag.
		m_OriginPosY = 138;
		m_PrevPosY = m_OriginPosY;

		m_StartPt = new PointF(0, 0);
		m_EndPt = new PointF(0, 0);
		m_DistancePt = new PointF(0, 0);
		m_TouchState = 0;

		// With TopRankScore cleared, Render shows "Now Loading..." until the activity fills the
		// list again.
		MainActivity.getActivity()._PrevBufferSize = 0;
		MainActivity.getActivity()._MoreBufferSize = 0;
		MainActivity.getActivity()._buffer = null;
		MainActivity.getActivity()._PlayerRank = "-";
		MainActivity.getActivity().TopRankScore.clear();
		
		m_LayerOrder = _layerorder;
		// Moves to 1 on a press inside the button and to 2 on a release inside it. Update then
		// consumes state 2 and sets it back to 0.
		m_TouchMoreScore = 0; // 터치on , 터치 감지 0:on - 1:touch - 2:press
		_sprite_more = new Sprite();
		_sprite_more.AddTexture("country/number/more_0.png");
		_sprite_more.AddTexture("country/number/more_1.png");
		_sprite_more.SetRenderBase(Sprite.POS_RIGHTBOTTOM);
		_sprite_more.SetPosition(480, 690);
		m_MoreScore = false;
		
		_sprite = new Sprite();
		_sprite.AddTexture("title/title_back.png");

		// Each array holds one sprite per row, 500 in all, matching the Math.min(..., 500) caps in
		// Render and Update. Rows are 80 px apart.
		_sprite_text = new Sprite[500];
		_sprite_scoretext = new Sprite[500];
		_sprite_nametxt = new Sprite[500];
		_sprite_line = new Sprite[500];
		for (int i = 0; i < _sprite_text.length; i++) {
			// The top three ranks use grade images. Later rows use a font number, which Update
			// rewrites as "n.".
			if (i < 3) {
				_sprite_text[i] = new Sprite();
				_sprite_text[i].AddTexture("country/number/grade_" + i + ".png");
				_sprite_text[i]
						.SetPosition(0, m_OriginPosY + 18 + i * 80);
				_sprite_text[i].SetRenderBase(0, 35);
			} else {
				_sprite_text[i] = new Sprite();
				_sprite_text[i].SetFontTextMode(40, "fonts/godom.ttf");
				_sprite_text[i].SetFontString(String.valueOf(i + 1));
				_sprite_text[i].SetPosition(23,
						m_OriginPosY + 6 + i * 80);
			}
			
			_sprite_line[i] = new Sprite(); // 칸 그려지는부분
			_sprite_line[i].AddTexture("country/number/line.png");
			_sprite_line[i].SetPosition(0, m_OriginPosY + 59 + i * 80);

			_sprite_nametxt[i] = new Sprite();
			_sprite_nametxt[i].SetFontTextMode(24, "fonts/godom.ttf");
			_sprite_nametxt[i].SetFontString("");

			_sprite_nametxt[i].SetPosition(100, m_OriginPosY + i*80);
			
			_sprite_scoretext[i] = new Sprite();
			_sprite_scoretext[i].SetFontTextMode(24, "fonts/godom.ttf");
			_sprite_scoretext[i].SetFontString("");
			_sprite_scoretext[i]
					.SetPosition(120, m_OriginPosY + 30+ 1+ i * 80);
			_sprite_scoretext[i].SetRenderBase(Sprite.POS_LEFTTOP);
			
		}
		m_Connect = false;
		
		
		// Submits the stored best score when the screen opens, but only when the score is
		// positive.
		int _mybestscore = SettingManager.GetInstance().getInt("infinity_bestscore", 0);
		if(_mybestscore > 0)
		{
			MainActivity.getActivity().Player_SubmitScore(_mybestscore);
		}
		
		_sprite_title = new Sprite();
		_sprite_title.AddTexture("country/number/rank_title.png");
		_sprite_title.SetPosition(0, 0);
		_sprite_scroll = new Sprite();
		_sprite_scroll.AddTexture("country/number/scrollbar.png");
		_sprite_scroll.SetPosition(SCROLL_BAR_X, m_ScrollBarY);
		_sprite_myscorepan = new Sprite();
		_sprite_myscorepan.AddTexture("country/number/myscore.png");
		_sprite_myscorepan.SetPosition(0, 800);
		_sprite_myscorepan.SetRenderBase(Sprite.POS_LEFTBOTTOM);
		
		_sprite_back = new Sprite();
		_sprite_back.AddTexture("country/number/back_0.png");
		_sprite_back.AddTexture("country/number/back_1.png");
		_sprite_back.SetPosition(5, 25.5f+38);
		_sprite_back.SetRenderBase(Sprite.POS_LEFTCENTER);
		
		m_BackRt = new RectF(BACK_MIN,727.5f,BACK_MAX,777.5f);
		
		_sprite_startbuffer = new Sprite();
		_sprite_startbuffer.SetFontTextMode(22, "fonts/godom.ttf");
		_sprite_startbuffer.SetPosition(0,10);
		_sprite_startbuffer.SetFontString(" ");
		
		_sprite_morebuffer = new Sprite();
		_sprite_morebuffer.SetFontTextMode(22, "fonts/godom.ttf");
		_sprite_morebuffer.SetFontString(" ");
		_sprite_morebuffer.SetPosition(100,50);
		
		_sprite_nowloading = new Sprite();
		_sprite_nowloading.SetFontTextMode(24, "fonts/godom.ttf");
		_sprite_nowloading.SetFontString("Now Loading...");
		_sprite_nowloading.SetRenderBase(Sprite.POS_CENTERCENTER);
		_sprite_nowloading.SetPosition(240, 400);
		
		// 새로고침!!
		_sprite_refresh = new Sprite();		
		_sprite_refresh.AddTexture("country/number/refresh.png");
		_sprite_refresh.SetPosition(REFRESH_X ,25.5f+38);
		_sprite_refresh.SetRenderBase(Sprite.POS_RIGHTCENTER);

		// Cooldown timer for the refresh button, used by refresh state 3 in Update.
		m_RefreshTime = 0.0f;
		
		_sprite_playerrank = new Sprite();
		_sprite_playerrank.SetFontTextMode(40, "fonts/godom.ttf");
		_sprite_playerrank.SetFontString(MainActivity.getActivity()._PlayerRank);
		_sprite_playerrank.SetPosition(23,INITSTARTY + 747);
		_sprite_playerrank.SetRenderBase(Sprite.POS_LEFTCENTER);
		_sprite_playername = new Sprite();
		_sprite_playername.SetFontTextMode(24, "fonts/godom.ttf");
		_sprite_playername.SetFontString(MainActivity.getActivity().displayName);
		_sprite_playername.SetPosition(100,INITSTARTY + 734);
		_sprite_playername.SetRenderBase(Sprite.POS_LEFTCENTER);
		_sprite_playerscore = new Sprite();
		_sprite_playerscore.SetFontTextMode(24, "fonts/godom.ttf");
		// The stored best score is shown with thousands separators, so 12345 becomes "12,345".
		String tempcomma = String.valueOf(SettingManager.GetInstance().getInt("infinity_bestscore",0));
		String resultcomma = "";
		resultcomma = addComma(tempcomma);
		_sprite_playerscore.SetFontString(resultcomma);
		_sprite_playerscore.SetPosition(120,INITSTARTY + 765);
		_sprite_playerscore.SetRenderBase(Sprite.POS_LEFTCENTER);
		
	}

	@Override
	public void Render(GL10 gl) {
	
		_sprite.RenderSprite(gl); // 사각 배경 백그라운드

		// m_Connect turns true on the first Update, once the first ranking request has been made.
		if (m_Connect) {
			for (int i = 0; i < Math.min(MainActivity.getActivity().TopRankScore.size(), 500); i++) {
				
				if (i < 3) {
					// Positions are recomputed each frame, so a row sits at m_Pos.y plus i*80 and
					// follows the scroll. For example, with m_Pos.y at 138, row 2's grade image is
					// at 138+18+160 = 316.
					_sprite_text[i].SetPosition(0,
							m_Pos.y + 18 + i * 80);
					_sprite_text[i].RenderSprite(gl);
				} else {
					_sprite_text[i].SetPosition(23,
							m_Pos.y + 6 + i * 80);
					_sprite_text[i].RenderFont(gl);
				}
				_sprite_line[i].SetPosition(0, m_Pos.y + 59 + i * 80);

				_sprite_nametxt[i].SetPosition(100, m_Pos.y + i*80);
				_sprite_scoretext[i]
						.SetPosition(120, m_Pos.y + 30 + 1 + i * 80);

				_sprite_nametxt[i].RenderFont(gl);
				_sprite_scoretext[i].RenderFont(gl);
			
				_sprite_line[i].RenderSprite(gl);
			}
		}
	
		if (m_MoreScore) {
			// Math.min caps the frame index at 1, so the pressed image shows for both state 1 and
			// state 2.
			_sprite_more.RenderSprite(gl, Math.min(m_TouchMoreScore, 1));
		}
		_sprite_title.RenderSprite(gl);
		_sprite_myscorepan.RenderSprite(gl);
		// Back states 1 and 2 both map to frame 1, the pressed image.
		_sprite_back.RenderSprite(gl,Math.min(m_isBackOn, 1));
		if (MainActivity.getActivity().TopRankScore.size() == 0) {
			_sprite_nowloading.RenderFont(gl);
		}
		_sprite_refresh.RenderSprite(gl);
		
		_sprite_playerrank.RenderFont(gl);
		_sprite_playername.RenderFont(gl);
		_sprite_playerscore.RenderFont(gl);
	
	}

	@Override
	public void Update(float Ticks) {
		
		_sprite_startbuffer.SetFontString("Start Buffer : "+MainActivity.getActivity()._PrevBufferSize);
		_sprite_morebuffer.SetFontString("More Buffer : "+MainActivity.getActivity()._MoreBufferSize);

		// The first Update takes the else branch and requests the top ranks. Later frames refresh
		// the texts and handle input.
		if(m_Connect )
		{
			_sprite_playerrank.SetFontString(MainActivity.getActivity()._PlayerRank);
			String tempcomma = String.valueOf(SettingManager.GetInstance().getInt("infinity_bestscore",0));
			String resultcomma = "";
			resultcomma = addComma(tempcomma);
			_sprite_playerscore.SetFontString(resultcomma);
			
			// State 2, a completed tap on refresh, clears the shared data, requests the ranks
			// again and starts the cooldown in state 3.
			if(m_TouchRefresh == 2)
			{
				MainActivity.getActivity()._PrevBufferSize = 0;
				MainActivity.getActivity()._MoreBufferSize = 0;
				MainActivity.getActivity()._PlayerRank = "-";
				MainActivity.getActivity()._buffer = null;
				MainActivity.getActivity().TopRankScore.clear();
				MainActivity.getActivity().ShowTopRanker();
				m_TouchRefresh = 3;
				
			}
			else if(m_TouchRefresh == 3)
			{
				// While in state 3, Control cannot re-arm refresh, because it arms only from state
				// 0. Refresh taps are therefore ignored until the Ticks added up here exceed 1.5.
				if(m_RefreshTime > 1.5f)
				{
					m_RefreshTime = 0.0f;
					m_TouchRefresh= 0;
				}
				else
				{
					m_RefreshTime += Ticks;
				}
				
			}
			
			for(int i = 0 ;i< Math.min(MainActivity.getActivity().TopRankScore.size(), 500); i++)
			{
				if(i < MainActivity.getActivity().TopRankScore.size() )
				{
					strbuilder.delete(0, strbuilder.length());
					strbuilder.append((i+1));
					strbuilder.append(".");
					// Rows 0 to 2 keep their grade images, so only later rows get a text number.
					if(i >=3)
					{
						_sprite_text[i].SetFontString(strbuilder.toString());
					}
				
					_sprite_nametxt[i].SetFontString(MainActivity.getActivity().TopRankScore.get(i).name);
					_sprite_scoretext[i].SetFontString(MainActivity.getActivity().TopRankScore.get(i).score);
				
				}
				
			}
			
			// State 1 is an active drag. The offset equals the committed offset minus the finger's
			// displacement. For example, moving from y=300 to y=400 gives m_DistancePt.y = -100
			// and moves the list down 100 px.
			if(m_TouchState == 1) 
			{	

				m_DistancePt.set(m_StartPt.x - m_EndPt.x, m_StartPt.y
						- m_EndPt.y);
				// With six or fewer entries the list stays fixed, because they all fit on screen.
				if (MainActivity.getActivity().TopRankScore.size() > 6) {
					m_Pos.y = m_PrevPosY -  m_DistancePt.y;
				}
			} else if (m_TouchState == 2) {
				if (MainActivity.getActivity().TopRankScore.size() > 6) {
					m_Pos.y = m_PrevPosY -  m_DistancePt.y;
				}				
				// The release applies the final displacement, commits it to m_PrevPosY and returns
				// the drag to idle.
				m_DistancePt.set(0, 0);

				m_PrevPosY = m_Pos.y;
				m_TouchState = 0;
				
			}
			
			// The list can't be dragged below its origin. m_PrevPosY is synced too, so the next
			// drag starts from the clamped offset.
			if (m_Pos.y >= m_OriginPosY) {
				m_Pos.y = m_OriginPosY;
				m_PrevPosY = m_Pos.y;
			}

			if (MainActivity.getActivity().TopRankScore.size() > 6)
			{
				// The bottom limit places the last row at y=618. For example, with 10 entries the
				// limit is 138 - 9*80 + 480 = -102, and row 9 sits at -102 + 720 = 618.
				if (m_Pos.y <= (m_OriginPosY - (MainActivity.getActivity().TopRankScore.size() - 1) * 80 + 480) ) {
	
					m_Pos.y = (m_OriginPosY - (MainActivity.getActivity().TopRankScore.size() - 1) * 80 + 480);
					m_PrevPosY = m_Pos.y;
				 
				}
				 
				// The more button appears only within 20 px of the bottom limit, that is, once the
				// user has scrolled to the end.
				if (m_Pos.y <= (m_OriginPosY - (MainActivity.getActivity().TopRankScore.size() - 1) * 80 + 480 +20)) {
					m_MoreScore  = true;			 
				} 
				else
				{
					m_MoreScore = false;
				}
			}	
	
			// A completed tap requests more ranks only while the button is visible. The state is
			// reset in either case, so a tap on the hidden button is discarded.
			if(m_TouchMoreScore == 2)
			{
				if(m_MoreScore)
				{
					MainActivity.getActivity().ShowMoreRanker();
				}
				m_TouchMoreScore = 0;
			}	
		}	
		else
		{
			MainActivity.getActivity().ShowTopRanker();
			m_Connect = true;
		}
	
		// While m_isBackOn stays 2, the next scene is set to the title screen.
		if (m_isBackOn == 2) {
			SceneManager.GetInstance().m_NextScene = new CSceneTitle();
		}
		
	}

	@Override
	public void Control(MotionEvent event)// 이벤트 처리
	{	
		// Reads the first pointer's mode from the static UserTouchEvent state instead of the
		// MotionEvent argument.
		switch (UserTouchEvent.m_Pt[0].m_touch_mode) {

		
		case UserTouchEvent.MODE_TOUCH_PUSH:
			// A new drag starts only when idle, so the extra presses are ignored while the
			// previous release is still waiting for Update.
			if(m_TouchState == 0)
			{
			
				// Back is armed only by a press that starts inside its rectangle.
				if(m_isBackOn == 0)
				{
					if(_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, 
							UserTouchEvent.m_Pt[0].m_TouchY))
					{
						m_isBackOn = 1;
					}
				}
			
				m_StartPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
				m_EndPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
				m_DistancePt.set(0,0);
				m_TouchState = 1;
			}
				
			// The more button is armed even while hidden. Update checks m_MoreScore before it
			// acts.
			if(m_TouchMoreScore == 0)
			{
				if(_sprite_more.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY))
				{
					m_TouchMoreScore = 1;
				}
			}
			
			// 새로고침
			if(m_TouchRefresh == 0)
			{
				if(_sprite_refresh.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY))
				{
					m_TouchRefresh = 1;
				}
			}
			
			break;

		case UserTouchEvent.MODE_TOUCH_MOVE:
			if(m_TouchState == 1)
			{
				m_EndPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
				// Dragging out of the back button cancels it, so a release there won't leave the
				// screen.
				if(!_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, 
						UserTouchEvent.m_Pt[0].m_TouchY))
				{
					m_isBackOn = 0;
				}	
			}
			
			if(m_TouchMoreScore == 1)
			{
				if(!_sprite_more.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY))
				{
					m_TouchMoreScore = 0;
				}
			}
			
			// 새로고침
			if(m_TouchRefresh == 1)
			{
				if(!_sprite_refresh.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY))
				{
					m_TouchRefresh = 0;
				}
			}
			
			break;

		// A release moves the drag to state 2 for Update to commit. A button fires only when the
		// finger is still inside its rectangle.
		case UserTouchEvent.MODE_TOUCH_POP:
			if(m_TouchState == 1)
			{	
				if(m_isBackOn == 1)
				{
					m_isBackOn = 2;
				}	
	
				m_TouchState = 2;
			}	
				
			if(m_TouchMoreScore == 1)
			{
				if(_sprite_more.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY))
				{
					m_TouchMoreScore = 2;
				}
				else
				{
					m_TouchMoreScore = 0;
				}
			}
			
			// 새로고침
			if(m_TouchRefresh == 1)
			{
				if(_sprite_refresh.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY))
				{
					m_TouchRefresh = 2;
				}
				else
				{
					m_TouchRefresh = 0;
				}
			}
			
			break;
		}
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}

	/**
	 * Inserts a comma every three characters, counting from the right, by working on the reversed
	 * string. For example, "1234567" reversed is "7654321", which becomes "765,432,1" and reverses
	 * to "1,234,567". An empty string returns "".
	 */
	public static String addComma(String value) {
		StringBuffer sb = new StringBuffer(value);
		StringBuffer rsb = new StringBuffer();
		sb = sb.reverse();
		for (int i = 0; i < value.length(); i++) {
			int index = i % 3;
			if (i > 0) {
				if (index == 0) {
					rsb.append(",");
				}
			}
			rsb.append(sb.substring(i, i + 1));
		}
		return rsb.reverse().toString();
	}

	

	Texture _texture;
	int m_TouchMoreScore; // 스코어더받기
	Sprite _sprite_more;
	boolean m_MoreScore; // 스코어더받을수있는지여부
	Sprite _sprite;
	boolean m_Connect;

	Sprite _sprite_title; // 타이틀이미지
	Sprite _sprite_text[];
	Sprite _sprite_scoretext[];
	Sprite _sprite_nametxt[];
	Sprite _sprite_line[]; // 칸 그려지는부분

	Sprite _sprite_scroll;

	Sprite _sprite_myscorepan;

	Sprite _sprite_back;
	int m_isBackOn;
	RectF m_BackRt;
	private final int BACK_MIN = 420;
	private final int BACK_MAX = 470;

	// 새로고침
	Sprite _sprite_refresh;
	int m_TouchRefresh;
	private final int REFRESH_X = 470;

	private final int INITSTARTY = 0;

	private final int SCROLL_BAR_X = 480 - 60;
	Sprite _sprite_startbuffer;
	Sprite _sprite_morebuffer;
	float m_ScrollBarY;
	float m_ScrollBarYEnd;
	float m_ScrollBarYOrigin;

	float m_EndScroll = 1130;
	float m_OriginPosY;
	float m_PrevPosY;
	boolean m_isTouchMove = false;
	PointF m_StartPt;
	PointF m_EndPt;
	PointF m_DistancePt;
	int m_TouchState;	

	Sprite _sprite_nowloading;

	StringBuilder strbuilder = new StringBuilder();
	
	Sprite _sprite_playerrank; // 나의 점수등수!
	Sprite _sprite_playername;
	Sprite _sprite_playerscore;
	
	//새로고침
	float m_RefreshTime;
}
