/*
 * A magnet pickup drifts down the screen, and when the player touches it, the pickup gives the
 * player 10 seconds of magnet time and removes itself. While the player has magnet time left, each
 * player message stores the player's position, and Update pulls the pickup toward it. A second
 * path driven by m_CoinGet plays a pickup sound, flies the sprite to (30, 30) and then adds
 * m_Money to Ingame_UIMoney before removal.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_MagnetObject extends CGameObject 
{
	Sprite _sprite;
	Texture _texture;
	
	boolean m_isMagnet;
	float m_MagnetTargetX, m_MagnetTargetY;	
	
	int m_Money, m_CoinGet;
	
	public Ingame_MagnetObject(int _layerorder, float _x, float _y, int _money) 
	{
		TAG = TAG_MAGNET;
		m_LayerOrder = _layerorder;
		_sprite = new Sprite();
		for(int i=0;i<4;i++)
		{
			_sprite.AddTexture("effect/magnetig_" + i + String.format(".png"));
		}
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		
		m_Pos.set(_x, _y);
		
		_sprite._position = m_Pos;
		_sprite.SetAniTime(0.08f);
		_sprite.SetAniRepeat(-1);
		_sprite.SetKeyFrameMoveMode(true);
		
		m_CoinGet = 0;
		m_Money = _money;
		
		m_Rect.set(m_Pos.x-_sprite._imagesize.x/2, m_Pos.y-_sprite._imagesize.y/2, m_Pos.x+_sprite._imagesize.x/2, m_Pos.y+_sprite._imagesize.y/2);
	}

	@Override
	public void Render(GL10 gl) 
	{
		// The shadow is drawn only while m_CoinGet is 0.
		if(m_CoinGet == 0)
		_sprite.RenderSpriteShadow(gl);
		_sprite.RenderSprite(gl);
	}

	@Override
	public void Update(float Ticks) 
	{
		_sprite.UpdateAnimation(Ticks);
		
		// Falls at 70% of the scroll speed, and the rectangle is rebuilt from the new position
		// each tick.
		m_Pos.y += (SCROLLSPEED * 0.7f) * Ticks;
		
		m_Rect.set(m_Pos.x-_sprite._imagesize.x/2, m_Pos.y-_sprite._imagesize.y/2, m_Pos.x+_sprite._imagesize.x/2, m_Pos.y+_sprite._imagesize.y/2);
		
		// 먹음
		if(m_CoinGet == 1)
		{
			SoundManager.GetInstance().s_play(SOUND_ITEMGET);
			m_CoinGet = 2;
		}
		// 획득
		else if(m_CoinGet == 2)
		{
			m_LayerOrder = 20;
			boolean m_isEnd = _sprite.KeyFrameMove(30.0f, 30.0f, 0.4f, Ticks);
			if(m_isEnd == true)
			{
				Ingame_UIMoney.m_Money += m_Money;
				ObjectManager.GetInstance().RemoveObject(this);
			}
		}
		
		// 코인자석 파워업
		if(m_isMagnet == true)
		{
			_sprite.KeyFrameMove(m_MagnetTargetX, m_MagnetTargetY, 0.3f, Ticks);
		}
		
		// Removed once fully past y 800 plus the image height.
		if(m_Pos.y >= 800.0f + _sprite._imagesize.y)
		{
			ObjectManager.GetInstance().RemoveObject(this);
		}
	}

	@Override
	public void Control(MotionEvent event) 
	{
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) 
	{
		if(0 == _type)
		{
			// 플레이어 충돌
			if( _object.TAG == TAG_PLAYER )
			{
				if(m_Rect.intersect(_object.m_Rect) == true)
				{
					Ingame_PlayerObject player = (Ingame_PlayerObject) _object;
					// Touching sets, rather than adds, 10 seconds of magnet time.
					player.m_MagnetTime = 10.0f;
			        ObjectManager.GetInstance().RemoveObject(this);
				}
				
				// 파워업
				Ingame_PlayerObject player = (Ingame_PlayerObject) _object;
				// This runs on every player message, even right after the removal above, so the
				// target always follows the latest player position.
				if(player.m_MagnetTime > 0.0f)
				{
					m_MagnetTargetX = _object.m_Pos.x;
					m_MagnetTargetY = _object.m_Pos.y;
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
