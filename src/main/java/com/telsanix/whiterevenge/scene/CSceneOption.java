/*
 * Builds the options screen: each Open uploads the title and option textures to the given GL
 * context, and only the first Open also adds a background and six Title_OptionButtonObject buttons
 * to ObjectManager and registers two sounds. Other code asks for a scene change by writing a
 * button id into the static ChangedScene field, which Update reads and resets to 9, the "no
 * request" value. Render and Control are empty, so the screen works through the objects it
 * registers and through that static request field.
 */
package com.telsanix.whiterevenge.scene;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SimpleAssetManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.object.Title_BackGroundObject;
import com.telsanix.whiterevenge.object.Title_OptionButtonObject;
import com.telsanix.whiterevenge.util.ExBitmap;

import javax.microedition.khronos.opengles.GL10;

public class CSceneOption extends CSceneObject{
	
	
	/**
	 * Pending scene-change request, shared by every instance because it is static. 9 means no
	 * request, and any other value is compared against Title_OptionButtonObject button ids such as
	 * BUTTON_BACK. Update always puts it back to 9 after reading it.
	 */
	static public int ChangedScene = 9;
	public static boolean b_isInfo=false;
	@Override
	public void Open(GL10 gl) {
		
		
		// Texture loading sits outside the m_Opened check, so every call to Open uploads all of
		// these images to gl again, even when the objects below are not recreated.
		ExBitmap _bmp;
		//옵션씬에 쓰이는 모드텍스쳐 미리로딩.
		//배경
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_back.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);

		//타이틀
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_name.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		
		//음량 조절을 위한
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/optiop_volume.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//진동을 위한
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/optiop_vibration.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//감도를 위한
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/optiop_sensitivity.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//보석
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/option_gem.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//달라붙은 피 1
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//달라붙은 피 2
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_2.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//달라붙은 피 3
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_3.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//달라붙은 피 4
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_4.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//달라붙은 피 5
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_5.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//달라붙은 피 6
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_6.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//달라붙은 피 7
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_7.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//back 0
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/button_back_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//back 1
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/button_back_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//info 0
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/button_info_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		//info 1
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/button_info_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		
		//info page png
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/info_page.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		
		//별
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/twinkle _1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/twinkle _2.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/twinkle _3.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/twinkle _4.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/twinkle _5.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		
		//게임서비스 로그아웃 버튼 0
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/button_signout_0.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);

		//게임서비스 로그아웃 버튼 1
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/button_signout_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp, gl);
		
		
		//로고
		BitmapManager.GetInstance().load(R.drawable.logo, gl);
		
		
		// The guard keeps a repeated Open from adding a second background and button set to
		// ObjectManager. m_Opened is set true after the block, whichever branch ran.
		if (m_Opened == false) {
			TDebug.print("#############SceneOpen : " + getClass().getSimpleName() + "#############");

			// Shared x for the three stacked setting buttons, which sit 160 apart at y 175, 335
			// and 495.
			int tempX = 475;
			tempobject = new Title_BackGroundObject(0);
			ObjectManager.GetInstance().AddObject(tempobject);

			// The last argument tells the six buttons apart. The other three buttons have their own
			// positions.
			tempobject = new Title_OptionButtonObject(1, tempX, 175, Title_OptionButtonObject.BUTTON_VOLUME);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_OptionButtonObject(1, tempX, 335, Title_OptionButtonObject.BUTTON_VIBRATION);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_OptionButtonObject(1, tempX, 495, Title_OptionButtonObject.BUTTON_SENSITIVITY);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_OptionButtonObject(1, 265, 691, Title_OptionButtonObject.BUTTON_INFOMATION);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_OptionButtonObject(1, 9, 21, Title_OptionButtonObject.BUTTON_BACK);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_OptionButtonObject(1, 24, 691, Title_OptionButtonObject.BUTTON_SIGNOUT);
			ObjectManager.GetInstance().AddObject(tempobject);

			// Registers the gem and ting sounds for use while this scene is open.
			SoundManager.GetInstance().s_addSound(CGameObject.SOUND_GEMBOOM, R.raw.gemboom);
			SoundManager.GetInstance().s_addSound(CGameObject.SOUND_TING, R.raw.ting);
		}

		
		
		
		
		
		m_Opened = true;
		
	}
	

	
	
	

	/**
	 * Acts only on frames where ChangedScene holds a request. m_SceneTime grows only on those
	 * frames. The request is cleared and touches are re-enabled on that same frame whatever the
	 * switch did, so a BACK request reaches CSceneTitle only when the total already in m_SceneTime
	 * goes past 1.0.
	 */
	@Override
	public void Update(float Ticks) {
		
		
		
		
		if(ChangedScene!=9)//씬 전환 요청이 있을 때
		{
			m_SceneTime+=Ticks;
			
			switch(ChangedScene)
			{
			// Ids other than BUTTON_BACK do nothing here, but they are still cleared below.
			default:
				break;
			case Title_OptionButtonObject.BUTTON_BACK:
				
		
				// Example: if m_SceneTime starts at 0 and each frame carrying BACK has Ticks of
				// 0.5, totals go 0.5, 1.0, 1.5. Only the third such frame assigns the title scene
				// to m_NextScene, because the test is strictly greater than 1.0.
				if(m_SceneTime>1.0f)
				SceneManager.GetInstance().m_NextScene = new CSceneTitle();
				break;
			}
			// Turns touch input back on through the static flag on Title_OptionButtonObject, then
			// marks the request handled. Without the reset to 9, Update would act on the same id
			// on every later frame.
			Title_OptionButtonObject.m_isTouchAvailable=true;
			ChangedScene=9;
		}
		
		
		
		
	}

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Empty: this scene draws nothing and handles no touch itself.
	 */
	@Override
	public void Render(GL10 gl) {
		
	}

	@Override
	public void Control(MotionEvent event) {
		
	}

}
