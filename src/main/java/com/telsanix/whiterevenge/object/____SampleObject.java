package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * An empty template object that draws, updates and handles nothing until its methods are filled
 * in.
 */
public class ____SampleObject extends CGameObject{
	/*
	 * 1. Change ____SampleObject with the name you want to use.  ( Eclipse [ Refactor ] tool using )
	 * 2. When your object instantiate, use this constructor for set LayerOrder information.
	 * 3. Override methods you want to use, delete methods you do not want to use.
	 */

	Sprite _sprite;
	/**
	 * Both fields stay null because nothing here assigns them.
	 */
	Texture _texture;
	
	public ____SampleObject(int _layerorder) {
		m_LayerOrder = _layerorder;
	}

	@Override
	public void Render(GL10 gl) {
	}

	@Override
	public void Update(float Ticks) {
		
	}

	@Override
	public void Control(MotionEvent event) {
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		// Always reports that messages from other objects are not handled.
		return false;
	}
}
