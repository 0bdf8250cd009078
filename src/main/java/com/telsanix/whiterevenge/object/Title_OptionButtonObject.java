/*
 * Draws and drives one entry of the option screen on the title menu, chosen by a type code: a
 * volume, vibration or sensitivity row with gem selectors, or an info, back or sign-out button.
 * The constructor loads textures and sets the gem marks from OptionSettingManager. Control records
 * a press and its release in m_isTouch and m_TouchPt. Update slides the row in, then on a
 * completed release changes and saves the setting, opens the info popup, fades out and requests
 * the back scene change, or signs out. Render draws the sprite, the blood splash and the chosen
 * gems or the fade overlay.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.OptionSettingManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.scene.CSceneOption;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class Title_OptionButtonObject extends CGameObject{
public static final int BUTTON_VOLUME=0;
public static final int BUTTON_VIBRATION=1;
public static final int BUTTON_SENSITIVITY=2;
public static final int BUTTON_INFOMATION=3;
public static final int BUTTON_BACK=4;
public static final int BUTTON_SIGNOUT=5;
private PointF m_TouchPt = new PointF(); 

private Sprite _sprite = new Sprite();

private Sprite _gem1 = new Sprite();
private Sprite _gem2 = new Sprite();
private Sprite _gem3 = new Sprite();

private Sprite _SplashBlood = new Sprite();

private Sprite _Fade = new Sprite();

/**
 * Each flag marks one gem as selected, and only that gem is drawn. The volume and vibration rows
 * use b_1 for on and b_2 for off. Sensitivity uses b_1, b_2 and b_3 for 0.5, 1.0 and 2.0.
 */
private boolean b_1=false;
private boolean b_2=false;
private boolean b_3=false;

/**
 * Hit boxes for the three gems, rebuilt every Update around each gem's centre.
 */
private RectF rect_1 = new RectF();
private RectF rect_2 = new RectF();
private RectF rect_3 = new RectF();

/**
 * Overwritten by the constructor with one of the BUTTON_ codes.
 */
private int m_Type = 9;

/**
 * Touch state: 0 is idle, 1 is pressed with the point stored, and 2 is released and waiting for
 * Update. Update handles a release and sets this back to 0.
 */
private int m_isTouch=0;
private boolean b_Splash=false;
private boolean b_Splash_end=false;
/**
 * Counts splash triggers so the splash and its sound play once, even though m_isEnd stays true.
 */
private int m_Ani=0;
boolean m_isEnd=false;
/**
 * Time since creation. It staggers the slide-in per row: volume starts after 0 s, vibration after
 * 0.1 s, sensitivity after 0.2 s.
 */
private float m_Timer=0;
private boolean b_Fade=false;
/**
 * Opacity of the black fade on the back button. It rises from 0 to 1.
 */
float m_FadeV=0;
/**
 * Selects the sprite frame. 1 shows the pressed texture while the finger stays on the button, 0
 * shows the normal one.
 */
