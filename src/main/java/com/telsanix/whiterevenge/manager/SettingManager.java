/*
 * Wraps the app's default SharedPreferences for typed reads and writes, suffixing each key with
 * the current player's display name so every player gets separate values. Writes only stage
 * changes in one shared editor and persist once setCommit runs. The first GetInstance call takes
 * its context from MainActivity.getActivity().
 */
package com.telsanix.whiterevenge.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.telsanix.whiterevenge.activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;

/**
 * Preference에 값을 저장하기 위한 클래스 파일
 */
public final class SettingManager {
	private static SettingManager singleton = null;
	
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor ed; 
	private StringBuilder strbuilder;
	
	private Object readResolve() throws ObjectStreamException {
		return singleton;
	}

	public static synchronized SettingManager GetInstance() {
		if (singleton == null) {
			// The activity must exist by then, since its context opens the preferences.
			singleton = new SettingManager(MainActivity.getActivity());
		}
		return singleton;
	}	
	
	private SettingManager(Context ctx) {
		super();
		this.context = ctx;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		ed = prefs.edit();
		
		strbuilder = new StringBuilder();
	}	
	
	
	
	
	public void setString(String key, String value)
	{
		ed.putString(AddPlayerName(key), value);
	}
	public void setCommit()
	{
		// commit writes every staged change at once, synchronously.
		ed.commit();
	}	
	public String getString(String key, String defValue)
	{
		return prefs.getString(AddPlayerName(key), defValue);
	}
	
	public void setInt(String key, int value)
	{
		ed.putInt(AddPlayerName(key), value);
	}	
	public void setFloat(String key, float value)
	{
		ed.putFloat(AddPlayerName(key), value);
	}	
	public int getInt(String key, int defValue)
	{
		return prefs.getInt(AddPlayerName(key), defValue);
	}
	public float getFloat(String key, float defValue)
	{
		return prefs.getFloat(AddPlayerName(key), defValue);
	}
	
	public void setBoolean(String key, boolean value)
	{
		ed.putBoolean(AddPlayerName(key), value);
	}
	public boolean isBoolean(String key, boolean defValue)
	{
		return prefs.getBoolean(AddPlayerName(key), defValue);
	}	
	
	
	/**
	 * Java-serializes obj, Base64-encodes the bytes and stores them as a string under the suffixed
	 * key; obj must be Serializable, and like the other setters it needs setCommit to persist.
	 */
	public void setObject(String key, Object obj) throws IOException, ClassNotFoundException {  //객체를 String타입으로 세이브하기위한 꼼수
		  ByteArrayOutputStream baout = new ByteArrayOutputStream();
		  ObjectOutputStream oout = new ObjectOutputStream(baout);
		  oout.writeObject(obj);
		  oout.close();     
		  byte[] buf = baout.toByteArray();
		  baout.close();     
		  String str = Base64.encodeToString(buf, Base64.DEFAULT);
		  setString(key, str);      
		 }
		 public Object getObject(String key) throws IOException, ClassNotFoundException {
		  Object o = null;  
		  String str = getString(key, null);
		  // Returns null when nothing is stored under the key; otherwise reverses setObject.
		  if (str != null) {
		   byte[] buf = Base64.decode(str, Base64.DEFAULT);
		   ByteArrayInputStream bain = new ByteArrayInputStream(buf);
		   ObjectInputStream oin = new ObjectInputStream(bain);
		   o = oin.readObject();
		   bain.close();
		   oin.close();
		  }
		  return o;
		 }
		 
		 private String AddPlayerName(String _str)
		 {
			 // One builder is cleared and reused per call; for key option_vibration and display
			 // name P1 the stored key is option_vibrationP1.
			 strbuilder.delete(0, strbuilder.length());
			 strbuilder.append(_str);
			 strbuilder.append(MainActivity.getActivity().displayName);
			 return strbuilder.toString();
		 }	
}
