/*
 * A thrown knife flies straight up, damages the first enemy, shadow enemy or unbroken obstacle
 * whose rectangle overlaps it, and then waits for a player message to count the hit and remove
 * itself. Its damage comes from a per-level table and doubles on power-up, which also enlarges the
 * hit box and adds an animated effect sprite. Square images are treated as spinning knives.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_KnifeObject extends CGameObject 
{
	Sprite _sprite;
	Sprite _sprite_power;
	Texture _texture;
	
	boolean m_isDestroy;
	
	float m_targetscale;
	
	boolean m_isRotateKnife;
	float m_Angle;
	
	int m_Damage;
	
	/**
	 * Damage per level; the constructor reads DAMAGE[_nlevel-1], so _nlevel must be 1 to 12.
	 */
	int[] DAMAGE = {10,13,16,19,23,27,31,35,40,45,50,60};
	
	public Ingame_KnifeObject(int _layerorder, float _x, float _y, String _level, boolean m_isPowerUp, int _nlevel) 
	{
		TAG = TAG_SHOOT;
		m_LayerOrder = _layerorder;
		_sprite_power = null;
		
		m_isRotateKnife = false;
		
		_sprite = new Sprite();
		_sprite.AddTexture(_level);
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		m_Pos.set(_x, _y);
		// The sprite shares the m_Pos object, so moving m_Pos moves the sprite without a separate
		// update; the power effect sprite shares it too.
		_sprite._position = m_Pos;
		
		m_targetscale = 0;
		
		// 정사각형 이미지는 회전하는 칼
		if(_sprite._imagesize.x == _sprite._imagesize.y)
		{
			m_isRotateKnife = true;
		}
		
		if(m_isRotateKnife == true)
		_sprite.SetRotateBasePosition(_sprite._imagesize.x/2, _sprite._imagesize.y/2);
		_sprite.SetScaleBasePosition(_sprite._imagesize.x/2, _sprite._imagesize.y/2);
		_sprite.SetScale(0.5f, 0.5f);
		m_Angle = 0;
		
		m_Damage = DAMAGE[_nlevel-1];
		
		if(m_isPowerUp == true)
		{
			// Power-up widens each side of the hit box by 19 (57/3), turning the 38 by 38 box into
			// 76 by 76, and doubles damage, e.g. level 3 goes from 16 to 32.
			m_targetscale = 57.0f/3;
			m_Damage *= 2;
			_sprite_power = new Sprite();
			for(int i=0;i<5;i++)
			{
				_sprite_power.AddTexture("bullet/effect_" + i + String.format(".png"));
			}
			_sprite_power._position = m_Pos;
			_sprite_power.SetAniTime(0.05f);
			_sprite_power.SetAniRepeat(-1);
			
			_sprite_power.SetColor4(0.85f, 0.85f, 0.85f, 0.8f);
			
			if(m_isRotateKnife == true)
			{
				_sprite.SetScale(1.0f, 1.0f);
				_sprite_power.SetRenderBase(_sprite_power._imagesize.x/2, 80);
			}
			else
			{
				// For non-spinning knives the image height picks the scale and the effect anchor:
				// a height of 107 keeps full scale with the effect at 80, other heights shrink to
				// 0.7 by 0.6 with the effect at 125.
				if(_sprite._imagesize.y == 107)
				{
					_sprite.SetScale(1.0f, 1.0f);
					_sprite_power.SetRenderBase(_sprite_power._imagesize.x/2, 80);
				}
				else
				{
					_sprite.SetScale(0.7f, 0.6f);
					_sprite_power.SetRenderBase(_sprite_power._imagesize.x/2, 125);
				}
			}
		}
		
		m_isDestroy = false;
		m_Rect.set(m_Pos.x-19-m_targetscale, m_Pos.y-19-m_targetscale, m_Pos.x+19+m_targetscale, m_Pos.y+19+m_targetscale);
	}

	@Override
	public void Render(GL10 gl) 
	{
		if(m_isDestroy == false)
		{
			// Shadows are drawn 8 units to the right by shifting the shared position, which must
			// be shifted back before the real sprites are drawn.
			m_Pos.x += 8;
			_sprite.RenderSpriteShadow(gl);
			if(_sprite_power != null)
			{
				_sprite_power.RenderSpriteShadow(gl);
			}
			m_Pos.x -= 8;
			
			_sprite.RenderSprite(gl);
			if(_sprite_power != null)
			{
				_sprite_power.RenderSpriteAnimation(gl);
			}
		}
	}

	@Override
	public void Update(float Ticks) 
	{
		if(m_isDestroy == false)
		{
			if(_sprite_power != null)
			{
				_sprite_power.UpdateAnimation(Ticks);
			}
			if(m_isRotateKnife == true)
			{
				m_Angle += 1440*Ticks;
				_sprite.SetRotateAngle(m_Angle);
			}
			
			// Moves up 800 units per second and is removed once it is fully above the top edge;
			// the hit box is rebuilt after the move.
			m_Pos.y -= 800*Ticks;
			if(m_Pos.y <= -_sprite._imagesize.y)
			{
				ObjectManager.GetInstance().RemoveObject(this);
			}
			m_Rect.set(m_Pos.x-19-m_targetscale, m_Pos.y-19-m_targetscale, m_Pos.x+19+m_targetscale, m_Pos.y+19+m_targetscale);
		}
	}

	@Override
	public void Control(MotionEvent event) 
	{

	}

	@Override
	public boolean Communication(CGameObject _object, int _type) 
	{
		if( 0 == _type )
		{
			// 적 - 칼 충돌판정
			if(m_isDestroy == false)
			{
				// A hit marks the knife destroyed, which stops movement, drawing and any further
				// hits.
				if(_object.TAG == TAG_ENEMY)
				{
					if(m_Rect.intersect(_object.m_Rect) == true)
					{
						Ingame_EnemyObject enemy = (Ingame_EnemyObject) _object;
						enemy.Hit(m_Pos.x, m_Pos.y, m_Damage);
						m_isDestroy = true;
					}
				}
				else if(_object.TAG == TAG_EXPENEMY)
				{
					if(m_Rect.intersect(_object.m_Rect) == true)
					{
						Ingame_ExpEnemyObject enemy = (Ingame_ExpEnemyObject) _object;
						enemy.Hit(m_Pos.x, m_Pos.y, m_Damage);
						m_isDestroy = true;
					}
				}
				// 벽
				else if(_object.TAG == TAG_OBSTACLE)
				{
					if(m_Rect.intersect(_object.m_Rect) == true)
					{
						Ingame_ObstacleObject enemy = (Ingame_ObstacleObject) _object;
						if(enemy.m_isBroken == false)
						{
							enemy.Hit(m_Pos.x, m_Pos.y, m_Damage);
							m_isDestroy = true;
						}
					}
				}
			}
			else
			{
				// A destroyed knife stays registered until a player message arrives; that message
				// adds one to the player's skill hit count, capped at 150, and removes the knife.
				if( _object.TAG == TAG_PLAYER )
				{
					Ingame_PlayerObject player = (Ingame_PlayerObject) _object;
					player.m_SkillHitCount ++;
					if(player.m_SkillHitCount >= 150)
					{
						player.m_SkillHitCount = 150;
					}
					ObjectManager.GetInstance().RemoveObject(this);
				}
			}
		}
		
		return false;
	}
}
