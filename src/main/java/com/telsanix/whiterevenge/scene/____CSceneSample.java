/*
 * Minimal scene with empty update, render and input handling, whose Open only logs the class name
 * on its first call and then marks the scene opened.
 */
package com.telsanix.whiterevenge.scene;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;

import javax.microedition.khronos.opengles.GL10;

public class ____CSceneSample extends CSceneObject 
{
	@Override
	public void Update(float Ticks) 
	{	

	}
	
	@Override
	public void Render(GL10 gl) 
	{
		
	}

	@Override
	public void Control(MotionEvent event) 
	{

	}

	@Override
	public void Open(GL10 gl) 
	{
		if(m_Opened == false)
		{
			TDebug.print("#############SceneOpen : "+this.getClass().getSimpleName()+ "#############");
		}
		m_Opened = true;
	}
}
