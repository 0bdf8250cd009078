/*
 * Singleton 2D camera that rebuilds the OpenGL projection from stored zoom, move and shake values.
 * InitSimpleCamera must run first, because it keeps the GL10 handle and creates the ratio points
 * that SetZoomPoint, Update and ReleaseAllSetting use. Callers set zoom, zoom point and move,
 * drive ShakeCamera each frame, then call Update to apply everything. Reset shows a plain
 * screen-sized view but keeps the stored values. ReleaseAllSetting clears the stored values and
 * shows that plain view.
 */
package com.telsanix.whiterevenge.util;

import android.graphics.PointF;
import android.opengl.GLU;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;

import java.io.ObjectStreamException;

import javax.microedition.khronos.opengles.GL10;

public class SimpleCamera 
{
	///////싱글톤선언부
	private static volatile SimpleCamera singleton = null;
	private Object readResolve() throws ObjectStreamException 
	{
		return singleton;
	}
	/**
	 * Double-checked locking on the volatile field: the second null test inside the lock stops two
	 * threads from both creating an instance.
	 */
	public static SimpleCamera GetInstance() 
	{
		if (singleton == null) 
		{
			synchronized (SimpleCamera.class) 
			{
				if (singleton == null) 
				{
					singleton = new SimpleCamera();
				}
			}
		}
		return singleton;
	}
	///////싱글톤선언부
	private GL10 mGL;
	
	public CGameObject m_TargetObject = null;
	public CGameObject m_CameraObject = null;
	
	public float m_ZoomX = 0.f;
	public float m_ZoomY = 0.f;
	public float m_ZoomPointX = 0.f;
	public float m_ZoomPointY = 0.f;
	public float m_MoveX = 0.f;
	public float m_MoveY = 0.f;
	
	public float m_ShakeMaxTime = 0.f;
	public float m_ShakeTime = 0.f;
	public float m_ShakeTilt = 0.f;
	public boolean m_ShakeTiltFlag = false;

	/**
	 * Ratio 1 is the zoom point as a fraction of game width and height, and ratio 2 is its
	 * complement. Update splits the zoomed-away size between opposite edges in these shares, so
	 * the zoom point stays at the same relative screen position.
	 */
	private PointF m_ZoomRatio_1;
	private PointF m_ZoomRatio_2;
	
	private SimpleCamera()
	{
		
	}

	public void InitSimpleCamera(GL10 gl)
	{
		mGL = gl;
		m_ZoomX = 0.f; 
		m_ZoomY = 0.f; 
		m_MoveX = 0.f; 
		m_MoveY = 0.f;
		m_ShakeTime = 0.f;
		m_ShakeTilt = 0.f;
		m_ShakeTiltFlag = false;
		
		m_ZoomPointX = MainActivity.getGameWidth()/2.f; 
		m_ZoomPointY = MainActivity.getGameHeight()/2.f;
		
		m_ZoomRatio_1 = new PointF(0.5f, 0.5f);
		m_ZoomRatio_2 = new PointF(0.5f, 0.5f);
	}
	
	/**
	 * m_ZoomX is the game width times (_zoom minus 1). For width 800 and _zoom 1.5 that gives 400,
	 * and with the default 0.5 ratios Update then shows x from 200 to 600. A _zoom of 1 gives 0,
	 * meaning no zoom.
	 */
	public void SetZoom(float _zoom)
	{
		float tempx = MainActivity.getGameWidth() * _zoom;
		float tempy = MainActivity.getGameHeight() * _zoom;
		
		tempx -= MainActivity.getGameWidth();
		tempy -= MainActivity.getGameHeight();		
		
		m_ZoomX = tempx;
		m_ZoomY = tempy;
	}
	
	public void SetMove(PointF _pt)
	{
		m_MoveX = _pt.x;
		m_MoveY = _pt.y;
	}
	
	public void SetMove(float _x,float _y)
	{
		m_MoveX = _x;
		m_MoveY = _y;
	}
	
	public void SetZoomPoint(float _x,float _y)
	{
		m_ZoomPointX = _x;
		m_ZoomPointY = _y;
		
		// Example: with width 800, a zoom point x of 200 gives ratio 1 x of 0.25 and ratio 2 x of
		// 0.75.
		m_ZoomRatio_1.set(m_ZoomPointX/MainActivity.getGameWidth(),m_ZoomPointY/MainActivity.getGameHeight());
		m_ZoomRatio_2.set(1.f - m_ZoomRatio_1.x,1.f - m_ZoomRatio_1.y);
	}
	
	/**
	 * ShakeCamera never zeroes m_ShakeTime itself, so this must run before a new shake. Otherwise
	 * the shake starts already past MaxTime and only settles.
	 */
	public void ResetShake()
	{
		m_ShakeTime = 0.f;
		m_ShakeTilt = 0.f;
		m_ShakeTiltFlag = false;
	}
	
