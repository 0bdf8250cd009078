/*
 * Draws the title screen's static background and the name logo on top of it every frame. The
 * logo's position is set once in the constructor, and the object ignores updates, touches and
 * messages.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class Title_BackGroundObject extends CGameObject{
	Sprite _sprite;
	Sprite _name;
	
	public Title_BackGroundObject(int _layerorder)
	{
		_sprite = new Sprite();
		_name = new Sprite();
		m_LayerOrder = _layerorder;
		_sprite.AddTexture("title/title_back.png");
		_name.AddTexture("title/title_name.png");
		_name.SetPosition(70, 230);
	}
	
	@Override
	public void Render(GL10 gl) {
		
		// The background is drawn first, so the logo draws over it.
		_sprite.RenderSpriteAnimation(gl);
		_name.RenderSpriteAnimation(gl);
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
