/*
 * Holds the player's option values in memory; SetSetting copies them from SettingManager, so they
 * stay false and zero until it is called.
 */
package com.telsanix.whiterevenge.manager;

import java.io.ObjectStreamException;

public class OptionSettingManager {

	private static volatile OptionSettingManager singleton = null;

	public static OptionSettingManager GetInstance() {
		if (singleton == null) {
			synchronized (OptionSettingManager.class) {
				if (singleton == null) {
					singleton = new OptionSettingManager();
				}
			}
		}
		return singleton;
	}	

	private OptionSettingManager() {

	}

	private Object readResolve() throws ObjectStreamException {
		return singleton;
	}

	public boolean m_isVibration;
	public boolean m_isSoundAvail;
	public float m_Sensitivity;


	/**
	 * Defaults apply when nothing is stored: vibration and sound on, sensitivity 1.0.
	 */
	public void SetSetting(){
		m_isVibration = SettingManager.GetInstance().isBoolean("option_vibration", true);
		m_isSoundAvail = SettingManager.GetInstance().isBoolean("option_soundavail", true);
		m_Sensitivity = SettingManager.GetInstance().getFloat("option_sensitivity", 1.0f);
	}




}
