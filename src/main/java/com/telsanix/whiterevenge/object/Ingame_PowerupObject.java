/*
 * An animated power-up pickup scrolls down at 70 percent of the scroll speed and is removed past
 * 800 plus its height. When Communication finds it overlapping the player, it sets the player's
 * m_PowerupTime to 10 and removes itself. While the player's m_MagnetTime is positive, each call
 * retargets it at the player's position and Update moves it there. m_CoinGet drives a collect
 * sequence: 1 plays the pickup sound, and 2 moves it toward (30, 30) on layer 20, then adds
 * m_Money when the move ends.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_PowerupObject extends CGameObject{

	Texture _texture;
	Sprite _sprite;
	
	int m_CoinGet;
	int m_Money;
	
	boolean m_isMagnet;
	
	float m_BoostTargetX;
	float m_BoostTargetY;
	
	
	public Ingame_PowerupObject(int _layerorder, float _x, float _y, int _money)
	{
		TAG = TAG_POWERUP;
		m_LayerOrder = _layerorder;
		
		_sprite = new Sprite();
		
		for(int i=0; i<4; i++)
		{
			_sprite.AddTexture("effect/powerup_" + i + ".png");
		}
		
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		m_Pos.set(_x, _y);
		_sprite._position = m_Pos;
		
		_sprite.SetAniTime(0.08f);
		_sprite.SetAniRepeat(-1);
		_sprite.SetKeyFrameMoveMode(true);
		
		
		m_CoinGet = 0;
		m_Money = _money;
		
		m_Rect.set(m_Pos.x - _sprite._imagesize.x / 2.0f, m_Pos.y - _sprite._imagesize.y / 2.0f, m_Pos.x + _sprite._imagesize.x / 2.0f, m_Pos.y + _sprite._imagesize.y / 2.0f);
	}
	public void Render(GL10 gl)
	{		
		// The shadow is drawn only before the collect sequence starts.
		if(m_CoinGet == 0)
		{
			_sprite.RenderSpriteShadow(gl);
		}
		
		_sprite.RenderSprite(gl);
	}	
	
	public void Update(float Ticks)
	{
		_sprite.UpdateAnimation(Ticks);
		m_Pos.y += (SCROLLSPEED * 0.7f) * Ticks;
		m_Rect.set(m_Pos.x - _sprite._imagesize.x / 2.0f, m_Pos.y - _sprite._imagesize.y / 2.0f, m_Pos.x + _sprite._imagesize.x / 2.0f, m_Pos.y + _sprite._imagesize.y / 2.0f);
	
		if(m_CoinGet == 1)
		{
			SoundManager.GetInstance().s_play(SOUND_ITEMGET);
			
			// Advancing to 2 straight away means the sound plays only once.
			m_CoinGet = 2;
		}
		else if(m_CoinGet == 2)
		{
			m_LayerOrder = 20;
			
			boolean m_isEnd;
			m_isEnd = _sprite.KeyFrameMove(30.0f, 30.0f, 0.4f, Ticks);
			if(m_isEnd)
			{
				//돈 증가.	
				Ingame_UIMoney.m_Money += m_Money;
				ObjectManager.GetInstance().RemoveObject(this);
			}
		}
		
		if(m_isMagnet)
		{
			_sprite.KeyFrameMove(m_BoostTargetX, m_BoostTargetY, 0.3f, Ticks);
		}
		
		if(m_Pos.y >= 800.0f + _sprite._imagesize.y)
		{
			ObjectManager.GetInstance().RemoveObject(this);
		}
	}
	public void Control(MotionEvent _event)
	{
		
	}	
	
	public boolean Communication(CGameObject _object, int _type)
	{
		if(_type == COMMUNICATE_SEND)
		{
			if(_object.TAG == TAG_PLAYER)
			{				
				if(m_Rect.intersect(_object.m_Rect))
				{
					Ingame_PlayerObject m_player = (Ingame_PlayerObject)_object;
					m_player.m_PowerupTime = 10.0f;
					ObjectManager.GetInstance().RemoveObject(this);
				}
				
				//자석 작동.
				Ingame_PlayerObject m_player = (Ingame_PlayerObject)_object;
				
				if(m_player.m_MagnetTime > 0.0f)
				{
					m_BoostTargetX = _object.m_Pos.x; 
					m_BoostTargetY = _object.m_Pos.y; 
					
					m_isMagnet = true;
				}
				else
				{
					m_isMagnet = false;
				}
			}
		}
		return false;
	}					
}
