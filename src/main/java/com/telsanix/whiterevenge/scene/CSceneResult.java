/*
 * Runs the end-of-game result screen. Open uploads the result textures and, the first time, clears
 * SceneManager's in-game flag, creates an Ingame_ResultObject and starts the looping game-over
 * music. The result object is never added to ObjectManager. This scene calls its Update, Render
 * and Control directly and reads its m_isEnd() code to pick what comes next.
 */
package com.telsanix.whiterevenge.scene;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SimpleAssetManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.object.Ingame_ResultObject;
import com.telsanix.whiterevenge.util.ExBitmap;

import javax.microedition.khronos.opengles.GL10;

public class CSceneResult extends CSceneObject {
	/**
	 * Created only in Open's first-open branch. Update and Render use it without a null check, so
	 * Open must run before them.
	 */
	Ingame_ResultObject resultobject;

	@Override
	public void Open(GL10 gl) {

		ExBitmap _bmp;
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"ui/resultpannel.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		for (int i = 0; i < 2; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"ui/result_retry_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}

		for (int i = 0; i < 2; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"ui/result_back_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}

		for (int i = 0; i < 10; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"ui/result_score_num_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}

		for (int i = 0; i < 10; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"ui/result_money_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}

		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"ui/result_newrecord.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);

		if (m_Opened == false) {
			SceneManager.GetInstance().m_isIngameScene = false;
			TDebug.print("#############SceneOpen : "
					+ getClass().getSimpleName() + "#############");

			resultobject = new Ingame_ResultObject(0);
			SoundManager.GetInstance().m_create(R.raw.bgm_gameover);
			SoundManager.GetInstance().m_playLoop();

		}

		m_Opened = true;

	}

	@Override
	public void Update(float Ticks) {
		// m_isEnd() codes: 0 keeps the result screen running, 1 reopens the current scene, 2 goes
		// to the title; any other value does nothing.
		if (resultobject.m_isEnd() == 0) {
			resultobject.Update(Ticks);
		} else if (resultobject.m_isEnd() == 1) {
			// Clearing m_Opened first makes the current scene's Open run its first-open branch
			// again. Removing every object before that call keeps the old objects from staying
			// alongside the newly added ones.
			SceneManager.GetInstance().m_NowScene.m_Opened = false;
			ObjectManager.GetInstance().RemoveAllObject();
			SceneManager.GetInstance().m_NowScene
					.Open(BitmapManager.GetInstance().mGl);
			// Both exit branches null SceneManager's m_PopupScene once the next step is set.
			SceneManager.GetInstance().m_PopupScene = null;
		} else if (resultobject.m_isEnd() == 2) {
			ObjectManager.GetInstance().RemoveAllObject();
			SceneManager.GetInstance().m_NextScene = new CSceneTitle();
			SceneManager.GetInstance().m_PopupScene = null;
		}

	}

	@Override
	public void Render(GL10 gl) {
		if (resultobject.m_isEnd() == 0) {
			resultobject.Render(gl);
		}
	}

	@Override
	public void Control(MotionEvent event) {

		if (null != resultobject && resultobject.m_isEnd() == 0) {
			resultobject.Control(event);
		}
	}

}
