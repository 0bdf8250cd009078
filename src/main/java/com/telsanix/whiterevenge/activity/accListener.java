/*
 * Keeps the three values of the latest sensor event. m_bStopListener starts true and each event
 * clears it, so a caller can set it true and later see whether a new reading came in.
 */
package com.telsanix.whiterevenge.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class accListener implements SensorEventListener {
	private float m_X;
	private float m_Y;
	private float m_Z;
	private boolean m_bStopListener = true;
	
	public accListener(){
		m_bStopListener = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		m_bStopListener = false;
		m_X = event.values[0];
		m_Y = event.values[1];
		m_Z = event.values[2];
	}
	
	public float GetSensorX(){ return m_X;}
	public float GetSensorY(){ return m_Y;}
	public float GetSensorZ(){ return m_Z;}
	public boolean isStopListener(){ return m_bStopListener;}
	public void SetStopListener(boolean _listener){ m_bStopListener = _listener; }
}
