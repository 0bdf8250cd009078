/*
 * Shows a tutorial image one unit of Ticks after creation and freezes scene time while it is up.
 * Update counts the delay and then holds CSceneObject.m_StopTime at 1 every frame. Control records
 * a press followed by a release, and DestroyObject, once that tap is complete, clears m_StopTime
 * and returns true so the owner can drop the object.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_TutorialObject extends CGameObject{
 
	Texture _texture;
	Sprite _sprite;
	
	/**
	 * 0 untouched, 1 pressed, 2 pressed then released; only a full tap allows DestroyObject to
	 * succeed.
	 */
	int m_isTouch;
	float m_ElapsedTime;
	
	public Ingame_TutorialObject(int _layerorder){		
		m_LayerOrder = _layerorder;
		
		_sprite = new Sprite();
		_sprite.AddTexture("ui/tutorial.png");
		m_isTouch = 0;
		m_ElapsedTime = 0.0f;
	}

	@Override
	public void Render(GL10 gl) {
		// Render and Control share the same one-unit threshold, so taps made before the image
		// appears are ignored.
		if(m_ElapsedTime >= 1.0f){
			_sprite.RenderSprite(gl);
		}
	}

	@Override
	public void Update(float Ticks) {
		if(m_ElapsedTime >= 1){
			// Once the delay has passed, m_ElapsedTime stops growing and the freeze is reapplied
			// on every Update.
			CSceneObject.m_StopTime = 1;
		}else{
			m_ElapsedTime += Ticks;
		}
	}
	
	public boolean DestroyObject() {
		if(m_isTouch == 2){
			CSceneObject.m_StopTime = 0;
			return true;
		}
		return false;	
	}

	@Override
	public void Control(MotionEvent event) {
		if(m_ElapsedTime >= 1.0f){
			switch(UserTouchEvent.m_Pt[0].m_touch_mode){
			case UserTouchEvent.MODE_TOUCH_PUSH:	//누름
				//m_isTouch 가 0일때 누르게되면 1로 변경
				if(m_isTouch == 0){
					m_isTouch = 1;
				}
				break;
				
			case UserTouchEvent.MODE_TOUCH_POP:	//뗌
				if(m_isTouch == 1){
					m_isTouch = 2;
				}
				break;
			}
		}
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}
}
