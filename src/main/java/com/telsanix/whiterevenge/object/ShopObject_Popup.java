/*
 * Shows a shop popup in one of two modes: mode 0 has three cash purchase buttons, mode 1 has two
 * remove-ads buttons, and both share a close button. Control turns the first touch point into a
 * per-button state of 0 (idle), 1 (pressed) or 2 (released inside the button). Render draws frame
 * min(state, 1) of each button. Update consumes state 2 of the current mode's buttons: it plays a
 * sound, calls the activity's purchase or login-notice method, then resets the state to 0. The
 * close button's state 2 is consumed only when the owner polls isRemovePopup.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class ShopObject_Popup extends CGameObject
{

	Sprite					_sprite_popup_x;
	Sprite					_sprite_popup;
	Sprite					_sprite_buycash[];
	
	Sprite					_sprite_or;
	Sprite					_sprite_remove_ads[];
	
	Texture					_texture;
	Sprite					_sprite_popup_txt;
	/**
	 * Chooses which button set is drawn, touched and updated, and which title is shown; any value
	 * other than 0 or 1 sets no title string and shows no purchase buttons.
	 */
	int						m_Mode;
	/*	모드
	 * 	0.CASH
	 * 	1.REMOVE ADS
	 */
	
	int						m_TouchPopupX;
	/**
	 * Each entry uses the same 0/1/2 states as the close button and is indexed like the matching
	 * sprite array, so the lengths must match (3 cash, 2 remove-ads).
	 */
	int						m_TouchBuyCash[];
	int						m_TouchRemoveAds[];

	
	public ShopObject_Popup(int _layerorder, int _mode)
	{
		m_Mode				= _mode;
		
		m_TouchPopupX		= 0;
		m_TouchBuyCash		= new int[3];
		m_TouchBuyCash[0]	= 0;
		m_TouchBuyCash[1]	= 0;
		m_TouchBuyCash[2]	= 0;
		m_TouchRemoveAds	= new int[2];
		m_TouchRemoveAds[0]	= 0;
		m_TouchRemoveAds[1]	= 0;
		
		m_LayerOrder = _layerorder;
		
		_sprite_popup_x = new Sprite();
		// Frame 0 is the idle image and frame 1 the pressed image, chosen in Render from the touch
		// state; every button sprite below uses the same two frames.
		_sprite_popup_x.AddTexture("shop/cash_popup_x_0.png");
		_sprite_popup_x.AddTexture("shop/cash_popup_x_1.png");
		_sprite_popup_x.SetPosition(379, 170);
		
		_sprite_or = new Sprite();
		_sprite_or.AddTexture("shop/or.png");
		
		_sprite_remove_ads = new Sprite[2];
		_sprite_remove_ads[0] = new Sprite();
		_sprite_remove_ads[0].AddTexture("shop/cash_removeadd_cash_0.png");
		_sprite_remove_ads[0].AddTexture("shop/cash_removeadd_cash_1.png");
		_sprite_remove_ads[0].SetPosition(117, 328);
		_sprite_remove_ads[1] = new Sprite();
		_sprite_remove_ads[1].AddTexture("shop/cash_removeadd_gold_0.png");
		_sprite_remove_ads[1].AddTexture("shop/cash_removeadd_gold_1.png");
		_sprite_remove_ads[1].SetPosition(117, 483);
		
		
		_sprite_popup = new Sprite();
		_sprite_popup.AddTexture("shop/cash_popup.png");
		_sprite_popup.SetPosition(31, 150);		
		
		_sprite_buycash = new Sprite[3];
		_sprite_buycash[0] = new Sprite();
		_sprite_buycash[0].AddTexture("shop/cash_one_0.png");
		_sprite_buycash[0].AddTexture("shop/cash_one_1.png");
		_sprite_buycash[0].SetPosition(45, 290);
		_sprite_buycash[1] = new Sprite();
		_sprite_buycash[1].AddTexture("shop/cash_three_0.png");
		_sprite_buycash[1].AddTexture("shop/cash_three_1.png");
		_sprite_buycash[1].SetPosition(45, 394);
		_sprite_buycash[2] = new Sprite();
		_sprite_buycash[2].AddTexture("shop/cash_five_0.png");
		_sprite_buycash[2].AddTexture("shop/cash_five_1.png");
		_sprite_buycash[2].SetPosition(45, 498);
		
		
		
		_sprite_popup_txt = new Sprite();
		_sprite_popup_txt.SetFontTextMode(35, "fonts/godom.ttf");
		_sprite_popup_txt.SetFontDrawArea(235, 52);
		_sprite_popup_txt.SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_CENTER);
		_sprite_popup_txt.SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_CENTER);
		if(m_Mode == 0)
		{
			_sprite_popup_txt.SetFontString("EXCHANGE");
		}
		else if(m_Mode == 1)
		{
			_sprite_popup_txt.SetFontString("REMOVE ADs");
		}
		// Offsets the centered 235x52 text area by (98, 55) from the popup, giving (129, 205) for
		// the popup position (31, 150); it must run after _sprite_popup is positioned.
		_sprite_popup_txt.SetPosition(_sprite_popup._position.x+98, _sprite_popup._position.y+55);
	}
		
	@Override
	public void Render(GL10 gl)
	{
		_sprite_popup.RenderSprite(gl);
		_sprite_popup_txt.RenderFont(gl);
		if(m_Mode == 0)
		{
			for(int i=0; i<_sprite_buycash.length; ++i)
			{
				// Math.min caps the frame at 1, so a released button (state 2) still looks pressed
				// until Update resets it; states {0, 2, 1} draw frames {0, 1, 1}.
				_sprite_buycash[i].RenderSprite(gl, Math.min(m_TouchBuyCash[i], 1));
			}
		}
		else if(m_Mode == 1)
		{
			for(int i=0; i<_sprite_remove_ads.length; ++i)
			{
				_sprite_remove_ads[i].RenderSprite(gl, Math.min(m_TouchRemoveAds[i], 1));
			}					
		}
		_sprite_popup_x.RenderSprite(gl, Math.min(m_TouchPopupX, 1));
	}

	@Override
	public void Update(float Ticks)
	{
		if(m_Mode == 0)
		{
			for(int i=0; i<m_TouchBuyCash.length; ++i)
			{
				// State 2 marks a completed tap; indices 0 to 2 pass the same index to
				// Inapp_BuyCash when signed in, otherwise the login notice is shown.
				if(m_TouchBuyCash[i] == 2)
				{
					SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
					if(i==0)
					{
						if(MainActivity.getActivity().isGoogleSignedIn())
						{
							MainActivity.getActivity().Inapp_BuyCash(0);	
						}
						else
						{
							MainActivity.getActivity().NeedLoginNotice_NoTitle();
						}
					}
					else if(i==1)
					{
						if(MainActivity.getActivity().isGoogleSignedIn())
						{
							MainActivity.getActivity().Inapp_BuyCash(1);	
						}
						else
						{
							MainActivity.getActivity().NeedLoginNotice_NoTitle();
						}
					}
					else if(i==2)
					{
						if(MainActivity.getActivity().isGoogleSignedIn())
						{
							MainActivity.getActivity().Inapp_BuyCash(2);	
						}
						else
						{
							MainActivity.getActivity().NeedLoginNotice_NoTitle();
						}
					}	
					// Resetting to 0 makes each tap start one purchase attempt, although Update
					// runs every frame.
					m_TouchBuyCash[i] = 0;
				}
			}
		}
		else if(m_Mode == 1)
		{
			for(int i=0; i<m_TouchRemoveAds.length; ++i)
			{
				if(m_TouchRemoveAds[i] == 2)
				{
					SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
					// Index 0 calls Inapp_BuyNoAds and index 1 calls BuyAdsRemove_Coin; both
					// require Google sign-in.
					if(i==0)
					{
						if(MainActivity.getActivity().isGoogleSignedIn())
						{
							MainActivity.getActivity().Inapp_BuyNoAds();	
						}
						else
						{
							MainActivity.getActivity().NeedLoginNotice_NoTitle();
						}						
					}
					else if(i==1)
					{
						if(MainActivity.getActivity().isGoogleSignedIn())
						{
							MainActivity.getActivity().BuyAdsRemove_Coin();	
						}
						else
						{
							MainActivity.getActivity().NeedLoginNotice_NoTitle();
						}
					}
					m_TouchRemoveAds[i] = 0;
				}
			}
		}		
	}
	
	/**
	 * The owner polls this to learn whether the close button was tapped. A true result also plays
	 * the sound and clears the state, so it is true once per tap.
	 */
	public boolean	isRemovePopup()
	{
		boolean resultvalue = false;

		if(m_TouchPopupX == 2)
		{
			SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
			m_TouchPopupX = 0;
			resultvalue = true;						
		}

		return		resultvalue;
	}
	
	@Override
    public void Control(MotionEvent event)
	{
		// Reads only the first tracked point from UserTouchEvent; the event argument is not used.
		switch(UserTouchEvent.m_Pt[0].m_touch_mode)
		{
			case UserTouchEvent.MODE_TOUCH_PUSH:
				// A push inside a button marks it pressed (0 to 1); the state-0 check keeps a
				// pending tap (2) from being overwritten before it is consumed.
				if(m_TouchPopupX == 0)
				{
					if(_sprite_popup_x.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
					{
						m_TouchPopupX = 1;
					}
				}
				if(m_Mode == 0)
				{
					for(int i=0; i<m_TouchBuyCash.length; ++i)
					{
						if(m_TouchBuyCash[i] == 0)
						{
							if(_sprite_buycash[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
							{
								m_TouchBuyCash[i] = 1;
							}
						}
					}					
				}
				else if(m_Mode == 1)
				{
					for(int i=0; i<m_TouchRemoveAds.length; ++i)
					{
						if(m_TouchRemoveAds[i] == 0)
						{
							if(_sprite_remove_ads[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
							{
								m_TouchRemoveAds[i] = 1;
							}
						}
					}					
				}
			break;
			// Dragging off a pressed button cancels it (1 to 0), so lifting the finger elsewhere
			// is not a tap.
			case UserTouchEvent.MODE_TOUCH_MOVE:
				if(m_TouchPopupX == 1)
				{
					if(!_sprite_popup_x.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
					{
						m_TouchPopupX = 0;
					}
				}
				if(m_Mode == 0)
				{
					for(int i=0; i<m_TouchBuyCash.length; ++i)
					{
						if(m_TouchBuyCash[i] == 1)
						{
							if(!_sprite_buycash[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
							{
								m_TouchBuyCash[i] = 0;
							}
						}
					}					
				}
				else if(m_Mode == 1)
				{
					for(int i=0; i<m_TouchRemoveAds.length; ++i)
					{
						if(m_TouchRemoveAds[i] == 1)
						{
							if(!_sprite_remove_ads[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
							{
								m_TouchRemoveAds[i] = 0;
							}
						}
					}					
				}
			break;
			// A release completes a tap (1 to 2) only inside the button that was pressed. A
			// release outside leaves state 1 until a later move off the button or a release inside
			// it.
			case UserTouchEvent.MODE_TOUCH_POP:
				if(m_TouchPopupX == 1)
				{
					if(_sprite_popup_x.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
					{
						m_TouchPopupX = 2;
					}
				}
				if(m_Mode == 0)
				{
					for(int i=0; i<m_TouchBuyCash.length; ++i)
					{
						if(m_TouchBuyCash[i] == 1)
						{
							if(_sprite_buycash[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
							{
								m_TouchBuyCash[i] = 2;
							}
						}
					}					
				}
				else if(m_Mode == 1)
				{
					for(int i=0; i<m_TouchRemoveAds.length; ++i)
					{
						if(m_TouchRemoveAds[i] == 1)
						{
							if(_sprite_remove_ads[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
							{
								m_TouchRemoveAds[i] = 2;
							}
						}
					}					
				}
			break;
		}
	}

	@Override
	public boolean Communication(CGameObject _object, int _type)
	{
		// Returns false for every message type; this popup answers no object-to-object messages.
		return	false;
	}

}
