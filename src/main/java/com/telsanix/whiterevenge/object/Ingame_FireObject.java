/*
 * A falling fire hazard in one of the lanes that runs through phases driven by Update. It first
 * waits 0.4 s per unit of _time, showing nothing. It then plays an alert once and shows a warning
 * for m_BeepTime seconds, drifting toward the player if the game timer has passed 120. After that
 * it falls at twice the scroll speed until it leaves the screen. Communication supplies the
 * player's offset and the follow flag. A player hit switches it to the removal animation and kills
 * an unboosted player.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_FireObject extends CGameObject {

	Sprite _sprite_remove;
	Sprite[] _sprite;
	Texture _texture;
	
	boolean m_isBoom;
	boolean m_SoundPlay;
	
	float m_WaitTime;
	float m_BeepTime;
	
	float m_ElapsedTime;
	
	boolean m_FollowPlayer;
	float m_FarPlayerX;
	
	public Ingame_FireObject(int _layerorder,int _time, int _locate, float _scenetime){
		
		TAG = TAG_FIRE;
		
		m_LayerOrder = _layerorder;
		
		if(_scenetime >= 300.0f){
			// The warning gets shorter as the scene goes on, e.g. scene time 400 gives 1.0 -
			// 100*0.0023 = 0.77 s; it stops at 0.3 from about 604 onward.
			m_BeepTime = Math.max(0.3f, 1.0f - ((_scenetime - 300.0f) * 0.0023f));
		}
		else 
			m_BeepTime = 1.0f;
		
		_sprite = new Sprite[3];
		
		_sprite[0] = new Sprite();
		for(int i = 0 ; i < 4; i ++) _sprite[0].AddTexture("fire/f"+(i+1)+".png");
		_sprite[0].SetRenderBase(Sprite.POS_CENTERBOTTOM);
		// Uses the same lane spacing as the enemies: x = 67 + 88 * lane.
		m_Pos.x = 67 + ( _locate * 88.0f);
		m_Pos.y = 0;
		_sprite[0]._position = m_Pos;
		_sprite[0].SetAniTime(0.05f);
		_sprite[0].SetAniRepeat(-1);
		
		_sprite[1] = new Sprite();
		_sprite[1].AddTexture("fire/fwarning.png");
		_sprite[1].SetRenderBase(Sprite.POS_CENTERTOP);
		_sprite[1]._position = m_Pos;

		_sprite[2] = new Sprite();
		_sprite[2].AddTexture("fire/fire_spot.png");
		_sprite[2].SetRenderBase(_sprite[2]._imagesize.x / 2, _sprite[2]._imagesize.y / 2 + 38);
		_sprite[2]._position = m_Pos;
		_sprite[2].SetColor4(0.8f,0.8f,0.8f,0.75f);
		
		_sprite_remove = new Sprite();
		for(int i = 0; i < 5; i++) _sprite_remove.AddTexture("fire/fire_remove_"+ i +".png");
		_sprite_remove.SetRenderBase(_sprite_remove._imagesize.x / 2, _sprite_remove._imagesize.y / 2 + 50);
		_sprite_remove._position = m_Pos;
		_sprite_remove.SetAniTime(0.02f);
		_sprite_remove.SetAniRepeat(1);
		
		m_isBoom = false;
		
		m_ElapsedTime = 0.0f;	
		// e.g. _time 3 waits 1.2 s before the warning appears.
		m_WaitTime = 0.4f * _time;
		
		// The hit box is 70 wide and spans 125 to 25 above m_Pos.y.
		m_Rect.set( m_Pos.x - 35, m_Pos.y - 125, m_Pos.x + 35, m_Pos.y - 25);
		
		m_SoundPlay = false;
		
		m_FollowPlayer = false;
		m_FarPlayerX = 0.0f;
	}

	@Override
	public void Render(GL10 gl) {
		if(m_isBoom){
			_sprite_remove.RenderSpriteAnimation(gl);
		}
		else{
			// While m_WaitTime is still positive, neither branch draws, so the hazard is
			// invisible.
			if(m_ElapsedTime >= m_BeepTime){
				_sprite[2].RenderSprite(gl);
				_sprite[0].RenderSpriteAnimation(gl);
			}
			else {
				if(m_WaitTime <= 0.0f){
					_sprite[1].RenderSprite(gl);
				}
			}
		}
	}

	@Override
	public void Update(float Ticks) {
		if(m_isBoom){
			if( !_sprite_remove.UpdateAnimation(Ticks))
				ObjectManager.GetInstance().RemoveObject(this);
		}
		else{
			if(m_WaitTime <= 0.0f){
				if(!m_SoundPlay) {
					m_SoundPlay = true;
					SoundManager.GetInstance().s_play(SOUND_ALERT);
				}
				_sprite[0].UpdateAnimation(Ticks);
				if(m_ElapsedTime >= m_BeepTime){
					m_Pos.y+= (SCROLLSPEED * 2) * Ticks;
					// It is removed only once the flame's top edge is past y=800, since the sprite
					// is based at its bottom.
					if(m_Pos.y >= 800.0f + _sprite[0]._imagesize.y){
						ObjectManager.GetInstance().RemoveObject(this);
					}
				}
				else{
					if(m_FollowPlayer){
						// drift sideways toward the player
						float moveamount = (Ticks * 80.0f);
						// signum moves it 80 units per second toward the player, and not at all
						// when m_FarPlayerX is exactly zero.
						m_Pos.x += moveamount * Math.signum(m_FarPlayerX);
					}
					
					m_ElapsedTime+=Ticks;
					// Plays at most once, on the frame elapsed reaches m_BeepTime, so the next
					// frame falls.
					if(m_ElapsedTime >= m_BeepTime){
						SoundManager.GetInstance().s_play(SOUND_FIRE);
					}
					
				}
			}
			else m_WaitTime -=Ticks;
		}
		// Refreshed in every phase, including the removal animation, so collisions keep testing
		// against the current position.
		m_Rect.set( m_Pos.x - 35, m_Pos.y - 125, m_Pos.x + 35, m_Pos.y - 25);
	}

	@Override
	public void Control(MotionEvent event) {
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		
		if(_type == COMMUNICATE_SEND){
			if(_object.TAG == TAG_PLAYER){
				
				// Recorded on every pass, before the hit test, so drifting always uses the latest
				// offset.
				m_FarPlayerX = _object.m_Pos.x - m_Pos.x;
				
				if(m_Rect.intersect(_object.m_Rect)){
					Ingame_PlayerObject player = (Ingame_PlayerObject) _object;
					if(player.m_BoostTime <= 0.0f) player.m_isDie = true;
					// The hit test does not check the phase, so contact during the wait or warning
					// also sets m_isBoom.
					m_isBoom = true;
				}
			}
			else if(_object.TAG == TAG_GAMETIMER){
				Ingame_GameTimer timer = (Ingame_GameTimer) _object;
				// Once set, following is never cleared here.
				if(timer.m_GameTime >= 120.0f) m_FollowPlayer = true;
			}
		}
		
		return false;
	}
}
