/*
 * Hosts the game on a GLSurfaceView that runs GameRenderer and forwards touches. Each touch is
 * stored in UserTouchEvent statics. Outside in-game scenes, control runs at once on the UI thread,
 * while in-game scenes poll it from the render loop.
 */
package com.telsanix.whiterevenge.activity;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.util.UserTouchEvent;

//--------------------------------------------------------------------------------------------------
//파일명 : GameView.java
//작업내용 : GLSurfaceView.java를 상속받은 클래스로
//     Renderer 설정과 터치 입력 처리 구현
//-------------------------------------------------------------------------------------------------
public class GameView extends GLSurfaceView {
	// Variables
	private GameRenderer m_Renderer;

	/**
	 * The XML constructor installs no renderer.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameView(Context context, GameRenderer rendererMain) {
		super(context);
		this.m_Renderer = rendererMain;
		this.setRenderer(m_Renderer);
		this.setKeepScreenOn(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// NowSceneControl takes no event, so the scene reads the latest touch from these statics.
		UserTouchEvent.m_Event = event;
		UserTouchEvent.MultiTouchEvent(event);
		if(!MainActivity.getActivity().isPaused()){
			if(SceneManager.GetInstance().m_NowScene != null){
				if(!SceneManager.GetInstance().m_isIngameScene){
					SceneManager.GetInstance().NowSceneControl();
				}
			}
		}
		// Returning true keeps the view receiving the rest of the gesture.
		return true;
	}
}
