/*
 * Runs the title menu scene. Open loads the title images on every call, and only on its first call
 * it signs in, adds a background and five menu buttons to ObjectManager, and starts the looping
 * title music. Each Update then does two jobs. About once per unit of accumulated Ticks it decides
 * whether ads show, based on sign-in state and the stored "alladsremove" setting. It also turns a
 * value placed in the static ChangedScene into the next scene or an app exit, handling that value
 * in one pass and then setting it back to 9.
 */
package com.telsanix.whiterevenge.scene;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.OptionSettingManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.manager.SimpleAssetManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.object.Title_BackGroundObject;
import com.telsanix.whiterevenge.object.Title_TitleButtonObject;
import com.telsanix.whiterevenge.util.ExBitmap;

import javax.microedition.khronos.opengles.GL10;

public class CSceneTitle extends CSceneObject 
{
	/**
	 * Pending menu choice, compared against the Title_TitleButtonObject button constants in
	 * Update, where 9 means nothing is pending. It is static and public, so it can be set from
	 * outside this class and keeps its value across scene instances.
	 */
	public static int ChangedScene = 9;
	
	/**
	 * Adds up Ticks between ad checks; Update runs a check once this reaches 1 and then zeroes it.
	 */
	float m_AdsCheckTime;
	
	@Override
	public void Update(float Ticks) 
	{	
		// When signed in, the ad banner is shown only while "alladsremove" reads 0 (the default
		// when unset). When not signed in, ads are always shown.
		if(m_AdsCheckTime >= 1.f)
		{
			if(MainActivity.getActivity().isGoogleSignedIn())
			{
				// The inventory check runs only while the activity's m_isCheckedInventory flag is
				// still false.
				if(!MainActivity.getActivity().m_isCheckedInventory)
				{
					MainActivity.getActivity().CheckMyInventory();
				}
				if(SettingManager.GetInstance().getInt("alladsremove", 0) == 0)
				{
					MainActivity.getActivity().ShowAdd(true);
				}
				else if(SettingManager.GetInstance().getInt("alladsremove", 0) != 0)
				{
					MainActivity.getActivity().ShowAdd(false);
				}
			}
			else
			{
				MainActivity.getActivity().ShowAdd(true);
			}
			m_AdsCheckTime = 0.f;
		}
		else
		{
			m_AdsCheckTime += Ticks;
		}
		
		
		// A request is acted on only if m_SceneTime, after adding this frame's Ticks, is already
		// above 1, because ChangedScene goes back to 9 at the end of this same pass. m_SceneTime
		// is zeroed only when a branch fires.
		if(ChangedScene != 9)
		{
			m_SceneTime += Ticks;
			switch(ChangedScene)
			{
			case Title_TitleButtonObject.BUTTON_START:
				{
					if(m_SceneTime > 1.f)
					{
						// Only the start branch shows the spinner dialog before the next scene is
						// set.
						MainActivity.getActivity().showSpinnerProgressDialog();
						
						// The start and story branches pass false to m_retain, while ranking and
						// option pass true.
						SoundManager.GetInstance().m_retain(false);
						SceneManager.GetInstance().m_NextScene = new CSceneInfinityStage();
						m_SceneTime = 0.f;
					}
				}
				break;
			case Title_TitleButtonObject.BUTTON_STORY:
				{
					if(m_SceneTime > 1.f)
					{
						SoundManager.GetInstance().m_retain(false);
						SceneManager.GetInstance().m_NextScene = new CSceneShop();
						m_SceneTime = 0.f;
					}
				}
				break;
			case Title_TitleButtonObject.BUTTON_RANKING:
				{
					if(m_SceneTime > 1.f)
					{
						SoundManager.GetInstance().m_retain(true);
						SceneManager.GetInstance().m_NextScene = new CSceneRank();
						m_SceneTime = 0.f;
					}
				}
				break;
			case Title_TitleButtonObject.BUTTON_OPTION:
				{
					if(m_SceneTime > 1.f)
					{
						SoundManager.GetInstance().m_retain(true);
						SceneManager.GetInstance().m_NextScene = new CSceneOption();
						m_SceneTime = 0.f;
					}
				}
				break;
			case Title_TitleButtonObject.BUTTON_EXIT:
				{
					if(m_SceneTime > 1.f)
					{
						// Exit creates no next scene; it only asks the activity to close the app.
						MainActivity.getActivity().ExitApp();
						m_SceneTime = 0.f;
					}
				}
				break;
			}
			ChangedScene = 9;
		}
	}
	
	@Override
	public void Render(GL10 gl) 
	{
		
	}

	@Override
	public void Control(MotionEvent event) 
	{
		
	}

	@Override
	public void Open(GL10 gl) 
	{
		// These loads sit outside the m_Opened guard, so every call to Open loads all images into
		// the given GL context again, even though the setup below runs only once.
		ExBitmap _bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_back.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_name.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_start.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_story.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_ranking.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_option.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/title_exit.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_1.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_2.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_3.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_4.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_5.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_6.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_splash_7.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		_bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("title/blood_trickling.png");
		BitmapManager.GetInstance().load_bmp(_bmp,gl);
		
		// The logo comes from a drawable resource rather than an asset path.
		BitmapManager.GetInstance().load(R.drawable.logo, gl);
		
		if(m_Opened == false)
		{
			// Starting at 1 makes the first Update run the ad check at once instead of after a
			// full interval.
			m_AdsCheckTime = 1.f;
			MainActivity.getActivity().SignIn();
			// ChangedScene is static, so it is cleared here to drop any request left over from an
			// earlier visit.
			ChangedScene = 9;
			SceneManager.GetInstance().m_isIngameScene = false;
			
			TDebug.print("#############SceneOpen : "+this.getClass().getSimpleName() + "#############");
			
			// The five buttons share x = 230 and sit 110 apart: y = 80, 190, 300, 410, 520. Their
			// last argument names the button.
			int tempX = 230;
			// The background is added before the buttons.
			tempobject = new Title_BackGroundObject(0);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_TitleButtonObject(1,tempX,80,Title_TitleButtonObject.BUTTON_START);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_TitleButtonObject(1,tempX,190,Title_TitleButtonObject.BUTTON_STORY);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_TitleButtonObject(1,tempX,300,Title_TitleButtonObject.BUTTON_RANKING);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_TitleButtonObject(1,tempX,410,Title_TitleButtonObject.BUTTON_OPTION);
			ObjectManager.GetInstance().AddObject(tempobject);
			tempobject = new Title_TitleButtonObject(1,tempX,520,Title_TitleButtonObject.BUTTON_EXIT);
			ObjectManager.GetInstance().AddObject(tempobject);
			
			// This flag is a static on CGameObject, so setting it affects touch handling for all
			// game objects, not only this scene's.
			CGameObject.m_isTouchAvailable = true;
			SoundManager.GetInstance().s_addSound(CGameObject.SOUND_BIGSHOT, R.raw.bigshot);
			
			OptionSettingManager.GetInstance().SetSetting();
			SoundManager.GetInstance().m_create(R.raw.bgm_title);
			SoundManager.GetInstance().m_playLoop();
			
			MainActivity.getActivity().GoMarket();
			MainActivity.getActivity().LicenseCheck();
		}
		m_Opened = true;
	}
}
