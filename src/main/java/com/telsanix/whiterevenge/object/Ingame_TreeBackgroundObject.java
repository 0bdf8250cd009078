/*
 * Scrolls an endless strip of trees by cycling two copies of one image. The copies start 1600
 * apart and move down together at SCROLLSPEED; each copy that passes y 2400 is moved back 3200, so
 * the pair keeps its spacing.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_TreeBackgroundObject extends CGameObject{
 
	Texture _texture;
	Sprite[] _sprite;
	public Ingame_TreeBackgroundObject(int _layerorder, int _number){
		m_LayerOrder = _layerorder;

		_sprite = new Sprite[2];
		_sprite[0] = new Sprite();
		// _number is appended after a literal 0, so 3 loads tree_03.png.
		_sprite[0].AddTexture("background/tree_0"+_number+".png");
		_sprite[0].SetPosition(0,800);
		_sprite[0].SetRenderBase(Sprite.POS_LEFTBOTTOM);
		
		_sprite[1] = new Sprite();
		_sprite[1].AddTexture("background/tree_0"+_number+".png");
		_sprite[1].SetPosition(0,-800);
		_sprite[1].SetRenderBase(Sprite.POS_LEFTBOTTOM);
	}

	@Override
	public void Render(GL10 gl) {
		for(int i=0;i<_sprite.length;++i){
			_sprite[i].RenderSprite(gl);
		}
	}

	@Override
	public void Update(float Ticks) {
		for(int i=0;i<_sprite.length;++i){
			_sprite[i]._position.y += SCROLLSPEED*Ticks;
			// Example: a copy reaching y 2410 jumps to -790, which is 1600 above the other copy if
			// that one is at 810.
			if(_sprite[i]._position.y >= 2400){
				_sprite[i]._position.y -= 3200;
			}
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
