/*
 * Holds a Bitmap with its path; a null path throws NullPointerException here.
 */
package com.telsanix.whiterevenge.util;

import android.graphics.Bitmap;

public class ExBitmap
{
	public Bitmap bmp;
	public String bmp_path;
	public ExBitmap(Bitmap _bmp,String _path) 
	{
		bmp = _bmp;
		bmp_path = _path.toString();
	}
	
}
