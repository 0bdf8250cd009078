/*
 * Plays a short five-frame twinkle once at a given point on the title screen, then removes itself
 * from the ObjectManager when the animation reports it has finished.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.util.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class Title_TwinkleObject extends CGameObject{
	
	 Sprite _sprite = new Sprite();
	 boolean endAni = true;
	
	public Title_TwinkleObject(int _layerorder, float _x, float _y)
	{
		m_LayerOrder = _layerorder;
		m_Pos.set(_x,_y);
		_sprite.AddTexture("title/twinkle _1.png");
		_sprite.AddTexture("title/twinkle _2.png");
		_sprite.AddTexture("title/twinkle _3.png");
		_sprite.AddTexture("title/twinkle _4.png");
		_sprite.AddTexture("title/twinkle _5.png");
		
		// Scales to half size about the image centre and draws it centred, offset 2 left and 7 up
		// from the given point, at half alpha.
		_sprite.SetScaleBasePosition(_sprite._imagesize.x/2, _sprite._imagesize.y/2);
		_sprite.SetScale(0.5f, 0.5f);
			
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		_sprite.SetPosition(m_Pos.x - 2, m_Pos.y - 7);	
		// One pass through frames 0 to 4 at 0.03 per frame.
		_sprite.SetAniRepeat(1);
		_sprite.SetAniRepeatEndIndex(4);
		_sprite.SetAniTime(0.03f);
		_sprite.SetAlpha(0.5f);
		
	}
	
	@Override
	public void Render(GL10 gl) {
		_sprite.RenderSpriteAnimation(gl);	
	}

	@Override
	public void Update(float Ticks) {	
		endAni = _sprite.UpdateAnimation(Ticks);
		
		// remove this object once the animation has finished
		if(!endAni)
		{
			ObjectManager.GetInstance().RemoveObject(this);
		}
	}

	@Override
	public void Control(MotionEvent event) {
		
	}
}
