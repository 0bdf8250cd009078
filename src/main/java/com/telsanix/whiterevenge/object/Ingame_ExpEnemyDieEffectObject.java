/*
 * Plays a one-off explosion animation where an exploding enemy died, scrolling down with the world
 * until the sprite finishes, then removes itself. It takes part in no collisions, and
 * Communication always returns false.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_ExpEnemyDieEffectObject extends CGameObject {
	
	Sprite _sprite;
	Texture _texture;
	
	int m_Tilt;

	float m_Alpha;
	float m_Color;
	
	boolean m_isAnimation;
	boolean flip;
	
	Random m_Rnd = new Random();
	
	public Ingame_ExpEnemyDieEffectObject(int _layerorder, float _x, float _y){
		
		m_LayerOrder = _layerorder;
		
		flip = m_Rnd.nextBoolean();
		m_Alpha = 1.0f;
		m_Color = 0.75f; 
		
		_sprite = new Sprite();
		for(int i = 0 ; i < 10; i ++){
			// Frames 1 to 9 get a leading zero and frame 10 does not, giving explosion_01 through
			// explosion_09 and then explosion_10.
			if(i < 9) _sprite.AddTexture("effect/explosion_0"+(i+1)+".png");
			else _sprite.AddTexture("effect/explosion_"+(i+1)+".png");
		}
		_sprite.SetRenderBase(65*2,54*2);
		_sprite.SetPosition(_x,_y);
		_sprite.SetAniTime(0.05f);
		_sprite.SetAniRepeat(1);
		_sprite.SetAniRepeatEndIndex(5);
					
		m_isAnimation = true;
		
		m_Tilt = 0;
		
		// m_Pos is the sprite's own position object, so moving m_Pos in Update moves the drawn
		// sprite too.
		m_Pos = _sprite._position;
		
	}

	@Override
	public void Render(GL10 gl) {
		_sprite.RenderSpriteAnimation(gl);
	}

	@Override
	public void Update(float Ticks) {
		m_isAnimation = _sprite.UpdateAnimation(Ticks);
		m_Pos.y+=OBJECTSPEED*Ticks;
		if(!m_isAnimation){
			ObjectManager.GetInstance().RemoveObject(this);
		}
	}
	@Override
	public void Control(MotionEvent event) {
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}

}
