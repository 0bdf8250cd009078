/*
 * Base type for scenes. Its final methods wrap each subclass hook with the matching ObjectManager
 * pass over all objects. Close tears down sounds, bitmaps, objects and camera settings and resets
 * the scene's timers.
 */
package com.telsanix.whiterevenge.interfaceclass;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.SimpleCamera;

import javax.microedition.khronos.opengles.GL10;

public abstract class CSceneObject {
    protected CGameObject tempobject;
	protected float m_SceneTime = 0f;
    /**
     * Static, so a freeze set by any scene pauses object updates until it runs out.
     */
    public static float m_StopTime=0;
	public boolean m_Opened = false;
	
	public abstract void Open(GL10 gl);
	public abstract void Update(float Ticks);
	public abstract void Render(GL10 gl);
	public abstract void Control(MotionEvent event);

    public final void Close(){
        TDebug.print("#############SceneClose : " + this.getClass().getSimpleName() + "#############");
        SoundManager.GetInstance().ReleaseAllSound();
        BitmapManager.GetInstance().ReleaseAllBitmap();
        ObjectManager.GetInstance().RemoveAllObject();
        SimpleCamera.GetInstance().ReleaseAllSetting();
        // System.gc only requests a collection after the release calls above.
        System.gc();
        m_SceneTime = 0;
        m_StopTime = 0;
        m_Opened = false;
    }


    /**
     * The scene's own Update always runs, but objects are frozen while m_StopTime > 0. For
     * example, with 0.5 and Ticks 0.2 per frame it goes 0.3, 0.1, -0.1, so three frames are
     * skipped, and the overshoot is not carried over.
     */
    public final void SceneUpdate(float Ticks){
        Update(Ticks);
        if(m_StopTime <= 0){
            ObjectManager.GetInstance().UpdateAllObject(Ticks);
            ObjectManager.GetInstance().CommunicateAllObject();
        }else{
            m_StopTime -= Ticks;
        }
    }

    /**
     * Objects draw first, and the scene's Render draws over them.
     */
    public final void SceneRender(GL10 gl){
        ObjectManager.GetInstance().RenderAllObject(gl);
        Render(gl);
    }

    /**
     * The scene handles the event before its objects do.
     */
    public final void SceneControl(MotionEvent event){
        Control(event);
        ObjectManager.GetInstance().ControlAllObject(event);
    }
}
