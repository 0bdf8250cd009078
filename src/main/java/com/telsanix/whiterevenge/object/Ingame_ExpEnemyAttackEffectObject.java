/*
 * A short-lived blast that plays a black-tinted smoke animation, drifts down with the scroll, and
 * kills the player on contact unless they are boosting. Update removes the object once the sprite
 * reports its animation finished. Communication runs the hit test against the player's rectangle,
 * so the object only harms the player while ObjectManager passes objects to it.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_ExpEnemyAttackEffectObject extends CGameObject {
	
	Sprite _sprite;
	Texture _texture;
	
	int m_Tilt;

	float m_Alpha;
	float m_Color;
	
	boolean m_isAnimation;
	boolean flip;
	
	Random m_Rnd = new Random();
	
	public Ingame_ExpEnemyAttackEffectObject(int _layerorder, float _x, float _y){
		
		TAG = TAG_EXPLOSION;
		
		m_LayerOrder = _layerorder;
		
		_sprite = new Sprite();
		// Loads six frames, smoke_01 to smoke_06; the index is shifted by one because the file
		// numbers start at 1.
		for(int i = 0 ; i < 6; i ++) _sprite.AddTexture("effect/smoke_0"+(i+1)+".png");
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		
		m_Pos.set(_x,_y);
		_sprite._position = m_Pos;
		_sprite.SetAniTime(0.08f);
		_sprite.SetAniRepeat(1);
		_sprite.SetAniRepeatEndIndex(5);
		_sprite.SetColor3(0.0f,0.0f,0.0f);
					
		m_isAnimation = true;
		
		m_Tilt = 0;
		
		// The hit box is 260 wide and 100 tall around the centre, e.g. x=200, y=300 gives 70..330
		// by 250..350.
		m_Rect.set( m_Pos.x - (60 + 70), m_Pos.y - 50, m_Pos.x + (60 + 70), m_Pos.y + 50);

	}

	@Override
	public void Render(GL10 gl) {
		_sprite.RenderSpriteAnimation(gl);	
	}

	@Override
	public void Update(float Ticks) {	
		// When the animation ends, removal is requested, but the rest of this frame still runs, so
		// position and rectangle are updated once more.
		m_isAnimation = _sprite.UpdateAnimation(Ticks);
		if(!m_isAnimation){
			ObjectManager.GetInstance().RemoveObject(this);
		}		
		m_Pos.y+=OBJECTSPEED*Ticks;
		m_Rect.set( m_Pos.x - (60 + 70), m_Pos.y - 50, m_Pos.x + (60 + 70), m_Pos.y + 50);
	}
	
	@Override
	public void Control(MotionEvent event) {
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		
		if(_type == COMMUNICATE_SEND){
			if(_object.TAG == TAG_PLAYER){
				if(m_Rect.intersect(_object.m_Rect)){
					Ingame_PlayerObject player = (Ingame_PlayerObject) _object;
					// A positive m_BoostTime shields the player; zero or negative kills them.
					if(player.m_BoostTime <= 0.0f) player.m_isDie = true;
				}
			}
		}
		
		return false;
	}
}
