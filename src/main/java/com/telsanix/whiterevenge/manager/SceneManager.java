/*
 * Owns the current scene, a pending next scene and an optional popup, starting from the logo
 * scene. A scene put in m_NextScene takes effect only at SceneOpen, and while a popup is set it
 * gets control, update and render in place of the current scene, which is then neither updated nor
 * drawn.
 */
package com.telsanix.whiterevenge.manager;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.scene.CSceneLogoSample;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import java.io.ObjectStreamException;

import javax.microedition.khronos.opengles.GL10;

public class SceneManager {
	private static volatile SceneManager singleton = null;
	private SceneManager() {
		m_NowScene = new CSceneLogoSample();
	}

	private Object readResolve() throws ObjectStreamException {
		return singleton;
	}

	public static SceneManager GetInstance() {
		if (singleton == null) {
			synchronized (SceneManager.class) {
				if (singleton == null) {
					singleton = new SceneManager();
				}
			}
		}
		return singleton;
	}




	public CSceneObject m_NowScene = null;
	public CSceneObject m_NextScene = null;
	public CSceneObject m_PopupScene = null;

	public boolean m_isIngameScene = false;

	public void SceneOpen(GL10 gl) {
		if (m_NextScene != null) {
			synchronized (this) {
				m_PopupScene = null;
				TDebug.print("Scene Change");
				// The old scene closes before the new one opens, and the popup is dropped so it
				// cannot outlive the scene change.
				m_NowScene.Close();
				m_NowScene = m_NextScene;
				m_NextScene = null;
				m_NowScene.Open(gl);
			}
		}
	}

	public void NowSceneControl() {
		// Touch input comes from the static event in UserTouchEvent; nothing runs when none is
		// pending.
		if (UserTouchEvent.m_Event != null) {
			if (m_PopupScene == null) {
				m_NowScene.SceneControl(UserTouchEvent.m_Event);
			} else {
				m_PopupScene.Control(UserTouchEvent.m_Event);
			}
		}
	}

	public void NowSceneUpdate(float Ticks) {
		if (m_PopupScene == null) {
			m_NowScene.SceneUpdate(Ticks);
		} else {
			m_PopupScene.Update(Ticks);
		}
	}

	public void NowSceneRender(GL10 gl) {
		if (m_PopupScene == null) {
			m_NowScene.SceneRender(gl);
		} else {
			m_PopupScene.Render(gl);
		}
	}


}
