/*
 * Draws a string into a Bitmap using a typeface loaded from the app's assets. CreateFont must run
 * first, because it builds the Paint and measures the text into bounds, which both drawing methods
 * read. MakeTextToBitmap draws the string that CreateFont measured. RealtimeMakeFontToBitmap
 * measures and draws a new string with the same Paint, so only the text changes, not the font.
 */
package com.telsanix.whiterevenge.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.telsanix.whiterevenge.activity.MainActivity;

public class SimpleText
{
	public String m_text_string = "";
	
	private Typeface typeface = null;
	private Paint paint = null;
	private int m_text_width = 1;
	private int m_text_height = 1;
	private Rect bounds = null;
	private int m_text_size = 1;
	private int m_text_color;
	private float scale = 0.f;
	
	public Bitmap m_text_Basebmp;
	public Bitmap m_text_bmp;
	
	public SimpleText()
	{	
		
	}
	
	public void MakeTextToBitmap()
    {
        // Half the text size is added to each side as padding. Example: size 20 with bounds of 100
        // by 14 gives a 110 by 24 bitmap.
        m_text_width = bounds.width() + (m_text_size / 2);
        m_text_height = bounds.height() + (m_text_size / 2);
        
        m_text_Basebmp = Bitmap.createBitmap( m_text_width, m_text_height, Bitmap.Config.ARGB_8888 );
        m_text_bmp = Bitmap.createBitmap( m_text_Basebmp );
        Canvas canvas = new Canvas( m_text_bmp );
        // The baseline sits at half the canvas height plus half the text height, which roughly
        // centres the text vertically. For a 24-high canvas and 14-high text it is 12 + 7 = 19.
        canvas.drawText( m_text_string, 0, (canvas.getHeight() / 2) + (bounds.height() / 2), paint );
    }
	
	public void RealtimeMakeFontToBitmap(String _string)
    {
		m_text_string = _string;
		// Remeasuring first keeps the bitmap sized to the new string; it still needs CreateFont to
		// have set paint and bounds.
		paint.getTextBounds(m_text_string, 0, m_text_string.length(), bounds);
		
        m_text_width = bounds.width() + (m_text_size / 2);
        m_text_height = bounds.height() + (m_text_size / 2);
        
        m_text_Basebmp = Bitmap.createBitmap( m_text_width, m_text_height, Bitmap.Config.ARGB_8888 );
        m_text_bmp = Bitmap.createBitmap( m_text_Basebmp );
        Canvas canvas = new Canvas( m_text_bmp );
        canvas.drawText( m_text_string, 0, (canvas.getHeight() / 2) + (bounds.height() / 2), paint );
    }
	
	public void CreateFont(String gText, int _size, int _color, String _fontName)
    {
		m_text_string = gText;
		m_text_size = _size;
		m_text_color = _color;
    	
    	Resources resources = MainActivity.getActivity().getResources();
    	
    	// _fontName is a path inside the app's assets, read through the activity's Resources.
    	typeface = Typeface.createFromAsset(resources.getAssets(), _fontName);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(m_text_color);
        paint.setTextSize(m_text_size);
        // Adds a black shadow with radius 0.6, offset 0.4 down, behind every glyph drawn with this
        // paint.
        paint.setShadowLayer(0.6f, 0, 0.4f, Color.BLACK);
        paint.setTypeface(typeface);

        bounds = new Rect();
        paint.getTextBounds(m_text_string, 0, m_text_string.length(), bounds);

    }
}
