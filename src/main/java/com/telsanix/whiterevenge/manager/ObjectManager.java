/*
 * Keeps the running scene's game objects in parallel lists and drives them each frame.
 * UpdateAllObject runs every object's Update, then removes objects flagged for removal from the
 * object, render and communicate lists, and only then moves queued additions into the object and
 * render lists, so an object added mid-frame takes part from the next frame. RenderAllObject draws
 * the render list in layer order and switches the shared SimpleCamera per object.
 */
package com.telsanix.whiterevenge.manager;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.SimpleCamera;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class ObjectManager {
	private static volatile ObjectManager singleton = null;
	/**
	 * True while the SimpleCamera transform is applied during a render pass, so a run of
	 * camera-affected objects costs only one camera Update.
	 */
	private boolean m_CameraUpdateToggle = false;
	private boolean m_isRenderStart = false;
	private boolean m_isEliminating = false;
	private boolean m_isUpdate = false;
	public boolean m_isLoadingScreen = false;

	private ObjectManager() {
	}

	private Object readResolve() throws ObjectStreamException {
		return singleton;
	}

	public static ObjectManager GetInstance() {
		if (singleton == null) {
			synchronized (ObjectManager.class) {
				if (singleton == null) {
					singleton = new ObjectManager();
				}
			}
		}
		return singleton;
	}	


	protected ArrayList<CGameObject> m_ObjectArrayList = new ArrayList<CGameObject>();
	protected ArrayList<CGameObject> m_RenderArrayList = new ArrayList<CGameObject>();
	protected ArrayList<CGameObject> m_CommunicateArrayList = new ArrayList<CGameObject>();
	protected ArrayList<CGameObject> m_EliminateArrayList = new ArrayList<CGameObject>();
	protected ArrayList<CGameObject> m_AddArrayList = new ArrayList<CGameObject>();
	private LayerComparator layercomparator = new LayerComparator();

	/**
	 * Only queues the object; it reaches the object and render lists at the end of the next
	 * UpdateAllObject, and never the communicate list.
	 */
	public void AddObject(CGameObject _object) {
		m_AddArrayList.add(_object);
	}

	/**
	 * Every equal entry leaves the communicate and eliminate lists, but ArrayList.remove drops
	 * only the first equal entry from the object and render lists.
	 */
	public void RemoveObject_immediately(CGameObject _object) {
		Iterator<CGameObject> iter = m_CommunicateArrayList.listIterator();// 지우기
		while (iter.hasNext()) {
			CGameObject obj = iter.next();
			if (_object.equals(obj)) {
				iter.remove();
			}
		}
		iter = m_EliminateArrayList.listIterator();// 지우기
		while (iter.hasNext()) {
			CGameObject obj = iter.next();
			if (_object.equals(obj)) {
				iter.remove();
			}
		}
		m_ObjectArrayList.remove(_object);
		m_RenderArrayList.remove(_object);
	}

	/**
	 * Deferred removal: UpdateAllObject reads the flag after the object's next Update and then
	 * takes it out of all lists.
	 */
	public void RemoveObject(CGameObject _object) {
		_object.m_Eliminate = true;
	}

	public void RemoveAllObject() {

		m_CameraUpdateToggle = false;
		m_isRenderStart = false;
		m_isEliminating = false;
		m_isUpdate = false;
		m_isLoadingScreen = false;
		m_ObjectArrayList.clear();
		m_RenderArrayList.clear();
		m_CommunicateArrayList.clear();
		m_EliminateArrayList.clear();

	}

	public void AddCommunicateObject(CGameObject _object) {
		m_CommunicateArrayList.add(_object);
	}

	public void RemoveCommunicateObject(CGameObject _object) {
		m_CommunicateArrayList.remove(_object);
	}

	/**
	 * Each object i sends to every object j in list order, itself included, and stops at the first
	 * true result; if object 0 gets true at j 1, object 2 gets nothing from object 0 that pass.
	 */
	public void CommunicateAllObject() {

		for (int i = 0; i < m_CommunicateArrayList.size(); i++) {
			for (int j = 0; j < m_CommunicateArrayList.size(); j++) {
				CGameObject temp_main = m_CommunicateArrayList.get(i);
				CGameObject temp_sub = m_CommunicateArrayList.get(j);
				if (temp_main.Communication(temp_sub, CGameObject.COMMUNICATE_SEND))
					break;
			}
		}

	}

	public void RenderAllObject(GL10 gl) {
		// The first call after a reset draws nothing; it only marks rendering as started and ends
		// the loading screen flag.
		if (m_isRenderStart) {
			if (m_RenderArrayList.size() > 1) {
				Collections.sort(m_RenderArrayList, layercomparator);
			}
			for (int i = 0; i < m_RenderArrayList.size(); i++) {
				CGameObject temp = m_RenderArrayList.get(i);
				// For A and B affected, C not, D affected, the camera is updated before A, reset
				// before C and updated again before D.
				if (temp.m_CameraAffect == true) {
					if (!m_CameraUpdateToggle) {
						SimpleCamera.GetInstance().Update();
						m_CameraUpdateToggle = true;
					}
				} else {
					SimpleCamera.GetInstance().Reset();
					m_CameraUpdateToggle = false;
				}
				temp.Render(gl);
			}
			SimpleCamera.GetInstance().Reset();
			m_CameraUpdateToggle = false;
		} else {
			m_isRenderStart = true;
			m_isLoadingScreen = false;
		}
	}

	public void UpdateAllObject(float Ticks) {
		for (int i = m_ObjectArrayList.size() - 1; i >= 0; i--) {
			CGameObject temp = m_ObjectArrayList.get(i);
			temp.Update(Ticks);
			if (temp.m_Eliminate)
				m_EliminateArrayList.add(temp);
		}
		// Removal waits until every Update has run, so no object leaves the list while the loop
		// above still indexes it.
		if (!m_EliminateArrayList.isEmpty()) {
			Iterator<CGameObject> iter = m_EliminateArrayList.listIterator();// 지우기
			while (iter.hasNext()) {
				CGameObject obj = iter.next();
				RemoveCommunicateObject(obj);
				m_ObjectArrayList.remove(obj);
				m_RenderArrayList.remove(obj);
			}
			m_EliminateArrayList.clear();
		}
		if (!m_AddArrayList.isEmpty()) {
			Iterator<CGameObject> iter = m_AddArrayList.listIterator();
			while (iter.hasNext()) {
				CGameObject obj = iter.next();
				m_ObjectArrayList.add(obj);
				m_RenderArrayList.add(obj);
			}
			m_AddArrayList.clear();
		}
	}

	public void ControlAllObject(MotionEvent event) {
		for (int i = 0; i < m_ObjectArrayList.size(); i++) {
			// Math.min clamps the index to the last element if a Control call shrank the list
			// during the loop.
			CGameObject temp = this.m_ObjectArrayList.get(Math.min(i,
					m_ObjectArrayList.size() - 1));
			if (temp != null)
				temp.Control(event);
		}
	}

	// 정렬 체계: 레이어 순서, 같은 레이어는 y 좌표 순
	class LayerComparator implements Comparator<CGameObject> {

		@Override
		public int compare(CGameObject o1, CGameObject o2) {
			float by1 = o1.m_Pos.y;
			float by2 = o2.m_Pos.y;
			int layer1 = o1.m_LayerOrder;
			int layer2 = o2.m_LayerOrder;
			
			boolean layer_comp = layer1<=layer2;
			if (layer_comp)
			{
				if (layer1 < layer2)
					return -1;
				else if (layer1 == layer2)
				{
					if (by1 < by2)
						return -1;
					else if (by1 == by2)
						return 0;
					else if (by1 > by2)
						return 1;
				}
				else
					return 0;
			}
			else 
				return 1;
			return 0;
		}

	}
}