	/**
	 * Until MaxTime of accumulated Ticks, the tilt swings between -_distance and +_distance by
	 * _speed/1000 per unit of Ticks, moving negative first, and the method returns false. After
	 * that, the tilt steps back toward 0, and the method returns true once it reaches 0. Example:
	 * _speed 2000, Ticks 16 and _distance 50 give the tilt sequence 0, -32, -50, -18, 14, 46, 50.
	 */
	public boolean ShakeCamera(float Ticks,float MaxTime,float _distance,float _speed)
	{
		if(m_ShakeTime < MaxTime)
		{
			m_ShakeTime += Ticks;
			if (m_ShakeTiltFlag)
			{
				m_ShakeTilt += (_speed/1000.0f)*Ticks;
				if (m_ShakeTilt >= _distance)
				{
					m_ShakeTilt = _distance;
					m_ShakeTiltFlag = !m_ShakeTiltFlag;
				}
			}
			else
			{
				m_ShakeTilt -= (_speed/1000.0f)*Ticks;
				if (m_ShakeTilt <= -_distance)
				{
					m_ShakeTilt = -_distance;
					m_ShakeTiltFlag = !m_ShakeTiltFlag;
				}
			}
		}
		else
		{
			if(m_ShakeTilt < 0.f)
			{
				m_ShakeTilt += (_speed/1000.0f)*Ticks;
				if (m_ShakeTilt >= 0)
				{
					m_ShakeTilt = 0.f;
					return true;
				}
			}
			else if(m_ShakeTilt > 0.f)
			{
				m_ShakeTilt -= (_speed/1000.0f)*Ticks;
				if (m_ShakeTilt <= 0)
				{
					m_ShakeTilt = 0.f;
					return true;
				}
			}
			else if(m_ShakeTilt == 0.f)
			{
				return true;
			}
		}
		return false;
	}
	
	public void Update()
	{
		mGL.glMatrixMode(GL10.GL_PROJECTION);
		{
			mGL.glLoadIdentity();
			// Bottom is passed larger than top, so y grows downward as in screen coordinates.
			GLU.gluOrtho2D(mGL, m_ZoomX*m_ZoomRatio_1.x, MainActivity.getGameWidth()-m_ZoomX*m_ZoomRatio_2.x, 
					   MainActivity.getGameHeight() - m_ZoomY*m_ZoomRatio_2.y, m_ZoomY*m_ZoomRatio_1.y);
			// The shake tilt moves only the x position of both eye and target, so the view slides
			// sideways without rotating.
			GLU.gluLookAt(mGL, m_MoveX+m_ShakeTilt, m_MoveY, 0, m_MoveX+m_ShakeTilt, m_MoveY, -1, 0, 1, 0);
		}
		// The model-view matrix is reset to identity, so the whole camera transform lives in the
		// projection matrix.
		mGL.glMatrixMode(GL10.GL_MODELVIEW);
		{
			mGL.glLoadIdentity();
		}
	}
	
	/**
	 * The stored zoom, move and shake values are left as they are, so the next Update applies them
	 * again.
	 */
	public void Reset()
	{
		mGL.glMatrixMode(GL10.GL_PROJECTION);
		{
			mGL.glLoadIdentity();
			GLU.gluOrtho2D(mGL, 0, MainActivity.getGameWidth(), MainActivity.getGameHeight(), 0);
			GLU.gluLookAt(mGL, 0, 0, 0, 0, 0, -1, 0, 1, 0);
		}
		mGL.glMatrixMode(GL10.GL_MODELVIEW);
		{
			mGL.glLoadIdentity();
		}
	}
	
	public void ReleaseAllSetting()
	{
		m_ShakeTime = 0.f;
		m_ShakeTilt = 0.f;
		m_ShakeTiltFlag = false;
		m_TargetObject = null;
		m_CameraObject = null;
		m_ZoomX = 0.f; 
		m_ZoomY = 0.f; 
		m_MoveX = 0.f; 
		m_MoveY = 0.f;
		m_ZoomPointX = MainActivity.getGameWidth()/2.f; 
		m_ZoomPointY = MainActivity.getGameHeight()/2.f;
		
		// The existing ratio points are reset in place, so InitSimpleCamera must have created them
		// first.
		m_ZoomRatio_1.set(0.5f,0.5f);
		m_ZoomRatio_2.set(0.5f,0.5f);
		
		mGL.glMatrixMode(GL10.GL_PROJECTION);
		{
			mGL.glLoadIdentity();
			GLU.gluOrtho2D(mGL, 0, MainActivity.getGameWidth(), MainActivity.getGameHeight(), 0);
			GLU.gluLookAt(mGL, 0, 0, 0, 0, 0, -1, 0, 1, 0);
		}
		mGL.glMatrixMode(GL10.GL_MODELVIEW);
		{
			mGL.glLoadIdentity();
		}
	}	
}
