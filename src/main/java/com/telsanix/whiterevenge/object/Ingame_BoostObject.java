/*
 * Power-up pickup that falls at 70% of SCROLLSPEED. When the player's rectangle overlaps it, it
 * sets the player's m_BoostTime to 4.5 and removes itself. While the player reports a positive
 * m_MagnetTime, Communication stores the player's position and Update eases the sprite toward it
 * every frame. The m_CoinGet states 1 and 2 play a pickup sound, then fly the sprite to (30,30)
 * before crediting m_Money.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_BoostObject extends CGameObject{
	Texture _texture;
	Sprite _sprite;
	boolean m_isMagnet;
	/**
	 * Target copied from the player's m_Pos on each Communication call while the player's magnet
	 * time is positive.
	 */
	float m_BoostTargetX,m_BoostTargetY;
	/**
	 * Pickup state: 0 falling, 1 picked up with the sound still to play, 2 flying to (30,30); the
	 * shadow is drawn only in state 0.
	 */
	int m_CoinGet;	
	int m_Money;
	public Ingame_BoostObject(int _layerorder,float _x, float _y,int _money){
		TAG=TAG_BOOST;
		m_LayerOrder=_layerorder;
		
		_sprite=new Sprite();
		for(int i=0;i<4;++i){
			_sprite.AddTexture("effect/boostitem_"+i+".png");
		}
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		
		m_Pos.set(_x,_y);
		// The sprite's position aliases m_Pos, so the scroll step in Update also moves what is
		// drawn.
		_sprite._position=m_Pos;
		_sprite.SetAniTime(0.08f);
		_sprite.SetAniRepeat(-1);
		_sprite.SetKeyFrameMoveMode(true);
		
		m_CoinGet=0;
		m_Money=_money;
		
		// Hitbox is the image rectangle centred on the position, e.g. a 60x60 image at (100,200)
		// gives (70,170)-(130,230).
		m_Rect.set(m_Pos.x-_sprite._imagesize.x/2,m_Pos.y-_sprite._imagesize.y/2,m_Pos.x+_sprite._imagesize.x/2,m_Pos.y+_sprite._imagesize.y/2);
	}
	@Override
	public void Render(GL10 gl) {
		if(m_CoinGet==0)_sprite.RenderSpriteShadow(gl);
		_sprite.RenderSprite(gl);			
	}

	@Override
	public void Update(float Ticks) {		
		_sprite.UpdateAnimation(Ticks);			
		
		// 스크롤 속도에 맞춰 아래로 이동시킨다.
		
		m_Pos.y += SCROLLSPEED*0.7f*Ticks;
		
		m_Rect.set(m_Pos.x-_sprite._imagesize.x/2,m_Pos.y-_sprite._imagesize.y/2,m_Pos.x+_sprite._imagesize.x/2,m_Pos.y+_sprite._imagesize.y/2);
		
		if(m_CoinGet==1){
			SoundManager.GetInstance().s_play(SOUND_ITEMGET);
			m_CoinGet=2;
		}
		else if(m_CoinGet==2){
			m_LayerOrder=20;
			
			// KeyFrameMove returns true once the sprite reaches (30,30) with 0.4 as its move time;
			// only then is the money added and the object removed.
			boolean m_isEnd=_sprite.KeyFrameMove(30, 30, 0.4f, Ticks);						
			
			if(m_isEnd){
				Ingame_UIMoney.m_Money+=m_Money;
				ObjectManager.GetInstance().RemoveObject(this);
			}
		}
		if(m_isMagnet){
			_sprite.KeyFrameMove(m_BoostTargetX, m_BoostTargetY, 0.3f, Ticks);
		}
		// Removed once it has passed y = 800 plus its image height.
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
					Ingame_PlayerObject temp=(Ingame_PlayerObject)_object;
					temp.m_BoostTime=4.5f;
					// The magnet check below still runs in this same call after RemoveObject.
					ObjectManager.GetInstance().RemoveObject(this);
				}
				
				Ingame_PlayerObject temp=(Ingame_PlayerObject)_object;
				if(temp.m_MagnetTime>0){					
					m_BoostTargetX = _object.m_Pos.x;
					m_BoostTargetY = _object.m_Pos.y;					
					m_isMagnet=true;
				}
				else m_isMagnet = false;
			}
		}
		return false;
	}

}
