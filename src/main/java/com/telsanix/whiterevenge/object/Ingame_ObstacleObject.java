/*
 * A wooden obstacle scrolls down with the world and decides the player's fate on contact.
 * Communication, called with COMMUNICATE_SEND, tests m_Rect against the player, enemies and
 * exploding enemies. An unbroken obstacle either kills the player, breaks, or records that the
 * player got past, depending on layer and boost time. A broken one plays a three-frame animation,
 * fades and removes itself. An obstacle that scrolls off the bottom adds 500 score.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_ObstacleObject extends CGameObject{
	
	
	Texture _texture;
	Sprite _sprite;
	Sprite _sprite_broken;
	
	public boolean	m_isBroken;
	
	float m_Alpha;
	
	Sprite _sprite_jumptutorial;
	
	boolean m_isPass;
	
	
	public Ingame_ObstacleObject(int _layerorder)
	{
		TAG = TAG_OBSTACLE;
		m_LayerOrder = _layerorder;
		
		_sprite = new Sprite();
		_sprite.AddTexture("obstacle/wood_01_01.png");
		_sprite.SetRenderBase(0, _sprite._imagesize.y - 80);
		
		m_Pos.set(0.0f, -80.0f);
		// The sprite holds the m_Pos object itself, so moving m_Pos moves the intact sprite; the
		// broken sprite does not, which is why Update repositions it every frame.
		_sprite._position = m_Pos;
		
		_sprite_broken = new Sprite();
		_sprite_broken.AddTexture("obstacle/wood_01_02.png");
		_sprite_broken.AddTexture("obstacle/wood_01_03.png");
		_sprite_broken.AddTexture("obstacle/wood_01_04.png");
		_sprite_broken.SetAniTime(0.1f);
		_sprite_broken.SetAniRepeat(1);
		_sprite_broken.SetAniRepeatEndIndex(2);
		_sprite_broken.SetRenderBase(Sprite.POS_CENTERCENTER);
		_sprite_broken.SetPosition(m_Pos.x + 240.0f, m_Pos.y);
		
		// Hit band is 480 wide and 50 tall, from 30 above to 20 below m_Pos.y; at the start
		// position (0, -80) it spans (0, -110) to (480, -60).
		m_Rect.set(m_Pos.x, m_Pos.y - 30, m_Pos.x + 480, m_Pos.y + 20);
		m_isBroken = false;
		
		m_Alpha = 0.75f;
		
		if(m_TutorialCount < 10)
		{
			_sprite_jumptutorial = new Sprite();
			_sprite_jumptutorial.AddTexture("ui/jump_t.png");
			_sprite_jumptutorial._position = m_Pos;
			_sprite_jumptutorial.SetRenderBase(-(240.0f - _sprite_jumptutorial._imagesize.x / 2), 100.0f);
		}
		
		m_isPass = false;
		
	}
	public void Render(GL10 gl)
	{
		if(m_isBroken)
		{
			_sprite_broken.RenderSpriteShadowAnimation(gl);
			_sprite_broken.RenderSpriteAnimation(gl);
		}
		else
		{
			_sprite.RenderSpriteShadow(gl);
			_sprite.RenderSprite(gl);
			
			if(m_TutorialCount < 10)
			{
				_sprite_jumptutorial.RenderSprite(gl);
			}
			
		}	
	}	
	public void Update(float Ticks)
	{
		boolean m_isUpdate;
		
		if(m_isBroken)
		{
			TDebug.print("isBroken");
			m_isUpdate = _sprite_broken.UpdateAnimation(Ticks);
			
			// Fading starts only once UpdateAnimation returns false; from 0.75 at 4 per Tick the
			// alpha reaches zero after about 0.19 Ticks in total.
			if(!m_isUpdate)
			{
				//페이드 아웃.
				m_Alpha -= 4.0f * Ticks ;
				if(m_Alpha <= 0.0f)
				{
					m_Alpha = 0.0f;
					ObjectManager.GetInstance().RemoveObject(this);					
				}
					
				_sprite_broken.SetColor4(m_Alpha, m_Alpha, m_Alpha, m_Alpha);
			}	
		}
		
		if(m_isBroken)
		{
			// Broken pieces drift the opposite way at a quarter of the scroll speed, while an
			// intact obstacle moves down at full speed.
			m_Pos.y -= SCROLLSPEED * (1.0f/4) * Ticks;
		}
		else
		{
			m_Pos.y += SCROLLSPEED * Ticks;
		}
		
		
		m_Rect.set(m_Pos.x, m_Pos.y - 30, m_Pos.x + 480, m_Pos.y + 20);
		_sprite_broken.SetPosition(m_Pos.x + 240.0f, m_Pos.y);
		
		
		// Reaching 800 plus the image height removes the obstacle and adds the 500 points; the
		// tutorial count rises only if m_isPass was set.
		if(m_Pos.y >= 800.0f + _sprite._imagesize.y)
		{
			
			if(m_TutorialCount < 10)
			{
				if(m_isPass)
				{
					m_TutorialCount++;
				}
			}
			
			Ingame_UIScore.m_Score += 500;
			ObjectManager.GetInstance().RemoveObject(this);
		}
	}
	public void Control(MotionEvent _event)
	{
	
	}
	
	public boolean Communication(CGameObject _object, int _type)
	{
		if(_type == COMMUNICATE_SEND)		//충돌 체크
		{	
			// Player checks are skipped once broken, so a breaking obstacle cannot kill the player
			// or be passed again.
			if(_object.TAG == TAG_PLAYER)	//1,캐릭터와 닿았다.
			{		
				if(!m_isBroken)
				{
					if(RectF.intersects(m_Rect, _object.m_Rect) && m_LayerOrder == _object.m_LayerOrder)
					{				
						Ingame_PlayerObject m_player = (Ingame_PlayerObject)_object;
						
						if(m_player.m_BoostTime <= 0)
						{
							m_player.m_isDie = true;
						}
						else
						{//터진다.	
							SoundManager.GetInstance().s_play(SOUND_OBSTACLEBROKEN);
							m_isBroken = true;	
						}						
					}
					else if(RectF.intersects(m_Rect, _object.m_Rect) && m_LayerOrder != _object.m_LayerOrder)
					{
						Ingame_PlayerObject m_player = (Ingame_PlayerObject)_object;
						
						if(m_player.m_BoostTime > 0)
						{
							SoundManager.GetInstance().s_play(SOUND_OBSTACLEBROKEN);
							m_isBroken = true;
						}
						else
						{
							m_isPass = true;
						}
						
					}
				}			
			}
			else if(_object.TAG == TAG_ENEMY)	//2,적과 닿았다.
			{
				// Enemies are checked whether or not the obstacle is broken; only the HP value
				// they receive differs.
				if(RectF.intersects(m_Rect, _object.m_Rect))
				{
					Ingame_EnemyObject m_enemy = (Ingame_EnemyObject)_object;
					
					if(m_isBroken)
					{
						m_enemy.m_HP = -1100;		//충돌죽음...
					}
					else
					{
						m_enemy.m_HP = - 99999;		//충돌죽음...
					}
					
				}
			}
			else if(_object.TAG == TAG_EXPENEMY)	//2,적과 닿았다.
			{
				if(RectF.intersects(m_Rect, _object.m_Rect))
				{
					Ingame_ExpEnemyObject m_enemy = (Ingame_ExpEnemyObject)_object;
					
					if(m_isBroken)
					{
						m_enemy.m_HP = 0;		//충돌죽음...
					}
					else
					{
						m_enemy.m_HP = - 99999;		//충돌죽음...
					}
					
				}
			}
			
			
			
		}
		
		return false;
	}
	public void Hit(float _x, float _y, int _damage)
	{
		// The damage argument is ignored; a hit only spawns a hit effect at the given point.
		ObjectManager.GetInstance().AddObject(new Ingame_EnemyHitEffectObject(11, _x, _y));
	}					
}
