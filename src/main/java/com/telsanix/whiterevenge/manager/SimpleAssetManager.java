/*
 * Reads files from the app's assets through the AssetManager taken from MainActivity. Images are
 * decoded into an ExBitmap only when BitmapManager holds no texture under that path, and text is
 * decoded as Shift_JIS.
 */
package com.telsanix.whiterevenge.manager;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.util.ExBitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectStreamException;
import java.io.UnsupportedEncodingException;

public class SimpleAssetManager {
	public AssetManager ast;
	
	private static volatile SimpleAssetManager singleton = null;

	private Object readResolve() throws ObjectStreamException {
		return singleton;
	}

	public static SimpleAssetManager GetInstance() {
		if (singleton == null) {
			synchronized (SimpleAssetManager.class) {
				if (singleton == null) {
					singleton = new SimpleAssetManager();
				}
			}
		}
		return singleton;
	}	

	private SimpleAssetManager() {
		ast =MainActivity.getActivity().getResources().getAssets();
	}
	
	public ExBitmap AssetLoad_Image(String _filepath)
	{
		InputStream is_img;
		ExBitmap bitmap = null;
		// Returns null when a texture already exists for the path, which BitmapManager.load_bmp
		// skips; the path is also the key under which ReloadAllBitmap reopens the asset.
		if (BitmapManager.GetInstance().getTexture(_filepath) == null)
		{
			is_img = null;
			try {
				is_img = ast.open(_filepath);
			} catch (IOException e) {
				e.printStackTrace();			
			}
			// The path stays with the bitmap so it can serve as its texture key.
			bitmap = new ExBitmap(BitmapFactory.decodeStream(is_img), _filepath);
			if (is_img != null) {
				try {
					is_img.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		return bitmap;
	}	
	
	public String AssetLoad_Text(String _filepath)
	{
		InputStream is_txt;
		is_txt = null;
		try {
			is_txt = ast.open(_filepath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		BufferedReader ReadData = null;
		try {
			// Asset text must be Shift_JIS encoded to decode correctly.
			ReadData = new BufferedReader(new InputStreamReader(is_txt, "Shift_JIS"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder str = new StringBuilder();
		String buff = null;

		try {
			while ((buff = ReadData.readLine()) != null) {
				// readLine strips line endings, so each line is re-ended with a newline: "a\r\nb"
				// becomes "a\nb\n".
				str.append(buff+"\n");
			}
			ReadData.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}	
		
		return str.toString();
	}
}
