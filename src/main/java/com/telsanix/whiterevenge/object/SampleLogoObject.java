/*
 * Draws one logo sprite at the layer order passed to the constructor. Update and touch handling
 * are empty, so the logo stays still and ignores input.
 */
package com.telsanix.whiterevenge.object;

import android.app.ActivityManager;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class SampleLogoObject extends CGameObject
{
	Sprite		_sprite;
	Texture		_texture;
	Runtime     info;
	ActivityManager am;
	ActivityManager.MemoryInfo 	outInfo;

	public SampleLogoObject(int _layerorder)
	{
		_sprite = new Sprite();
		
		m_LayerOrder = _layerorder;

		// Only one texture is added, so the sprite has a single frame and RenderSprite is called
		// with no frame index.
		_sprite.AddTexture(R.drawable.logo);
	}
	
	@Override
	public void Render(GL10 gl)
	{
		_sprite.RenderSprite(gl);		
	}

	@Override
	public void Update(float Ticks)
	{

	}
	
	@Override
    public void Control(MotionEvent event)
	{
    }

}
