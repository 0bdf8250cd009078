/*
 * Opens the shop. Each Open uploads the shop textures, and the first Open registers four shop
 * sound effects, starts the looping shop music and adds one ShopObject to ObjectManager. Update
 * then runs a timer in m_DoorTime that plays the door-opening sound once, shortly after the first
 * open. Render and Control are empty.
 */
package com.telsanix.whiterevenge.scene;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SimpleAssetManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.object.ShopObject;
import com.telsanix.whiterevenge.util.ExBitmap;

import javax.microedition.khronos.opengles.GL10;

public class CSceneShop extends CSceneObject {
	/**
	 * Door-sound timer. It counts up from 0 while at or below 0.4, then is set to 100, a value
	 * that neither branch of Update accepts, so the sound plays once.
	 */
	float m_DoorTime;

	@Override
	// 씬이 열릴때
	public void Open(GL10 gl) {
		// All texture loading runs on every Open, outside the m_Opened check. Sounds, music and
		// the ShopObject are set up only once per instance.
		ExBitmap _bmp;
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_popup_x_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_popup_x_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("shop/or.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_removeadd_cash_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_removeadd_cash_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_removeadd_gold_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_removeadd_gold_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_popup.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_one_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_one_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_three_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_three_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_five_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/cash_five_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/remove_ads_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/remove_ads_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("shop/bg.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/select_info.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance()
				.AssetLoad_Image("shop/rope.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		// These paired loops load the _0 and _1 image of each kind, and the weapon loop loads
		// weapon_0 through weapon_11.
		for (int i = 0; i < 2; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"shop/select_o_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		for (int i = 0; i < 2; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"shop/select_x_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		for (int i = 0; i < 12; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"shop/weapon_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/textbox.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance()
				.AssetLoad_Image("shop/back.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
				"shop/back_push.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		for (int i = 0; i < 2; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"shop/cashbutton_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		for (int i = 0; i < 2; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"shop/button_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		// Four eye images, eyes_0 to eyes_3.
		for (int i = 0; i < 4; i++) {
			_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image(
					"shop/eyes_" + i + ".png");
			BitmapManager.GetInstance().load_bmp(_bmp, gl);
		}
		BitmapManager.GetInstance().load(R.drawable.logo, gl);
		
		if (m_Opened == false) {
			
			// Shop sounds go under ids 12 to 15. Update plays the door opening, so it must be
			// registered before the first frame.
			SoundManager.GetInstance().s_addSound(CGameObject.SOUND_SHOPBUTTON, R.raw.shop_button);
			SoundManager.GetInstance().s_addSound(CGameObject.SOUND_SHOPMONEY, R.raw.shop_money);
			SoundManager.GetInstance().s_addSound(CGameObject.SOUND_SHOPOPENDOOR, R.raw.opendoor);
			SoundManager.GetInstance().s_addSound(CGameObject.SOUND_SHOPCLOSEDOOR, R.raw.closedoor);
			// Reset only here, so reopening an already opened instance does not play the door
			// sound again.
			m_DoorTime = 0.0f;
			TDebug.print("#############SceneOpen : "
					+ getClass().getSimpleName() + "#############");
			SoundManager.GetInstance().m_create(R.raw.shop_bgm);
			SoundManager.GetInstance().m_playLoop();
			// A single ShopObject per instance, because the m_Opened guard stops a repeat.
			tempobject = new ShopObject(0);
			ObjectManager.GetInstance().AddObject(tempobject);
		}
		m_Opened = true;
	}

	// 매프레임마다
	@Override
	public void Update(float Ticks) {
		// 0.4초가 지나면 문 여는 소리를 한 번만 재생
		if(m_DoorTime>0.4f&&m_DoorTime<100.0f)
		{
			// With Ticks of 0.25, m_DoorTime goes 0 to 0.25 to 0.5 over two frames, and the third
			// Update plays the sound.
			SoundManager.GetInstance().s_play(CGameObject.SOUND_SHOPOPENDOOR);
			// 100 fails both tests: it is not below 100 and not at or below 0.4. From then on,
			// later frames neither play the sound nor advance the timer.
			m_DoorTime=100.0f;
		}
		else if(m_DoorTime<=0.4f)
		{
			// Time is added after the check, so the sound plays on the frame after the total first
			// passes 0.4. If Ticks stays at 0, the sound never plays.
			m_DoorTime+=Ticks;
		}
	}

	// 렌더 시간
	@Override
	public void Render(GL10 gl) {

	}

	// 터치 하였을때 ( 뷰로 부터 이벤트)
	@Override
	public void Control(MotionEvent event) {

	}

}
