/*
 * Shows an info popup that grows from nothing to full size, waits for one tap, then shrinks away
 * and removes itself. Update runs three phases: grow, wait and shrink. Control only records tap
 * state. CSceneOption.b_isInfo is true from construction until the popup removes itself.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.scene.CSceneOption;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class Title_InfoPopupObject extends CGameObject {
	Sprite _sprite;
	private PointF m_TouchPt;
	private int m_isTouch;
	private int m_Phase;
	private float m_scale;
	
	public Title_InfoPopupObject(int _layerorder)
	{
		_sprite = new Sprite();
		m_TouchPt = new PointF();
		m_isTouch = 0;
		m_LayerOrder = _layerorder;
		m_Phase = 0;
		m_scale = 0.0f;
		_sprite.AddTexture("title/info_page.png");
		_sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
		// Scaling from the image centre makes the popup grow and shrink in place at screen centre.
		_sprite.SetScaleBasePosition(_sprite._imagesize.x/2.0f, _sprite._imagesize.y/2.0f);
		_sprite.SetScale(m_scale, m_scale);
		_sprite.SetPosition(240, 400);
		CSceneOption.b_isInfo = true;
	}
	
	@Override
	public void Render(GL10 gl) {
		
		_sprite.RenderSprite(gl);
		
	}

	@Override
	public void Update(float Ticks) {
		
		if(m_Phase == 0)
		{
			if(m_scale <= 1.0f)
			{
				// The scale steps by a fixed 0.08 per Update call, not per Ticks, so growing takes
				// about 13 updates whatever the frame time.
				m_scale += 0.08f;
				_sprite.SetScale(m_scale, m_scale);
				if(m_scale >= 1.0f)
				{
					m_Phase = 1;
				}
			}
		}
		
		// A tap completed during the grow phase leaves m_isTouch at 2, and this block consumes it
		// as soon as phase 1 begins.
		if(m_Phase == 1)
		{
			if(m_isTouch == 2)
			{
				m_isTouch = 0;
				m_Phase = 2;
			}
		}
		
		if(m_Phase == 2)
		{
			if(m_scale >= 0.0f)
			{
				m_scale -= 0.08f;
				_sprite.SetScale(m_scale, m_scale);
				if(m_scale <= 0.0f)
				{
					// The popup removes itself once the scale reaches zero. The m_scale >= 0 guard
					// stops further shrinking after that.
					ObjectManager.GetInstance().RemoveObject(this);
					CSceneOption.b_isInfo = false;
				}
			}
		}
	}

	@Override
	public void Control(MotionEvent event) {
		
		switch(UserTouchEvent.m_Pt[0].m_touch_mode)
		{
		case UserTouchEvent.MODE_TOUCH_PUSH:
			if(m_isTouch == 0)
			{
				m_TouchPt.set(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY);
				m_isTouch = 1;
			}
			break;
		case UserTouchEvent.MODE_TOUCH_MOVE:
			
			break;
		case UserTouchEvent.MODE_TOUCH_POP:
			// Only a release that follows a recorded press counts as a tap.
			if(m_isTouch == 1)
			{
				m_isTouch = 2;
			}
			break;
		}
	}

}
