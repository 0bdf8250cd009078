/*
 * A spinning knife projectile flies upward until it hits something or leaves the top of the
 * screen. Update rotates it, moves it and rebuilds m_Rect. Communication checks overlaps with
 * objects tagged 4, 6 and 14, calls their Hit with 25 damage and sets m_isDestroy. A destroyed
 * knife stops drawing and moving, and the next player communication adds one to the player's
 * m_SkillHitCount and removes the knife.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_PoweredKnifeObject extends CGameObject{


	Texture _texture;
	Sprite _sprite;
	
	float m_Angle;
	int m_Damage;
	boolean m_isDestroy;
	
	public Ingame_PoweredKnifeObject(int _layerorder, float _x, float _y)
	{
		TAG = 3;
		m_LayerOrder = _layerorder;
		
		_sprite = new Sprite();
		_sprite.AddTexture("bullet/knife00_power.png");
		_sprite.SetRenderBase(4);
		m_Pos.set(_x, _y);
		_sprite._position = m_Pos;
		
		//회전
		_sprite.SetRotateBasePosition(_sprite._imagesize.x / 2, _sprite._imagesize.y / 2);
		_sprite.SetScaleBasePosition(_sprite._imagesize.x / 2, _sprite._imagesize.y / 2);
		_sprite.SetScale(0.5f, 0.5f);
		
		// The box extends the image size divided by 2.8 each way, so a 64-unit image gives a box
		// about 45.7 units wide.
		m_Rect.set(m_Pos.x - _sprite._imagesize.x / 2.8f, m_Pos.y - _sprite._imagesize.y / 2.8f, m_Pos.x + _sprite._imagesize.x / 2.8f, m_Pos.y + _sprite._imagesize.y / 2.8f);
		m_Angle = 0.0f;
		m_Damage = 25;
		
		m_isDestroy = false;
	}

	public void Render(GL10 gl)
	{
		if(!m_isDestroy)
		{
			// The sprite reads m_Pos directly, so the shadow is drawn 8 units to the right by
			// shifting m_Pos and restoring it before the main draw.
			m_Pos.x += 8;
			_sprite.RenderSpriteShadow(gl);
			m_Pos.x -= 8;
			_sprite.RenderSprite(gl);
		}		
	}	
	public void Update(float Ticks)
	{
		if(!m_isDestroy)
		{
			// Rotates 1440 degrees and climbs 800 units per Tick.
			m_Angle += (360.0f * 4.0f) * Ticks;
			_sprite.SetRotateAngle(m_Angle);
			
			m_Pos.y -= 800.0f * Ticks;
			// Removed once the knife is fully above the top edge, at y equal to minus the image
			// height.
			if(m_Pos.y <= -_sprite._imagesize.y)
			{
				ObjectManager.GetInstance().RemoveObject(this);
			}
			m_Rect.set(m_Pos.x - _sprite._imagesize.x / 2.8f, m_Pos.y - _sprite._imagesize.y / 2.8f, m_Pos.x + _sprite._imagesize.x / 2.8f, m_Pos.y + _sprite._imagesize.y / 2.8f);
		}		
	}
	public void Control(MotionEvent _event)
	{
	
	}	
	
	public boolean Communication(CGameObject _object, int _type)
	{
		if(_type == 0)
		{
			//충돌 체크
			if(!m_isDestroy)
			{
				if(_object.TAG == 4)
				{
					if(m_Rect.intersect(_object.m_Rect))
					{
						Ingame_EnemyObject m_enemy = (Ingame_EnemyObject)_object;
						m_enemy.Hit(m_Pos.x, m_Pos.y, m_Damage);
						m_isDestroy = true;
					}
				}
				else if(_object.TAG == 6)
				{
					if(m_Rect.intersect(_object.m_Rect))
					{
						Ingame_ExpEnemyObject m_enemy = (Ingame_ExpEnemyObject)_object;
						m_enemy.Hit(m_Pos.x, m_Pos.y, m_Damage);
						m_isDestroy = true;
					}
				}
				else if(_object.TAG == 14)
				{
					if(m_Rect.intersect(_object.m_Rect))
					{
						Ingame_ObstacleObject m_enemy = (Ingame_ObstacleObject)_object;
						
						// Broken obstacles let the knife through, so it keeps flying.
						if(!m_enemy.m_isBroken)
						{
							m_enemy.Hit(m_Pos.x, m_Pos.y, m_Damage);
							m_isDestroy = true;
						}	
					}
				}
			}
			else
			{
				if(_object.TAG == 5)	//1,캐릭터와 닿았다.
				{					
					Ingame_PlayerObject m_player = (Ingame_PlayerObject)_object;			
					m_player.m_SkillHitCount += 1;		//맞은 적 수 증가
					ObjectManager.GetInstance().RemoveObject(this);					
				}
			}
		}
		return false;
	}					
}
