/*
 * Draws the player's health as hearts in the top-right corner. Two empty slots are drawn from
 * frames 0 and 1, then frame 2 is drawn for each point of Ingame_PlayerObject.m_HP at the same
 * vertical step, so HP 2 fills both slots.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_UIHeart extends CGameObject{
 
	Texture _texture;
	Sprite _sprite;
	
	public Ingame_UIHeart(int _layerorder){		
		m_LayerOrder = _layerorder;
		TAG = TAG_HEART;
		_sprite = new Sprite();
		for(int i=0;i<3;++i){
			_sprite.AddTexture("ui/heart_"+i+".png");
		}
		_sprite.SetRenderBase(Sprite.POS_RIGHTTOP);
		_sprite.SetPosition(480, 60);
		// Scaling around the image's top-right corner keeps the 0.7 scaled hearts against x 480.
		_sprite.SetScaleBasePosition(_sprite._imagesize.x, 0);
		_sprite.SetScale(0.7f, 0.7f);
	}

	@Override
	public void Render(GL10 gl) {
		for(int i=0;i<2;++i){
			// Each slot is the scaled heart height plus a 10-pixel gap below the previous one.
			_sprite.SetPosition(480, 60+i*(_sprite._imagesize.y*0.7f+10));
			_sprite.RenderSprite(gl, 0);
			_sprite.RenderSprite(gl, 1);
		}
		for(int i=0;i<Ingame_PlayerObject.m_HP;++i){
			_sprite.SetPosition(480, 60+i*(_sprite._imagesize.y*0.7f+10));
			_sprite.RenderSprite(gl, 2);
		}
	}

	@Override
	public void Update(float Ticks) {
		
	}

	@Override
	public void Control(MotionEvent event) {

	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}
}
