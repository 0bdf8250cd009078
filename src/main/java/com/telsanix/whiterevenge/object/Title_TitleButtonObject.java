/*
 * Draws one title-menu button and runs its press sequence as a state machine kept in m_isTouch.
 * Control moves the state from 0 to 1 on a press inside m_Rect, and to 2 on a release inside it.
 * Update then slides the button right and then left to x -90, starts the blood splash and trickle,
 * fades in a black overlay, and finally passes the button type to CSceneTitle.ChangedScene. Render
 * draws whichever effects the b_ flags have switched on.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.scene.CSceneTitle;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class Title_TitleButtonObject extends CGameObject {

	/**
	 * Button types: the constructor picks the texture from these, and state 5 hands the same value
	 * to the scene, so a value outside 0 to 4 loads no button texture.
	 */
	public static final int BUTTON_START = 0;
	public static final int BUTTON_STORY = 1;
	public static final int BUTTON_RANKING = 2;
	public static final int BUTTON_OPTION = 3;
	public static final int BUTTON_EXIT = 4;
	
	private PointF m_TouchPt = new PointF();

	private Sprite _sprite = new Sprite();	
	
	private Sprite _SplashBlood = new Sprite();
	private Sprite _TricklingBlood = new Sprite();
	private Sprite _Fade = new Sprite(); 

	
	private boolean b_Splash = false;
	private boolean b_Splash_end = false;
	private boolean b_Trickling = false;
	private boolean b_Drop = false;
	private boolean b_Fade = false;
	
	private float TricklingScale = 0;
	private int m_Type = 9;
	private int m_isTouch = 0;
	
	float m_FadeV = 0;
	
	float m_TargetX;
	float m_TrickY;
	
	public Title_TitleButtonObject(int _layerorder, int _posX, int _posY, int _type)
	{
		m_LayerOrder = _layerorder;
		m_Type = _type;
		switch (m_Type) {
		case BUTTON_START:
			_sprite.AddTexture("title/title_start.png");
			break;
		case BUTTON_STORY:
			_sprite.AddTexture("title/title_story.png");
			break;
		case BUTTON_RANKING:
			_sprite.AddTexture("title/title_ranking.png");
			break;
		case BUTTON_OPTION:
			_sprite.AddTexture("title/title_option.png");
			break;
		case BUTTON_EXIT:
			_sprite.AddTexture("title/title_exit.png");
			break;
		}		
		
		
		m_Pos.x = _posX;
		m_Pos.y = _posY;
		
		// The hit box is fixed from the starting position and texture size, and nothing in this
		// class updates it afterwards.
		m_Rect.set(m_Pos.x, m_Pos.y,  m_Pos.x + _sprite._imagesize.x ,  m_Pos.y + _sprite._imagesize.y);
		// Assigns the same PointF object, so the sprite and m_Pos share one point.
		_sprite._position = m_Pos;
		_sprite.SetKeyFrameMoveMode(true);
		
		// First slide target is 320 to the right of the start, e.g. a button at x 100 moves to 420
		// before heading to x -90.
		m_TargetX = m_Pos.x + 320;
		
		_SplashBlood.AddTexture("title/blood_splash_1.png");
		_SplashBlood.AddTexture("title/blood_splash_2.png");
		_SplashBlood.AddTexture("title/blood_splash_3.png");
		_SplashBlood.AddTexture("title/blood_splash_4.png");
		_SplashBlood.AddTexture("title/blood_splash_5.png");
		_SplashBlood.AddTexture("title/blood_splash_6.png");
		_SplashBlood.AddTexture("title/blood_splash_7.png");
		
		_SplashBlood.SetScale(2,2);
		_SplashBlood.SetRenderBase(0, 80);
		// Seven frames, indices 0 to 6, played once at 0.04 per frame.
		_SplashBlood.SetAniRepeatEndIndex(6);
		_SplashBlood.SetAniRepeat(1);
		_SplashBlood.SetAniTime(0.04f);
		_SplashBlood.SetPosition(0, m_Pos.y);
		
		m_TrickY = m_Pos.y + 55;
		
		_TricklingBlood.AddTexture("title/blood_trickling.png");
		_TricklingBlood.SetRenderBase(Sprite.POS_LEFTTOP);
		_TricklingBlood.SetScale(TricklingScale, TricklingScale);
		_TricklingBlood.SetPosition(0, m_TrickY);
		
		_Fade.AddTexture(R.drawable.logo);
		_Fade.SetColor3(0, 0,0);
		_Fade.SetAlpha(m_FadeV);
}
	@Override
	public void Render(GL10 gl) {
		_sprite.RenderSprite(gl);
		
		if(b_Splash)
			_SplashBlood.RenderSpriteAnimation(gl);
		
		if(b_Trickling || b_Drop)
		{
			// Scale and position are reapplied on every frame because Update keeps changing them;
			// the position is set after drawing, so each new value shows on the next Render.
			_TricklingBlood.SetScale(TricklingScale, TricklingScale);
			_TricklingBlood.RenderSprite(gl);
			_TricklingBlood.SetPosition(0, m_TrickY);
		}

		if(b_Fade)
		{
			_Fade.RenderSprite(gl);
			_Fade.SetAlpha(m_FadeV);
		}

			
	}

	
	@Override
	public void Update(float Ticks) {
		
		
		if(b_Splash)
		{
			// A false result means the single pass is over, so the splash is hidden and reset.
			b_Splash_end = _SplashBlood.UpdateAnimation(Ticks);
			if(!b_Splash_end)
			{
				b_Splash = false;
				_SplashBlood.ResetAnimation();
			}
		}
		
		
		if(b_Trickling)
		{
			// Grows by 0.05 per Update, so after about 20 updates the blood reaches full size and
			// starts falling.
			TricklingScale += 0.05f;
			if(TricklingScale >= 1)
			{
				b_Trickling = false;
				b_Drop = true;
			}
		}
		
		if(b_Drop)
		{
			// Falls 2 per Update regardless of Ticks.
			m_TrickY += 2;
		}
		
		if(m_isTouch == 2)
		{
			// Stops Control from accepting new presses while the sequence runs.
			m_isTouchAvailable = false;
			
			boolean m_isEnd = _sprite.KeyFrameMove(m_TargetX, m_Pos.y, 0.1f, Ticks);
			
			if(m_isEnd)
			{
				SoundManager.GetInstance().s_play(SOUND_BIGSHOT);
				// The key-frame state is reset so the second move toward x -90 starts fresh.
				_sprite.KeyFrameReset();
				_sprite.SetKeyFrameMoveMode(true);
				m_isTouch = 3;
			}
		}
		else if(m_isTouch == 3)
		{
			boolean m_isEnd = _sprite.KeyFrameMove(-90, m_Pos.y, 0.1f, Ticks);
			
			if(m_isEnd)
			{
				m_isTouch = 4;
				b_Splash = true;
				b_Trickling = true;
				m_LayerOrder ++;
			}
		}
		else if(m_isTouch == 4)
		{
			b_Fade = true;
			// Alpha rises by 1.25 per unit of Ticks, so the overlay is opaque after 0.8 units and
			// is then clamped to 1.
			m_FadeV += 1.25f * Ticks;
			
			if(m_FadeV >= 1)
			{
				m_FadeV = 1;
				m_isTouch = 5;
			}
		}
		else if(m_isTouch == 5)
		{
			// Set again on every Update, because nothing here leaves state 5.
			CSceneTitle.ChangedScene = m_Type;
		}
	}

	@Override
	public void Control(MotionEvent event) {
		if(m_isTouchAvailable)
		{
			// Reads the first touch point from UserTouchEvent, not from the event argument.
			switch(UserTouchEvent.m_Pt[0].m_touch_mode)
			{
				case UserTouchEvent.MODE_TOUCH_PUSH:
					
					if(m_Rect.contains(UserTouchEvent.m_Pt[0].m_TouchX , UserTouchEvent.m_Pt[0].m_TouchY))
					{
						if(m_isTouch == 0)
						{
							m_TouchPt.set(UserTouchEvent.m_Pt[0].m_TouchX , UserTouchEvent.m_Pt[0].m_TouchY);
							m_isTouch = 1;
						}
					}
					break;

				case UserTouchEvent.MODE_TOUCH_POP:			
					if(m_isTouch == 1)
					{
						if(m_Rect.contains(UserTouchEvent.m_Pt[0].m_TouchX , UserTouchEvent.m_Pt[0].m_TouchY))
						{
							// A release inside the box confirms the click, and Update starts the
							// animation; a release outside cancels back to 0.
							m_isTouch = 2;
						}
						else
							m_isTouch = 0;
					}
					break;
					
			}
		}
		
		
		
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}
}
