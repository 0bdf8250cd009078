package com.telsanix.whiterevenge.manager;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.util.ExBitmap;
import com.telsanix.whiterevenge.util.SimpleText;
import com.telsanix.whiterevenge.util.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Process-wide cache of GL textures keyed by string. Every load checks the key first, so a key is
 * uploaded once until ReleaseAllBitmap.
 */
public class BitmapManager {
	private static volatile BitmapManager singleton = null;

	private BitmapManager() {
	}

	private Object readResolve() throws ObjectStreamException {
		return singleton;
	}



	public static BitmapManager GetInstance() {
		if (singleton == null) {
			synchronized (BitmapManager.class) {
				if (singleton == null) {
					singleton = new BitmapManager();
				}
			}
		}
		return singleton;
	}

	public GL10 mGl;
	public float m_TextureMaxSize;

	private HashMap<String, Texture> mTextureMap = new HashMap<String, Texture>();
	public Typeface mTypeface;

	public void SetGL(GL10 gl) {
		this.mGl = gl;
	}

	/**
	 * 저장중인 모든 비트맵을 릴리즈한다.
	 */
	public void ReleaseAllBitmap() {

		// Each texture is deleted through the GL given to SetGL, so SetGL must have been called
		// with the live context before this runs.
		if (!this.mTextureMap.isEmpty()) {
			Iterator<Texture> iter = this.mTextureMap.values().iterator();
			while (iter.hasNext()) {
				Texture temp = iter.next();
				temp.DeleteTexture(this.mGl);
			}
			this.mTextureMap.clear();
			TDebug.print("ReleaseAllBitmap");
		}
	}

	/**
	 * After the GL context was made anew, uploads every cached texture again through the GL given
	 * to SetGL: resource ids and asset paths from their source, while a text texture is drawn
	 * again by its sprite once its old name is gone. All old names go first, so that none of them
	 * deletes a texture that the new context has just handed the same name.
	 */
	public void ReloadAllBitmap() {
		for (Texture texture : this.mTextureMap.values()) {
			texture.DeleteTexture(this.mGl);
		}
		for (Map.Entry<String, Texture> entry : this.mTextureMap.entrySet()) {
			Texture texture = entry.getValue();
			String key = entry.getKey();
			if (key.matches("\\d+")) {
				texture.LoadTexture(this.mGl, Integer.parseInt(key));
			} else if (!key.equals(texture.toString())) {
				try (InputStream in = SimpleAssetManager.GetInstance().ast.open(key)) {
					texture.LoadTexture_file(this.mGl, BitmapFactory.decodeStream(in));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 해당하는 resource id의 비트맵 파일을 로드한다.
	 */
	public void load(int resId, GL10 gl) {

		// Resource ids are keyed by their decimal text, e.g. id 42 becomes "42", and share one map
		// with path and text keys.
		String temp = Integer.toString(resId);
		if (!this.mTextureMap.containsKey(temp)) {
			Texture texture = new Texture();
			texture.LoadTexture(gl, resId);
			this.mTextureMap.put(temp, texture);
		}
	}

	public void load_bmp(ExBitmap _bmp, GL10 gl) {

		if (_bmp != null) {
			// Keyed by file path, so a second bitmap with the same path is not uploaded.
			if (!this.mTextureMap.containsKey(_bmp.bmp_path)) {
				Texture texture = new Texture();
				texture.LoadTexture_file(gl, _bmp.bmp);
				this.mTextureMap.put(_bmp.bmp_path, texture);
			}
		}
	}

	public void load_text(SimpleText _txt, GL10 gl) {

		// Keyed by the text itself, so the same string reuses its first texture.
		if (!this.mTextureMap.containsKey(_txt.m_text_string)) {
			Texture texture = new Texture();
			texture.LoadTexture_file(gl, _txt.m_text_bmp);
			this.mTextureMap.put(_txt.m_text_string, texture);
		}
	}

	public void load_text(Texture texture) {

		if (!this.mTextureMap.containsKey(texture.toString())) {
			this.mTextureMap.put(texture.toString(), texture);
		}
	}	


	/**
	 * Returns null when the id was never loaded or the cache has been released.
	 */
	public Texture getTexture(int resId) {
		Texture texture = null;
		String temp = Integer.toString(resId);
		if (!this.mTextureMap.containsKey(temp)) {
			texture = null;
		} else {
			assert (this.mTextureMap.containsKey(temp)) : "Bitmap파일을 로드하지 않았습니다";
			texture = this.mTextureMap.get(temp);
		}
		return texture;
	}

	public Texture getTexture(String resId) {
		Texture texture = null;
		if (!this.mTextureMap.containsKey(resId)) {
			texture = null;
		} else {
			assert (this.mTextureMap.containsKey(resId)) : "Bitmap파일을 로드하지 않았습니다";
			texture = this.mTextureMap.get(resId);
		}
		return texture;
	}		
}
