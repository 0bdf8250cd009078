/*
 * Opens the ranking screen. Each Open uploads its textures, and the first Open checks two things
 * in order before adding a TestRank object to ObjectManager: that Google Play services are
 * available, then that the player is signed in. When either check fails, the activity is asked to
 * show the matching notice and no ranking object is created. Update, Render and Control are empty.
 */
package com.telsanix.whiterevenge.scene;

import android.view.MotionEvent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SimpleAssetManager;
import com.telsanix.whiterevenge.object.TestRank;
import com.telsanix.whiterevenge.util.ExBitmap;

import javax.microedition.khronos.opengles.GL10;

public class CSceneRank extends CSceneObject {

	@Override
	public void Open(GL10 gl) {
		ExBitmap _bmp;
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_back.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/icon.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/rank_title.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/copyright.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/scrollbar.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/myscore.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/jjak.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/back_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/back_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/line.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("country/number/refresh.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		// Loads more_0 and more_1, then the country images, the ten digit images 0 to 9 and three
		// grade images.
		for (int i = 0; i < 2; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"country/number/more_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		// Indices 0 to 12 give 13 files, country/0.png through country/12.png.
		for (int i = 0; i < 13; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"country/" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		for (int i = 0; i < 10; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"country/number/" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		for (int i = 0; i < 3; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"country/number/grade_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		// m_Opened is set true below even when a check fails, so a later Open on this same
		// instance neither checks again nor creates TestRank.
		if (m_Opened == false) {
			int result = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(MainActivity.getActivity()
							.getApplicationContext());
			// Any status other than SUCCESS leads only to the notice, and the sign-in check is
			// skipped.
			if (result != ConnectionResult.SUCCESS)
				MainActivity.getActivity().NeedGooglePlayServiceNotice();
			else {
				TDebug.print("#############SceneOpen : "
						+ getClass().getSimpleName() + "#############");

				// Reached only after availability passes. A signed-out player gets the login
				// notice and no TestRank.
				if (MainActivity.getActivity().isGoogleSignedIn()) {
					tempobject = new TestRank(0);
					ObjectManager.GetInstance().AddObject(tempobject);
				} else {
					MainActivity.getActivity().NeedLoginNotice();
				}
			}
		}
		m_Opened = true;
	}

	@Override
	public void Update(float Ticks) {
		
	}

	@Override
	public void Render(GL10 gl) {
		
	}

	@Override
	public void Control(MotionEvent event) {
		
	}

}
