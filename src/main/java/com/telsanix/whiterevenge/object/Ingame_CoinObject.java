/*
 * Coin dropped by enemies, falling at 70% of SCROLLSPEED with a 14-frame looping spin. When the
 * player's rectangle overlaps it, Communication moves it from state 0 to 1. The next Update
 * restarts its keyframe move, plays the coin sound and enters state 2. In state 2 the sprite flies
 * to (30,30), and on arrival adds m_Money to Ingame_UIMoney.m_Money and removes itself. A positive
 * player m_MagnetTime pulls only uncollected coins toward the player.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_CoinObject extends CGameObject{
	Texture _texture;
	Sprite _sprite;
	/**
	 * 0 uncollected, 1 touched by the player, 2 flying to (30,30).
	 */
	int m_CoinGet;	
	int m_Money;
	float m_MagnetTargetX,m_MagnetTargetY;
	boolean m_isMagnet;
	public Ingame_CoinObject(int _layerorder,float _x, float _y,int _money){
		TAG=TAG_COIN;
		m_LayerOrder=_layerorder;
		
		_sprite=new Sprite();
		for(int i=0;i<14;++i){
			// Pads single digits: i=0..8 loads coin_01..coin_09, i=9..13 loads coin_10..coin_14.
			if(i<9)_sprite.AddTexture("effect/coin_0"+(i+1)+".png");
			else _sprite.AddTexture("effect/coin_"+(i+1)+".png");
		}
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		
		m_Pos.set(_x,_y);
		_sprite._position=m_Pos;
		_sprite.SetAniTime(0.05f);
		_sprite.SetAniRepeat(-1);
		_sprite.SetKeyFrameMoveMode(true);
		
		m_CoinGet=0;
		m_Money=_money;
		m_isMagnet=false;
		
		_sprite.SetKeyFrameMoveMode(true);
		
		m_Rect.set(m_Pos.x-_sprite._imagesize.x/2,m_Pos.y-_sprite._imagesize.y/2,m_Pos.x+_sprite._imagesize.x/2,m_Pos.y+_sprite._imagesize.y/2);
	}
	@Override
	public void Render(GL10 gl) {		
		if(m_CoinGet==0)_sprite.RenderSpriteShadowAnimation(gl);
		_sprite.RenderSpriteAnimation(gl);					
	}

	@Override
	public void Update(float Ticks) {
		_sprite.UpdateAnimation(Ticks);				
		// 스크롤 속도에 맞춰 아래로 이동시킨다.
		
		m_Pos.y += SCROLLSPEED*0.7f*Ticks;
		
		m_Rect.set(m_Pos.x-_sprite._imagesize.x/2,m_Pos.y-_sprite._imagesize.y/2,m_Pos.x+_sprite._imagesize.x/2,m_Pos.y+_sprite._imagesize.y/2);
		
		if(m_CoinGet==1){
			// The keyframe move is restarted before the flight to (30,30) begins.
			_sprite.KeyFrameReset();
			_sprite.SetKeyFrameMoveMode(true);
			SoundManager.GetInstance().s_play(SOUND_COIN);
			m_CoinGet=2;
		}
		else if(m_CoinGet==2){
			// Layer order 20 changes where the coin is drawn while it flies.
			m_LayerOrder=20;
			
			boolean m_isEnd=_sprite.KeyFrameMove(30, 30, 0.4f, Ticks);						
			
			if(m_isEnd){
				Ingame_UIMoney.m_Money+=m_Money;
				ObjectManager.GetInstance().RemoveObject(this);
			}
		}
		else if(m_CoinGet==0){
			// Magnet pull applies only in state 0, so a collected coin is not dragged back toward
			// the player.
			if(m_isMagnet){			
				_sprite.KeyFrameMove(m_MagnetTargetX, m_MagnetTargetY, 0.3f, Ticks);
			}
		}
		if(m_Pos.y>=800+_sprite._imagesize.y)ObjectManager.GetInstance().RemoveObject(this);
	}

	@Override
	public void Control(MotionEvent event) {		
		
	}
	@Override
	public boolean Communication(CGameObject _object,int _type) {
		if(_type==COMMUNICATE_SEND){
			if(_object.TAG==TAG_PLAYER){
				if(m_Rect.intersect(_object.m_Rect)){
					// The guard keeps overlaps in later frames from restarting the pickup
					// sequence.
					if(m_CoinGet==0)
						m_CoinGet=1;	
				}					
				
				Ingame_PlayerObject temp=(Ingame_PlayerObject)_object;
				if(temp.m_MagnetTime>0){					
					m_MagnetTargetX = _object.m_Pos.x;
					m_MagnetTargetY = _object.m_Pos.y;					
					m_isMagnet=true;
				}
				else m_isMagnet = false;
			}
		}
		return false;
	}

}