int isInRectTouch;
		public Title_OptionButtonObject(int _layerorder,int _posX,int _posY,int _type)
		{
	
		m_LayerOrder = _layerorder;
		m_Type = _type;
		isInRectTouch = 0;
		switch(m_Type)
		{
		case BUTTON_VOLUME:
		if(OptionSettingManager.GetInstance().m_isSoundAvail)
			b_1=true;
		else	
			b_2=true;
			_sprite.AddTexture("title/optiop_volume.png");
			break;
		case BUTTON_VIBRATION:
			if(OptionSettingManager.GetInstance().m_isVibration)
			b_1=true;
		else	
			b_2=true;
			_sprite.AddTexture("title/optiop_vibration.png");
			break;			
		case BUTTON_SENSITIVITY:
			_sprite.AddTexture("title/optiop_sensitivity.png");
			// Any stored sensitivity other than exactly 0.5 or 1.0 marks the third gem.
			if(OptionSettingManager.GetInstance().m_Sensitivity==0.5f)
			b_1=true;
		else if(OptionSettingManager.GetInstance().m_Sensitivity==1.0f)	
			b_2=true;
		else
			b_3=true;	
			
			break;
			
		case BUTTON_INFOMATION:
			_sprite.AddTexture("title/button_info_0.png");
			_sprite.AddTexture("title/button_info_1.png");
			break;	
			
		case BUTTON_BACK:
			_sprite.AddTexture("title/button_back_0.png");
			_sprite.AddTexture("title/button_back_1.png");
			break;	
			
		case BUTTON_SIGNOUT:
			_sprite.AddTexture("title/button_signout_0.png");
			_sprite.AddTexture("title/button_signout_1.png");
			break;						
		}
		 
		m_Pos.x=_posX;
		m_Pos.y=_posY;
		
		_sprite.SetRenderBase(Sprite.POS_LEFTCENTER);
		// Raises the drawing origin to 17 pixels above the vertical middle of the image, so the
		// row lines up with its gems.
		_sprite.SetRenderBase(0,(_sprite._imagesize.y/2)-17);
		// The sprite shares the m_Pos object, so the row's position follows the sprite's key-frame
		// move. The gems in Update are placed from m_Pos, so they move with it.
		_sprite._position = m_Pos;
		m_Rect.set(m_Pos.x,m_Pos.y,m_Pos.x+_sprite._imagesize.x, m_Pos.y+_sprite._imagesize.y);
		
		_sprite.SetKeyFrameMoveMode(true);
		
		_SplashBlood.AddTexture("title/blood_splash_1.png");
		_SplashBlood.AddTexture("title/blood_splash_2.png");
		_SplashBlood.AddTexture("title/blood_splash_3.png");
		_SplashBlood.AddTexture("title/blood_splash_4.png");	
		_SplashBlood.AddTexture("title/blood_splash_5.png");
		_SplashBlood.AddTexture("title/blood_splash_6.png");
		_SplashBlood.AddTexture("title/blood_splash_7.png");
		
		_SplashBlood.SetScale(2.0f, 2.0f);
		_SplashBlood.SetRenderBase(0,80);
		// Seven frames, indices 0 to 6. The splash plays once at 0.04 s a frame, about 0.28 s in
		// all.
		_SplashBlood.SetAniRepeatEndIndex(6); 
		_SplashBlood.SetAniRepeat(1);
		_SplashBlood.SetAniTime(0.04f);
		_SplashBlood.SetPosition(0,m_Pos.y-40);
		
		switch(m_Type)
		{
		case BUTTON_VOLUME:
			_gem1.AddTexture("title/option_gem.png");
			_gem1.SetRenderBase(Sprite.POS_CENTERCENTER);
			// The gem offsets here must match those in Update, which re-places the gems every
			// frame.
			_gem1.SetPosition(m_Pos.x+320,m_Pos.y-10);
			
			_gem2.AddTexture("title/option_gem.png");
			_gem2.SetRenderBase(Sprite.POS_CENTERCENTER);
			_gem2.SetPosition(m_Pos.x+450,m_Pos.y-10);
break;
		
		case BUTTON_VIBRATION:
			_gem1.AddTexture("title/option_gem.png");
			_gem1.SetRenderBase(Sprite.POS_CENTERCENTER);
			_gem1.SetPosition(m_Pos.x+320,m_Pos.y-10);
			
			_gem2.AddTexture("title/option_gem.png");
			_gem2.SetRenderBase(Sprite.POS_CENTERCENTER);
			_gem2.SetPosition(m_Pos.x+450,m_Pos.y-10);
break;			

		case BUTTON_SENSITIVITY:
			_gem1.AddTexture("title/option_gem.png");
			_gem1.SetRenderBase(Sprite.POS_CENTERCENTER);
			_gem1.SetPosition(m_Pos.x+278,m_Pos.y-10);
			
			_gem2.AddTexture("title/option_gem.png");
			_gem2.SetRenderBase(Sprite.POS_CENTERCENTER);
			_gem2.SetPosition(m_Pos.x+390,m_Pos.y-10);
			
			_gem3.AddTexture("title/option_gem.png");
			_gem3.SetRenderBase(Sprite.POS_CENTERCENTER);
			_gem3.SetPosition(m_Pos.x+500,m_Pos.y-10);
			break;
			
		case BUTTON_INFOMATION:
			
			break;	
			
		case BUTTON_BACK:
			// Only the size of the logo texture is used. SetColor3 makes it black, and its alpha
			// comes from m_FadeV.
			_Fade.AddTexture(R.drawable.logo);
			_Fade.SetColor3(0.0f, 0.0f, 0.0f);
			_Fade.SetAlpha(m_FadeV);
			break;	
			
		case BUTTON_SIGNOUT:
			break;						
		}
		
		}		

		@Override
		public void Render(GL10 gl) {

			if(m_Type==BUTTON_SIGNOUT)
			{
				// The sign-out button is hidden while the user is not signed in to Google. Update
				// then also ignores its touches.
				if(MainActivity.getActivity().isGoogleSignedIn())
				_sprite.RenderSprite(gl,Math.min(isInRectTouch, 1)); 	
			}
			else if(m_Type==BUTTON_INFOMATION)
			{
				_sprite.RenderSprite(gl,Math.min(isInRectTouch, 1));	 
			}
			else if(m_Type==BUTTON_BACK)
			{

				 
				_sprite.RenderSprite(gl,Math.min(isInRectTouch, 1)); 
			}
			else
			_sprite.RenderSprite(gl); 	
 
			if(b_Splash){
			_SplashBlood.RenderSpriteAnimation(gl);
			
			}
			switch(m_Type)
			{
			case BUTTON_VOLUME:
				if(b_1)
					_gem1.RenderSprite(gl);
				if(b_2)
					_gem2.RenderSprite(gl);					
	   
				
				break;
			case BUTTON_VIBRATION:
				if(b_1)
					_gem1.RenderSprite(gl);
				if(b_2)
					_gem2.RenderSprite(gl);	

				
				break;			

			case BUTTON_SENSITIVITY:
				if(b_1)
					_gem1.RenderSprite(gl);
				if(b_2)
					_gem2.RenderSprite(gl);	
				if(b_3)
					_gem3.RenderSprite(gl);	
				break;
				
			case BUTTON_INFOMATION:
				
				break;	
				
			case BUTTON_BACK:
				if(b_Fade)
				{
					_Fade.RenderSprite(gl);
				  
					// The alpha is set after drawing, so each frame shows the fade value from the
					// previous Update.
					_Fade.SetAlpha(m_FadeV);
				}
				break;	
				
			case BUTTON_SIGNOUT:
				break;						
			} 			
		}

		@Override
		public void Update(float Ticks) {
			 		
			if(b_Splash){
			// UpdateAnimation returning false is taken as the end of the one-shot run. The splash
			// is then hidden and rewound so a later trigger starts from frame 0.
			b_Splash_end = _SplashBlood.UpdateAnimation(Ticks);	 
			if(!b_Splash_end){
			b_Splash=false;
			_SplashBlood.ResetAnimation();
			}
			}
			
			
			
			// Holds the result of the last KeyFrameMove. Once it is set, the key frame is reset
			// each Update, and on the first time only the splash shows and the ting sound plays.
			if(m_isEnd)
			{
				_sprite.KeyFrameReset();
				_sprite.SetKeyFrameMoveMode(true);	
				
				if(m_Ani==0)
				{
					b_Splash = true;

					SoundManager.GetInstance().s_play(SOUND_TING);
					m_Ani++;
				}
			}
			 
			m_Timer += Ticks;
			 
			// While the info popup is open, rows neither move nor handle taps.
			if(!CSceneOption.b_isInfo)
			{
			
	    	 
			switch(m_Type)
			{
			case BUTTON_VOLUME:
				if(m_Timer>0){
				// The sprite's key-frame target is x = -110 at the current y, with 0.1 as the move
				// parameter.
				m_isEnd=_sprite.KeyFrameMove(-110, m_Pos.y, 0.1f, Ticks);
				}
				_gem1.SetPosition(m_Pos.x+320,m_Pos.y-10);
				// The box is centred on the gem. For example, with a 40x40 gem at m_Pos.x+320 and
				// m_Pos.y-10, it spans x+300..x+340 and y-30..y+10.
				rect_1.set(_gem1._position.x-(_gem1._imagesize.x/2),_gem1._position.y-(_gem1._imagesize.y/2),
						_gem1._position.x+(_gem1._imagesize.x/2),_gem1._position.y+(_gem1._imagesize.y/2));	
				
				_gem2.SetPosition(m_Pos.x+450,m_Pos.y-10);
				rect_2.set(_gem2._position.x-(_gem2._imagesize.x/2),_gem2._position.y-(_gem2._imagesize.y/2),
						_gem2._position.x+(_gem2._imagesize.x/2),_gem2._position.y+(_gem2._imagesize.y/2));	
 
				
				// The tested point is the last press or drag position, because the release event
				// does not update m_TouchPt.
				if(m_isTouch==2)
				{
					// Tapping the gem that is already selected does nothing: no sound, no twinkle.
					if(!b_1 && rect_1.contains(m_TouchPt.x, m_TouchPt.y))
					{
						OptionSettingManager.GetInstance().m_isSoundAvail = true;
						// Music is resumed or paused at once through SoundManager, as well as the
						// flag being stored.
						SoundManager.GetInstance().m_playLoop();
						b_1=true;
						b_2=false;
						tempobject = new Title_TwinkleObject(2,_gem1._position.x,_gem1._position.y);
						ObjectManager.GetInstance().AddObject(tempobject);
						SoundManager.GetInstance().s_play(SOUND_GEMBOOM);
 
					}
					if(!b_2 && rect_2.contains(m_TouchPt.x, m_TouchPt.y))
					{
						OptionSettingManager.GetInstance().m_isSoundAvail = false;
						SoundManager.GetInstance().m_pause();
						b_1=false;
						b_2=true;	
						tempobject = new Title_TwinkleObject(2,_gem2._position.x,_gem2._position.y);
						ObjectManager.GetInstance().AddObject(tempobject);
						SoundManager.GetInstance().s_play(SOUND_GEMBOOM);
 
					}
					

					// The current choice is written on every handled release, even when no gem was
					// hit. The values are persisted by setCommit when the back button is pressed.
					if(b_1)
					{
						SettingManager.GetInstance().setBoolean("option_soundavail", true);
					}
					else if(b_2)
					{
						SettingManager.GetInstance().setBoolean("option_soundavail", false);
					}
							
					
					m_isTouch=0;
				}		
				
				break;
			case BUTTON_VIBRATION:
				if(m_Timer>0.1f){
					m_isEnd=_sprite.KeyFrameMove(-110, m_Pos.y, 0.1f, Ticks);
					}
				_gem1.SetPosition(m_Pos.x+320,m_Pos.y-10);
				rect_1.set(_gem1._position.x-(_gem1._imagesize.x/2),_gem1._position.y-(_gem1._imagesize.y/2),
						_gem1._position.x+(_gem1._imagesize.x/2),_gem1._position.y+(_gem1._imagesize.y/2));	
				
				_gem2.SetPosition(m_Pos.x+450,m_Pos.y-10);
				rect_2.set(_gem2._position.x-(_gem2._imagesize.x/2),_gem2._position.y-(_gem2._imagesize.y/2),
						_gem2._position.x+(_gem2._imagesize.x/2),_gem2._position.y+(_gem2._imagesize.y/2));	

				if(m_isTouch==2)
				{
					if(!b_1 && rect_1.contains(m_TouchPt.x, m_TouchPt.y))
					{
						OptionSettingManager.GetInstance().m_isVibration = true;


						// A short vibration confirms that vibration was switched on.
						MainActivity.getActivity().VibOn(0.3f);
						b_1=true;
						b_2=false;
						tempobject = new Title_TwinkleObject(2,_gem1._position.x,_gem1._position.y);
						ObjectManager.GetInstance().AddObject(tempobject);
						SoundManager.GetInstance().s_play(SOUND_GEMBOOM);
					}
					if(!b_2 && rect_2.contains(m_TouchPt.x, m_TouchPt.y))
					{
						OptionSettingManager.GetInstance().m_isVibration = false;

						b_1=false;
						b_2=true;
						tempobject = new Title_TwinkleObject(2,_gem2._position.x,_gem2._position.y);
						ObjectManager.GetInstance().AddObject(tempobject);
						SoundManager.GetInstance().s_play(SOUND_GEMBOOM);
					}
					


					if(b_1)
					{
						SettingManager.GetInstance().setBoolean("option_vibration", true);
					}
					else if(b_2)
					{
							SettingManager.GetInstance().setBoolean("option_vibration", false);
					}
					
					m_isTouch=0;
				}	
				break;			

			case BUTTON_SENSITIVITY:
				if(m_Timer>0.2f){
					m_isEnd=_sprite.KeyFrameMove(-110, m_Pos.y, 0.1f, Ticks);
					}
				_gem1.SetPosition(m_Pos.x+278,m_Pos.y-10);
				rect_1.set(_gem1._position.x-(_gem1._imagesize.x/2),_gem1._position.y-(_gem1._imagesize.y/2),
						_gem1._position.x+(_gem1._imagesize.x/2),_gem1._position.y+(_gem1._imagesize.y/2));	
				
				_gem2.SetPosition(m_Pos.x+390,m_Pos.y-10);
				rect_2.set(_gem2._position.x-(_gem2._imagesize.x/2),_gem2._position.y-(_gem2._imagesize.y/2),
						_gem2._position.x+(_gem2._imagesize.x/2),_gem2._position.y+(_gem2._imagesize.y/2));	


				_gem3.SetPosition(m_Pos.x+500,m_Pos.y-10);
				rect_3.set(_gem3._position.x-(_gem3._imagesize.x/2),_gem3._position.y-(_gem3._imagesize.y/2),
						_gem3._position.x+(_gem3._imagesize.x/2),_gem3._position.y+(_gem3._imagesize.y/2));

				if(m_isTouch==2)
				{
					if(!b_1 && rect_1.contains(m_TouchPt.x, m_TouchPt.y))
					{
						OptionSettingManager.GetInstance().m_Sensitivity = 0.5f;
						b_1=true;
						b_2=false;
						b_3=false;
						tempobject = new Title_TwinkleObject(2,_gem1._position.x,_gem1._position.y);
						ObjectManager.GetInstance().AddObject(tempobject);
						SoundManager.GetInstance().s_play(SOUND_GEMBOOM);  
					}
					if(!b_2 && rect_2.contains(m_TouchPt.x, m_TouchPt.y))
					{
						OptionSettingManager.GetInstance().m_Sensitivity = 1.0f;
						b_1=false;
						b_2=true;
						b_3=false;
						tempobject = new Title_TwinkleObject(2,_gem2._position.x,_gem2._position.y);
						ObjectManager.GetInstance().AddObject(tempobject);
						SoundManager.GetInstance().s_play(SOUND_GEMBOOM);   
					}
					if(!b_3 && rect_3.contains(m_TouchPt.x, m_TouchPt.y))
					{
						OptionSettingManager.GetInstance().m_Sensitivity = 2.0f;
						b_1=false;
						b_2=false;
						b_3=true;
						tempobject = new Title_TwinkleObject(2,_gem3._position.x,_gem3._position.y);
						ObjectManager.GetInstance().AddObject(tempobject);
						SoundManager.GetInstance().s_play(SOUND_GEMBOOM);   
					}
					

					if(b_1)
					{
						SettingManager.GetInstance().setFloat("option_sensitivity", 0.5f);
					}
					else if(b_2)
					{
						SettingManager.GetInstance().setFloat("option_sensitivity", 1.0f);
					}
					else if(b_3)
					{
						SettingManager.GetInstance().setFloat("option_sensitivity", 2.0f);
					}
					
					m_isTouch=0;
				}				
				
				break;
				
			case BUTTON_INFOMATION:
				// The hit box is taken from the sprite each frame, so it follows the sprite's
				// current position.
				m_Rect.set(_sprite.GetRect());
				
				if(m_isTouch==2)
				{
					if(m_Rect.contains(m_TouchPt.x, m_TouchPt.y))
					{
						if(!CSceneOption.b_isInfo)
						{

							// The popup is added only when no info popup is already open.
							CGameObject tempobject = new Title_InfoPopupObject(2);
							ObjectManager.GetInstance().AddObject(tempobject);	
						}
					}
					m_isTouch=0;
				}
				break;	
				
			case BUTTON_BACK:
				m_Rect.set(_sprite.GetRect());
				
				// After the fade starts, further taps are ignored, so the commit and layer bump
				// happen only once.
				if(!b_Fade){
				if(m_isTouch==2)
				{
					if(m_Rect.contains(m_TouchPt.x, m_TouchPt.y))
					{
						// Saves every setting the rows wrote before leaving the screen.
						SettingManager.GetInstance().setCommit();
						b_Fade=true;
						// Moves this object up one layer so the fade draws over the other menu
						// objects.
						m_LayerOrder++;
					}
					m_isTouch=0;
				}
				}
				if(b_Fade)
				{
					// At 1.25 per second the fade reaches full black in 0.8 s.
					// CSceneOption.ChangedScene is then set to BUTTON_BACK, and it is set again on
					// each later Update.
					m_FadeV+=Ticks*1.25f;
					if(m_FadeV>=1)
					{
						m_FadeV=1.0f;
						CSceneOption.ChangedScene=BUTTON_BACK;
						
					}
				}
				break;	
				
			case BUTTON_SIGNOUT:
				if(MainActivity.getActivity().isGoogleSignedIn())
				{
					m_Rect.set(_sprite.GetRect());
					
					if(m_isTouch==2)
					{
						if(m_Rect.contains(m_TouchPt.x, m_TouchPt.y))
						{
							MainActivity.getActivity().GoogleSignOut();
						}
						m_isTouch=0;
					}
				}
				else m_isTouch=0;
				break;						
			}
			
			}
		}

	/**
	 * Holds the most recent twinkle effect handed to ObjectManager. It is used only as a
	 * temporary.
	 */
	CGameObject tempobject;
	@Override
	public void Control(MotionEvent event) 
	{
		
		if(!CSceneOption.b_isInfo)
		{

		
		 		// m_touch_mode: 0 = press, 1 = drag, 2 = release
		 		switch(UserTouchEvent.m_Pt[0].m_touch_mode)
				{
				case UserTouchEvent.MODE_TOUCH_PUSH:
		
					// A new press is taken only when idle. A release that Update has not yet
					// handled blocks new touches.
					if(m_isTouch==0)
					{
						
						// Shows the pressed frame only when the press starts on the button.
						if(_sprite.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
						{
							isInRectTouch = 1 ;
						
							
						}
						
						// This point, not the lift-off point, is what Update hit-tests.
						m_TouchPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
						
						m_isTouch = 1;
					}
					break;
				case UserTouchEvent.MODE_TOUCH_MOVE:

					if(m_isTouch==1 )
					{
						// Dragging off the button restores the normal frame. Dragging back on does
						// not restore the pressed frame.
						if(!_sprite.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
				isInRectTouch=0;
						m_TouchPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
					}
					break;
				case UserTouchEvent.MODE_TOUCH_POP:
					// A release without a tracked press is ignored, but the pressed frame is
					// always cleared.
					if(m_isTouch==1)
					{
					m_isTouch =2;

					}
					isInRectTouch=0;
					break;
				}

		
		}
	}
	 
	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}
 
}
