/*
 * A vertically scrolling floor made of two copies of the same image stacked 1600 apart. Update
 * moves both by the scroll speed and moves any copy that passes y=2400 back up, so the pair
 * cycles.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_FloorBackgroundObject extends CGameObject {
	
	Sprite _sprite[];
	Texture _texture;
	
	public Ingame_FloorBackgroundObject(int _layerorder, int _number){
		
		m_LayerOrder = _layerorder;
		
		_sprite = new Sprite[2];
		
		_sprite[0] = new Sprite();
		// _number is appended after a literal "0", e.g. 3 gives bg_03.png.
		_sprite[0].AddTexture("background/bg_0"+_number+".png");
		_sprite[0].SetPosition(0, 800);
		// With left-bottom anchoring, each y is the image's bottom edge.
		_sprite[0].SetRenderBase(Sprite.POS_LEFTBOTTOM);

		_sprite[1] = new Sprite();
		_sprite[1].AddTexture("background/bg_0"+_number+".png");
		_sprite[1].SetPosition(0, -800);
		_sprite[1].SetRenderBase(Sprite.POS_LEFTBOTTOM);

	}
	
	@Override
	public void Render(GL10 gl) {
		for(int i = 0 ; i < _sprite.length ; i++)
			_sprite[i].RenderSprite(gl);
	}

	@Override
	public void Update(float Ticks) {
		for(int i = 0 ; i < _sprite.length ; i++){
			_sprite[i]._position.y += SCROLLSPEED * Ticks;
			// Subtracting 3200 at 2400 puts the copy at -800, e.g. when one copy wraps, the other
			// is then at 800.
			if(_sprite[i]._position.y >= 800 + 800 + 800 ){
				_sprite[i]._position.y -= 4 * 800;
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
