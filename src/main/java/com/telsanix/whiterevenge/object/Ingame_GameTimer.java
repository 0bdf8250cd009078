/*
 * Counts seconds of play by adding each frame's Ticks, and draws nothing. Other objects read
 * m_GameTime through Communication; Ingame_FireObject starts following the player once it reaches
 * 120.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_GameTimer extends CGameObject {

	Sprite _sprite;
	Texture _texture;
	
	public float m_GameTime;

	public Ingame_GameTimer(int _layerorder){
		
		TAG = TAG_GAMETIMER;
		
		m_LayerOrder = _layerorder;
		m_GameTime = 0.0f;
		
	}

	@Override
	public void Render(GL10 gl) {
	}

	@Override
	public void Update(float Ticks) {
		// Only increases; nothing in this class resets it.
		m_GameTime += Ticks;
	}

	@Override
	public void Control(MotionEvent event) {		
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {		
		return false;
	}
}
