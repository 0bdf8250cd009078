/*
 * Holds everything needed to draw one 2D image, frame animation or text block through OpenGL ES: a
 * list of Texture frames plus position, anchor pivot, size, scale, rotation and an RGBA tint, and
 * hands them to the Texture draw methods. UpdateAnimation advances _ani_currentindex, which the
 * *Animation render methods use to pick a frame; UpdateFontAnimation advances a character count
 * that RenderFontAnimation uses to reveal text step by step. Text needs SetFontTextMode first (it
 * creates the Paint and the text texture), then SetFontDrawArea, then SetFontString, which wraps
 * the text and computes _imagesize. KeyFrameMove and KeyFrameRotate are called once per frame
 * while their mode flag is set, and they interpolate position or angle over a total time.
 */
package com.telsanix.whiterevenge.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.telsanix.whiterevenge.manager.BitmapManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	/**
	 * Animation frames. Index 0 is what the non-indexed render and shadow methods draw; in text
	 * mode the list holds the single texture created by SetFontTextMode.
	 */
	public ArrayList<Texture> _imagelist;
	
	/**
	 * Reused by GetRect, so every caller gets the same RectF instance back and later calls
	 * overwrite it.
	 */
	private RectF _rect;

	/**
	 * Passed to each Texture draw call right after the screen position; the sprite-pack render
	 * methods pass a _spritepackposition entry in its place.
	 */
	public PointF _spriteposition;
	public PointF _position;
	/**
	 * Offset added to _position before drawing, stored as the negated anchor so that _position
	 * names the anchor point. For example, a 100x50 image with POS_CENTERCENTER gets (-50, -25).
	 */
	public PointF _basepivot;
	/**
	 * Drawn width and height. It comes from the first texture added, or from SetFontString in text
	 * mode.
	 */
	public PointF _imagesize;
	public PointF _scalesize;
	public PointF _scalebaseposition;
	public PointF _rotatebaseposition;
	/**
	 * SetRotateAngle keeps this in the open range (-360, 360), because Java's % keeps the sign of
	 * the dividend.
	 */
	public float _rotateangle			= 0f;
	
	/**
	 * RGBA multipliers, each set to 1 by every constructor. Shadow draws receive only the alpha
	 * entry.
	 */
	public float[] _color4				= new float[4];
	
	/**
	 * Frame duration, in the same units as the elapsedTime passed to the update methods.
	 */
	public float _ani_time;
	public float _ani_currenttime;
	public int _ani_currentrepeat;
	/**
	 * -1 loops forever; any other value is the number of passes through start..end before
	 * stopping.
	 */
	public int _ani_repeat;
	public int _ani_currentindex;
	public int _ani_startindex;
	public int _ani_endindex;
	/**
	 * Frame to rest on after the last repeat; -1 means go back to _ani_startindex.
	 */
	public int _ani_repeatendindex;
	/**
	 * One of the POS_* anchors. POS_DEFAULT matches no case in SetRenderBase(int), so a pivot set
	 * through SetRenderBase(float, float) survives the per-frame SetRenderBase calls in the text
	 * renders.
	 */
	public int _renderbase;
	
	public float _CircleSprite_Angle;
	public boolean _CircleSprite_isAppearSprite;
	public boolean _CircleSprite_isClockwise;
	/**
	 * Per-frame offsets indexed by _ani_currentindex in the pack render methods, so the array
	 * needs at least _ani_endindex + 1 entries.
	 */
	public PointF[] _spritepackposition;
	
	public static final int FONT_ALIGN_HEIGHT_TOP = 0;
    public static final int FONT_ALIGN_HEIGHT_CENTER = 1;
    public static final int FONT_ALIGN_HEIGHT_BOTTOM = 2;
    
    public static final int FONT_ALIGN_WIDTH_LEFT = 0;
    public static final int FONT_ALIGN_WIDTH_CENTER = 1;
    public static final int FONT_ALIGN_WIDTH_RIGHT = 2;
	
	private Paint _paint;
	private Typeface _typeface;
	private PointF _fontshadowposition;
	private float _fontshadowradius;
	private int[] _fontshadowcolor;
	private int _fontsize;
	private String _fontname;
	private String _str;
	private float _fontwidthmax;
	private float _fontheightmax;
	private int _fontheightalign;
	/**
	 * Vertical offset of the text inside the draw area, computed by SetFontHeightAlign.
	 */
	private float _fontheightalignsize;
	/**
	 * Height of the laid-out text; it is tracked only when a fixed draw-area height is set.
	 */
	private float _fontrealheight;
	/**
	 * Set whenever text, font or shadow settings change, passed to DrawTextTexture, and cleared
	 * after each text render.
	 */
	private boolean _fontforcechange;
	/**
	 * Extra pixels between lines. It starts at one fifth of the font spacing.
	 */
	private int _fontmultilinespace;
	/**
	 * Number of leading characters RenderFontAnimation draws, from 0 up to the string length.
	 */
	private int _fontanimateindex;
	private boolean _ismultiline;
	private StringBuilder builder;
	
	public static final int POS_DEFAULT = -1;
	
	public static final int POS_LEFTTOP = 0;
	public static final int POS_CENTERTOP = 1;
	public static final int POS_RIGHTTOP = 2;
	public static final int POS_LEFTCENTER = 3;
	public static final int POS_CENTERCENTER = 4;
	public static final int POS_RIGHTCENTER = 5;
	public static final int POS_LEFTBOTTOM = 6;
	public static final int POS_CENTERBOTTOM = 7;
	public static final int POS_RIGHTBOTTOM = 8;
	
	public static final int ANGLE_CLOCKWISE = 1;
	public static final int ANGLE_ANTICLOCKWISE = -1;
	
	private float _keyframetargetangle;
	private float _keyframetargetmovex;
	private float _keyframetargetmovey;
	private float _prevkeyframeangle;
	private float _prevpositionx;
	private float _prevpositiony;
	/**
	 * Time accumulated in the current move. Zero means the move has not started, and the next
	 * KeyFrameMove call captures the start position.
	 */
	public float _elapsedkeymoveframe;
	public float _elapsedkeyrotateframe;
	public boolean _iskeyframemovemode;
	public boolean _iskeyframerotatemode;
	public boolean _ani_previndexcheck;
	
	
/**
 * Empty sprite. _imagesize stays 0x0 until AddTexture or the text setup fills it.
 * _ani_currentrepeat is left at Java's default of 0.
 */
public Sprite() {
		
		for(int i=0; i<_color4.length; i++)
			_color4[i] = 1f;
		
		_imagelist			= new ArrayList<Texture>();
		_position 			= new PointF(0f, 0f);
		_basepivot			= new PointF(0f, 0f);
		_imagesize			= new PointF(0f, 0f);
		_scalesize			= new PointF(1f, 1f);
		_scalebaseposition 	= new PointF(0f, 0f);
		_rotatebaseposition = new PointF(0f, 0f);
		_spriteposition		= new PointF(0f, 0f); 
		_rect				= new RectF(0f, 0f, 0f, 0f);
		_ani_time 			= 0.1f;
		_ani_currenttime 	= 0f;
		_ani_repeat 		= 1;
		_ani_currentindex 	= 0;
		_ani_startindex		= 0;
		_ani_endindex 		= 0;
		_ani_repeatendindex = -1;
		_renderbase 		= POS_DEFAULT;
		_CircleSprite_Angle = 0;

		_elapsedkeymoveframe	= 0;
		_elapsedkeyrotateframe	= 0;
		_iskeyframemovemode		= false;
		_iskeyframerotatemode	= false;
		
		_ani_previndexcheck = false;
	}
	
	/**
	 * Takes the texture registered under id in BitmapManager as frame 0 and uses its pixel size.
	 * _ani_endindex stays 0, so only that frame is in the animation range.
	 */
	public Sprite(int id) {
		
		for(int i=0; i<_color4.length; i++)
			_color4[i] = 1f;
		
		_imagelist			= new ArrayList<Texture>();
		_imagelist.add(BitmapManager.GetInstance().getTexture(id));
		_position 			= new PointF(0f, 0f);
		_basepivot			= new PointF(0f, 0f);
		_imagesize			= new PointF(_imagelist.get(0).imgWidth, _imagelist.get(0).imgHeight);
		_scalesize			= new PointF(1f, 1f);
		_scalebaseposition 	= new PointF(0f, 0f);
		_rotatebaseposition = new PointF(0f, 0f);
		_spriteposition		= new PointF(0f, 0f); 
		_rect				= new RectF(0f, 0f, 0f, 0f);
		_ani_time 			= 0.1f;
		_ani_currenttime 	= 0f;
		_ani_repeat 		= 1;
		_ani_currentindex 	= 0; 
		_ani_startindex		= 0;
		_ani_endindex 		= 0;
		_ani_repeatendindex = -1;
		_renderbase 		= POS_DEFAULT;
		_CircleSprite_Angle = 0;
		
		_elapsedkeymoveframe	= 0;
		_elapsedkeyrotateframe	= 0;
		_iskeyframemovemode		= false;
		_iskeyframerotatemode	= false;
		
		_ani_previndexcheck = false;
	}
	
	/**
	 * Same as the id constructor, but uses the given texture directly. Its imgWidth and imgHeight
	 * become the drawn size.
	 */
	public Sprite(Texture _texture) {
		
		for(int i=0; i<_color4.length; i++)
			_color4[i] = 1f;
		
		_imagelist			= new ArrayList<Texture>();
		_imagelist.add(_texture);
		_position 			= new PointF(0f, 0f);
		_basepivot			= new PointF(0f, 0f);
		_imagesize			= new PointF(_imagelist.get(0).imgWidth, _imagelist.get(0).imgHeight);
		_scalesize			= new PointF(1f, 1f);
		_scalebaseposition 	= new PointF(0f, 0f);
		_rotatebaseposition = new PointF(0f, 0f);
		_spriteposition		= new PointF(0f, 0f); 
		_rect				= new RectF(0f, 0f, 0f, 0f);
		_ani_time 			= 0.1f;
		_ani_currenttime 	= 0f;
		_ani_repeat 		= 1;
		_ani_currentindex 	= 0; 
		_ani_startindex		= 0;
		_ani_endindex 		= 0;
		_ani_repeatendindex = -1;
		_renderbase 		= POS_DEFAULT;
		_CircleSprite_Angle = 0;
		
		_elapsedkeymoveframe	= 0;
		_elapsedkeyrotateframe	= 0;
		_iskeyframemovemode		= false;
		_iskeyframerotatemode	= false;
		
		_ani_previndexcheck = false;
	}
	
	/**
	 * The text setup runs only while the sprite has no textures. Later calls only refresh the
	 * paint, and only when the size or name differs from the stored one.
	 */
	public void SetFontTextMode(int _fontsize, String _fontname)
	{
		if(_imagelist.size() == 0)
		{
			Texture _texture = new Texture();
			BitmapManager.GetInstance().load_text(_texture);
			_imagelist.add(_texture);
			_ani_endindex = _imagelist.size()-1;
			
			_paint					= new Paint(Paint.ANTI_ALIAS_FLAG);
			_fontshadowposition		= new PointF(0f, 0f);
			_fontshadowradius		= 0f;
			// The shadow colour channels are zeroed here, but the loop below sets each one to 10,
			// so the initial shadow colour is rgb(10, 10, 10).
			_fontshadowcolor		= new int[3];
			
			for(int i=0; i<_fontshadowcolor.length; i++)
				_fontshadowcolor[i] = 0;
			
			// _fontsize is 0 and _fontname is "" at this point, so the comparison below always
			// refreshes the paint on the first call, unless the caller passes size 0 with an empty
			// name.
			this._fontsize		= 0;
			this._fontname		= "";
			_str				= "";
			_fontshadowradius	= 0f;
			_fontshadowposition.set(0f, 0f);
			_fontwidthmax	  	= 0f;
			_fontheightmax   	= 0f;
			_fontheightalign 	= FONT_ALIGN_HEIGHT_TOP;
			_fontrealheight		= 0f;
			_fontheightalignsize= 0f;
			_fontanimateindex	= 0;
			_ismultiline		= true;
			
			for(int i=0; i<_fontshadowcolor.length; i++)
				_fontshadowcolor[i] = 10;
			
			builder = new StringBuilder();
			
			_ani_repeat 		= 1;
		}
		
		// The typeface always comes from BitmapManager.mTypeface. The name passed in only decides
		// whether a refresh happens.
		if(this._fontsize != _fontsize || this._fontname.compareTo(_fontname) != 0)
		{
			this._fontsize = _fontsize;
			this._fontname = _fontname;
			
			_typeface = BitmapManager.GetInstance().mTypeface;
			_paint.setTypeface(_typeface);
			_paint.setTextSize(this._fontsize);
			_paint.setColor(Color.rgb(255, 255, 255));
			this._fontforcechange = true;
			// Default line gap is the font spacing divided by 5 and truncated; for example, a
			// spacing of 42 gives 8.
			this._fontmultilinespace = (int) (_paint.getFontSpacing() / 5f);
		}
	}
	
	public void SetFontIsMultiLine(boolean _b)
	{
		_ismultiline = _b;
	}
	
	/**
	 * Values other than the three FONT_ALIGN_WIDTH constants leave the paint's alignment
	 * unchanged. _paint exists only after SetFontTextMode.
	 */
	public void SetFontWidthAlign(int _align)
	{
		switch(_align)
		{
		case FONT_ALIGN_WIDTH_LEFT:
			_paint.setTextAlign(Paint.Align.LEFT);
			break;
		case FONT_ALIGN_WIDTH_CENTER:
			_paint.setTextAlign(Paint.Align.CENTER);
			break;
		case FONT_ALIGN_WIDTH_RIGHT:
			_paint.setTextAlign(Paint.Align.RIGHT);
			break;
		}
	}
	
	/**
	 * Centre example: draw-area height 100 and text height 40 give (50 - 20) = 30; bottom
	 * alignment gives 60. Both depend on values filled in by SetFontDrawArea and SetFontString,
	 * which is why the text renders call this again every frame.
	 */
	public void SetFontHeightAlign(int _align)
	{
		_fontheightalign = _align;
		
		switch(_fontheightalign)
		{
		case FONT_ALIGN_HEIGHT_TOP:
			_fontheightalignsize = 0f;
			break;
		case FONT_ALIGN_HEIGHT_CENTER:
			_fontheightalignsize = ((_fontheightmax / 2f) - (_fontrealheight / 2f));
			break;
		case FONT_ALIGN_HEIGHT_BOTTOM:
			_fontheightalignsize = _fontheightmax - _fontrealheight;
			break;
		}
	}
	
	/**
	 * Zero or negative values mean no limit. A width above 0 turns on word wrapping in
	 * SetFontString, so set the area before the string.
	 */
	public void SetFontDrawArea(float _maxwidth, float _maxheight)
	{
		_fontwidthmax = _maxwidth;
		_fontheightmax = _maxheight;
	}
	
	/**
	 * An empty string is stored and leaves _imagesize and the change flag untouched. Both text
	 * renders skip drawing while the string is empty.
	 */
	public void SetFontString(String str)
	{
		if(str.compareTo("") == 0)
		{
			_str = str.toString();
		}
		else {
			if(_fontwidthmax > 0)
			{
				// Wrap the text into lines that fit within the draw width
				builder.delete(0, builder.length());
				// Start of the line being built. At step i the code tests character i-1 and
				// measures str[linestart, i).
				int linestart = 0;
				
				if(str.length()>=1) {
					for(int i=1; i<str.length(); i++)
					{
						if(str.substring(i-1, i).compareTo("\n") == 0)
						{
							// An explicit newline ends the line. The newline character itself is
							// dropped, and the next line starts after it.
							builder.append(str.substring(linestart, i-1));
							builder.append("\n");
							linestart = i;
						}
						
					
					// When the line reaches the width, a space at i-1 is dropped at the break. Any
					// other character moves to the next line. For example, if "ab " is too wide,
					// "ab cd" becomes "ab\ncd".
					if(_paint.measureText(str.substring(linestart, i)) >= _fontwidthmax) {
							if (str.substring(i-1, i).compareTo(" ") == 0) {
								builder.append(str.substring(linestart, i - 1));
								builder.append("\n");
								linestart = i;
							}
							else {
								builder.append(str.substring(linestart, i - 1));
								builder.append("\n");
								linestart = i-1;
							}
						}
					}
					// The rest of the string after the last break becomes the final line.
					builder.append(str.substring(linestart, str.length()));
				}
				// The change flag is raised only when the wrapped result differs, so setting the
				// same text every frame does not force a redraw.
				if(_str.compareTo(builder.toString()) != 0)
				{
					_str = builder.toString();
					this._fontforcechange = true;
				}
			}
			else
			{
				if(_str.compareTo(str) != 0)
				{
					_str = str;
					this._fontforcechange = true;
				}
			}
			
			// Measuring starts here. String.split drops trailing empty strings, so trailing blank
			// lines add no height.
			if(_str.indexOf("\n") != -1)
			{
				float tempx		= 0f;
				float _sizex	= 0f;
				float _sizey	= 0f;
				float _nextline = 0f;
				
				if(_fontwidthmax > 0)
				{
					_sizex = _fontwidthmax;
					
					String[] _strarr = _str.split("\n");
					for(String line : _strarr)
					{
						// Each line adds its ascent-to-descent height plus the line gap.
						_nextline += (-_paint.ascent() + _paint.descent()) + _fontmultilinespace;
					}
					// The last line's gap is removed and 1 pixel is added. For example, 3 lines of
					// height 30 with a gap of 6 give 3*36 + 1 - 6 = 103.
					_sizey = _nextline + 1f - _fontmultilinespace;
				}
				else {
					String[] _strarr = _str.split("\n");
					for(String line : _strarr)
					{
						// Without a width limit, the block is as wide as its widest line.
						tempx = _paint.measureText(line);
						if(tempx > _sizex)
							_sizex = tempx;
						
						_nextline += (-_paint.ascent() + _paint.descent()) + _fontmultilinespace;
					}
					
					_sizey = _nextline + 1f - _fontmultilinespace;
				}
				
				_imagesize.x = _sizex;

				// A fixed area height becomes the drawn height, and the real text height is kept
				// for vertical alignment.
				if(_fontheightmax > 0)
				{
					_fontrealheight = _sizey;
					_imagesize.y = _fontheightmax;
				}
				else {
					_imagesize.y = _sizey;
				}
			}
			else {
				if (_fontwidthmax > 0)
					_imagesize.x = _fontwidthmax;
				else
					_imagesize.x = _paint.measureText(this._str);
				if(_fontheightmax > 0)
				{
					// A single line is the ascent-to-descent height plus 1 pixel; paint.ascent()
					// is negative, hence the minus sign.
					_fontrealheight = -_paint.ascent() + _paint.descent() + 1f;
					_imagesize.y = _fontheightmax;
				}
				else {
					_imagesize.y = (-_paint.ascent() + _paint.descent()) + 1f;
				}
			}
		}
	}
	
	/**
	 * Each part marks a change only if it differs. The shadow layer is then reapplied whenever the
	 * flag is set, including when another setter set it earlier. Colour channels are 0-255.
	 */
	public void SetFontShadow(float _radius, float _dx, float _dy, int _r, int _g, int _b)
	{
		if(_fontshadowradius != _radius)
		{
			_fontshadowradius = _radius;
			this._fontforcechange = true;
		}
		
		if(_fontshadowposition.x != _dx || _fontshadowposition.y != _dy)
		{
			_fontshadowposition.set(_dx, _dy);
			this._fontforcechange = true;
		}
		
		if(_fontshadowcolor[0] != _r || _fontshadowcolor[1] != _g || _fontshadowcolor[2] != _b)
		{
			_fontshadowcolor[0] = _r;
			_fontshadowcolor[1] = _g;
			_fontshadowcolor[2] = _b;
			this._fontforcechange = true;
		}
		
		if(_fontforcechange) {
			_paint.setShadowLayer(_fontshadowradius, _fontshadowposition.x, _fontshadowposition.y,
					Color.rgb(_fontshadowcolor[0], _fontshadowcolor[1], _fontshadowcolor[2]));
		}
	}
	
	public void SetFontMultilineSpace(int fontmultilinespace) {
		_fontmultilinespace = fontmultilinespace;
	}
	
	/**
	 * Only the first texture sets the drawn size. Each add extends the end frame to the last index
	 * and leaves the start frame as it is.
	 */
	public void AddTexture(Texture _texture)
	{
		if(_imagelist.size() == 0) {
			_imagesize.set(_texture.imgWidth, _texture.imgHeight);
		}
		_imagelist.add(_texture);
		_ani_endindex = _imagelist.size()-1;
	}
	
	public void AddTexture(int id)
	{
		Texture _texture = BitmapManager.GetInstance().getTexture(id);
		
		if(_imagelist.size() == 0) {
			_imagesize.set(_texture.imgWidth, _texture.imgHeight);
		}
		_imagelist.add(_texture);
		_ani_endindex = _imagelist.size()-1;
	}
	
	public void AddTexture(String id)
	{
		Texture _texture = BitmapManager.GetInstance().getTexture(id);
		
		if(_imagelist.size() == 0) {
			_imagesize.set(_texture.imgWidth, _texture.imgHeight);
		}
		_imagelist.add(_texture);
		_ani_endindex = _imagelist.size()-1;
	}
	
	/**
	 * Entries are spaced horizontally by _sizex; for example, a count of 3 with a size of 64 gives
	 * (0,0), (64,0) and (128,0).
	 */
	public void SetSpritePack(int _count, float _sizex)
	{
		_spritepackposition = new PointF[_count];
		
		for(int i=0; i<_spritepackposition.length; i++)
		{
			_spritepackposition[i] = new PointF();
			_spritepackposition[i].set(i * _sizex, 0);
		}
	}

	public void SetPosition(PointF _pos)
	{
		_position.set(_pos.x, _pos.y);
	}
	
	public void SetPosition(float _posx, float _posy)
	{
		_position.set(_posx, _posy);
	}
	
	public void SetSpritePosition(float posx, float posy)
	{
		this._spriteposition.x = posx;
		this._spriteposition.y = posy;
	}
	
	public void SetSpritePosition(PointF _position)
	{
		this._spriteposition.set(_position.x, _position.y);
	}
	
	public void SetImageSize(PointF _size)
	{
		_imagesize.set(_size.x, _size.y);
	}
	
	public void SetImageSize(float _sizex, float _sizey)
	{
		_imagesize.set(_sizex, _sizey);
	}
	
	public void SetScale(PointF _scale)
	{
		_scalesize.set(_scale.x, _scale.y);
	}
	
	public void SetScale(float _scalex, float _scaley)
	{
		_scalesize.set(_scalex, _scaley);
	}
	
	public void SetScaleBasePosition(PointF _base)
	{
		_scalebaseposition.set(_base.x, _base.y);
	}
	
	public void SetScaleBasePosition(float _posx, float _posy)
	{
		_scalebaseposition.set(_posx, _posy);
	}
	
	/**
	 * The sign is kept: 370 becomes 10, and -370 becomes -10.
	 */
	public void SetRotateAngle(float _angle)
	{
		_rotateangle = _angle % 360f;
	}
	
	public void SetRotateBasePosition(PointF _base)
	{
		_rotatebaseposition.set(_base.x, _base.y);
	}
	
	public void SetRotateBasePosition(float _posx, float _posy)
	{
		_rotatebaseposition.set(_posx, _posy);
	}
	
	public void SetColor3(float _r, float _g, float _b)
	{
		_color4[0] = _r;
		_color4[1] = _g;
		_color4[2] = _b;
	}
	
	public void SetColor4(float _r, float _g, float _b, float _alpha)
	{
		_color4[0] = _r;
		_color4[1] = _g;
		_color4[2] = _b;
		_color4[3] = _alpha;
	}
	
	public void SetAlpha(float _alpha)
	{
		_color4[3] = _alpha;
	}
	
	public void SetAniTime(float _time)
	{
		_ani_time = _time;
	}
	
	public void SetAniRepeat(int _repeat)
	{
		_ani_repeat = _repeat;
	}
	
	public void SetCurrentAniRepeat(int _repeat)
	{
		_ani_currentrepeat = _repeat;
	}
	
	public void SetCurrentAniIndex(int _index)
	{
		_ani_currentindex = _index;
	}
	
	/**
	 * Returns true while the text reveal is still running. Each call advances at most one
	 * character, and the timer restarts from 0 instead of carrying the overflow.
	 */
	public boolean UpdateFontAnimation(float elapsedTime)
	{
		boolean returntemp = false;
		
		if(_ani_repeat == -1) {
			_ani_currenttime += elapsedTime;
			_ani_previndexcheck = false;
			
			if (_ani_currenttime >= _ani_time) {
				_ani_previndexcheck = true;
				
				_fontanimateindex++;
				// The count runs from 0 to the full length inclusive, then wraps to 0, so the
				// empty string and the full text each show for one step.
				if (_fontanimateindex > _str.length()) {
					_fontanimateindex = 0;
				}
				
				_ani_currenttime = 0;
				_fontforcechange = true;
			}
		}
		else 
		{
			if(_ani_currentrepeat < _ani_repeat)
			{
				_ani_currenttime += elapsedTime;
				_ani_previndexcheck = false;
				
				if (_ani_currenttime >= _ani_time) {
					_ani_previndexcheck = true;
					_fontanimateindex++;
					
					if(_fontanimateindex > _str.length()) 
					{
						_fontforcechange = true;
						_ani_currentrepeat++;
						_fontanimateindex = 0;
						
						// After the last pass the full text stays visible, and this call already
						// returns false.
						if(_ani_currentrepeat >= _ani_repeat) 
						{	
							returntemp = true;
							_fontanimateindex = _str.length();
						}
					}
					else
						_fontforcechange = true;
					
					_ani_currenttime = 0;
				}
			}
			else 
			{
				returntemp = true;
			}
		}
		
		return !returntemp;
	}
	
	/**
	 * Returns true while frames are still playing; loop mode always returns true. Example: frames
	 * 0..3 with a repeat of 2 play 0,1,2,3,0,1,2,3. On the tick that passes 3 again the count
	 * reaches 2, the index moves to _ani_repeatendindex or the start frame, and later calls return
	 * false.
	 */
	public boolean UpdateAnimation(float elapsedTime)
	{
		boolean returntemp = false;
		
		if(_ani_repeat == -1) {
			returntemp = true;
			_ani_currenttime += elapsedTime;
			_ani_previndexcheck = false;
			
			if (_ani_currenttime >= _ani_time) {
				_ani_previndexcheck = true;
				
				_ani_currentindex++;

                if (_ani_currentindex > _ani_endindex) {
                    _ani_currentindex = _ani_startindex;
                }
				
				_ani_currenttime = 0;
			}
		}
		else 
		{
			if(_ani_currentrepeat < _ani_repeat)
			{
				returntemp = true;
				_ani_currenttime += elapsedTime;
				_ani_previndexcheck = false;
				
				if (_ani_currenttime >= _ani_time) {
					_ani_previndexcheck = true;
					// With an end index of 0 the frame never advances and each tick returns false.
					// The repeat count never rises either.
					if(_ani_endindex == 0)
						returntemp = false;
					else
						_ani_currentindex++;

					if (_ani_currentindex > _ani_endindex) {


                        _ani_currentrepeat++;
						if(_ani_currentrepeat >= _ani_repeat){
							if(_ani_repeatendindex == -1)
                                _ani_currentindex = _ani_startindex;
							else
							    _ani_currentindex = _ani_repeatendindex;
						}
						else{
							_ani_currentindex = _ani_startindex;
						}
						
					}
					_ani_currenttime = 0;
				}
			}
			else 
			{
				returntemp = false;
			}
		}
		
		return returntemp;
	}
	
	/**
	 * True only after an update call in which the timer crossed _ani_time. Once an animation has
	 * finished, it keeps its last value.
	 */
	public boolean isFrameChanged() {
		return _ani_previndexcheck;
	}
	
	/**
	 * Needed before replaying a finished animation, because _ani_currentrepeat otherwise stays at
	 * its limit. Key-frame state is not touched.
	 */
	public void ResetAnimation()
	{
		_ani_currenttime	= 0;
		_ani_currentrepeat	= 0;
		_ani_currentindex   = _ani_startindex;
		_fontanimateindex	= 0;
	}
	
	public void SetAniStartIndex(int _index)
	{
		_ani_startindex = _index;
		_ani_currentindex = _index;
	}
	
	public void SetAniEndIndex(int _index)
	{
		_ani_endindex = _index;
	} 
	
	public void SetAniStartEndIndex(int _start, int _end)
	{
		_ani_startindex = _start;
		_ani_currentindex = _start;
		_ani_endindex = _end;
	}
	
	public void SetAniRepeatEndIndex(int _index)
	{
		_ani_repeatendindex = _index;
	}
	
	/**
	 * The given point inside the image is negated into the pivot, so it lands on _position.
	 */
	public void SetRenderBase(float _x, float _y)
	{
		_basepivot.set(-_x, -_y);
		_renderbase = POS_DEFAULT;
	}
	
	/**
	 * Uses the current _imagesize, so call it after the size is known. For example,
	 * POS_RIGHTBOTTOM on a 64x32 image gives a pivot of (-64, -32).
	 */
	public void SetRenderBase(int _pos)
	{
		_renderbase = _pos;
		
		switch(_renderbase)
		{
		case POS_LEFTTOP:
			_basepivot.set(0f, 0f);
			break;
		case POS_CENTERTOP:
			_basepivot.set(-(_imagesize.x / 2f), 0f);
			break;
		case POS_RIGHTTOP:
			_basepivot.set(-(_imagesize.x), 0f);
			break;
		case POS_LEFTCENTER:
			_basepivot.set(0f, -(_imagesize.y / 2f));
			break;
		case POS_CENTERCENTER:
			_basepivot.set(-(_imagesize.x / 2f), -(_imagesize.y / 2f));
			break;
		case POS_RIGHTCENTER:
			_basepivot.set(-(_imagesize.x), -(_imagesize.y / 2f));
			break;
		case POS_LEFTBOTTOM:
			_basepivot.set(0f, -(_imagesize.y));
			break;
		case POS_CENTERBOTTOM:
			_basepivot.set(-(_imagesize.x / 2f), -(_imagesize.y));
			break;
		case POS_RIGHTBOTTOM:
			_basepivot.set(-(_imagesize.x), -(_imagesize.y));
			break;
		}
	}
	
	/**
	 * Unscaled, unrotated bounds: position plus pivot, extended by the image size.
	 */
	public RectF GetRect()
	{
		this._rect.set(this._position.x + this._basepivot.x,
				this._position.y + this._basepivot.y,
				this._position.x + this._imagesize.x + this._basepivot.x,
				this._position.y + this._imagesize.y + this._basepivot.y);
		return this._rect;
	}
	
	public void SetKeyFrameRotateMode(boolean _b)
	{
		_iskeyframerotatemode = _b;
	}
	
	/**
	 * Returns true only on the call that finishes. The /1000 on both times cancels out, so only
	 * the ratio matters. Example: start 30, step 90, _wise -1, total 500; after 250 the angle is
	 * 30 - 45 = -15.
	 */
	public boolean KeyFrameRotate(float _elapseangle, int _wise, float _totaltime, float elapsedTime)
	{
		boolean finished = false;
		
		if(_iskeyframerotatemode)
		{
			if(_elapsedkeyrotateframe == 0) {
				_keyframetargetangle = (_rotateangle + (_wise * _elapseangle)) % 360f;
				_prevkeyframeangle 	= _rotateangle;
			}
			
			_elapsedkeyrotateframe += elapsedTime;
			if(_elapsedkeyrotateframe >= _totaltime) {
				// Snapping to the exact target removes any interpolation drift. Clearing the timer
				// lets the next rotation capture a fresh start angle.
				_rotateangle = _keyframetargetangle;
				_iskeyframerotatemode = false;
				_elapsedkeyrotateframe = 0;
				finished = true;
			}
			else 
			{
				float temptime = _elapsedkeyrotateframe / 1000f;
				float temptotaltime = _totaltime / 1000f;
				float tempangle = ((temptime / temptotaltime) * _elapseangle) * _wise;
				SetRotateAngle(_prevkeyframeangle + tempangle); 
			}
		}
		
		return finished;
	}
	
	public void SetKeyFrameMoveMode(boolean _b)
	{
		_iskeyframemovemode = _b;
	}
	
	/**
	 * Linear move from the position captured on the first call. Example: from (0,0) to (100,50)
	 * over 1000, after 250 the position is (25, 12.5).
	 */
	public boolean KeyFrameMove(PointF _target, float _totaltime, float elapsedTime)
	{
		boolean finished = false;
		
		if(_iskeyframemovemode)
		{
			if(_elapsedkeymoveframe == 0) {
				// The offset is fixed at the start of the move. A target that changes mid-move
				// affects only the final snap.
				float _vec_x = _target.x - _position.x;
				float _vec_y = _target.y - _position.y;
				
				_keyframetargetmovex = _vec_x;
				_keyframetargetmovey = _vec_y;
				_prevpositionx 		= _position.x;
				_prevpositiony 		= _position.y;
			}
			
			_elapsedkeymoveframe += elapsedTime;
			if(_elapsedkeymoveframe >= _totaltime) {
				_elapsedkeymoveframe = _totaltime;
				_position.x = _target.x;
				_position.y = _target.y;
				_iskeyframemovemode = false;
				_elapsedkeymoveframe = 0;
				finished = true;
			}
			else 
			{
				float temptime = _elapsedkeymoveframe / 1000f;
				float temptotaltime = _totaltime / 1000f;
				float tempx, tempy;
				
				tempx = _keyframetargetmovex * (temptime / temptotaltime);
				tempy = _keyframetargetmovey * (temptime / temptotaltime);
				
				_position.x = _prevpositionx + tempx;
				_position.y = _prevpositiony + tempy;
				
			}
		}
		return finished;
	}
	
	/**
	 * Same interpolation as the PointF overload, with the target given as two floats.
	 */
	public boolean KeyFrameMove(float _targetx, float _targety, float _totaltime, float elapsedTime)
	{
		boolean finished = false;
		
		if(_iskeyframemovemode)
		{
			if(_elapsedkeymoveframe == 0) {
				float _vec_x = _targetx - _position.x;
				float _vec_y = _targety - _position.y;
				
				_keyframetargetmovex = _vec_x;
				_keyframetargetmovey = _vec_y;
				_prevpositionx 		= _position.x;
				_prevpositiony 		= _position.y;
			}
			
			_elapsedkeymoveframe += elapsedTime;
			if(_elapsedkeymoveframe >= _totaltime) {
				_elapsedkeymoveframe = _totaltime;
				_position.x = _targetx;
				_position.y = _targety;
				_iskeyframemovemode = false;
				_elapsedkeymoveframe = 0;
				finished = true;
			}
			else 
			{
				float temptime = _elapsedkeymoveframe / 1000f;
				float temptotaltime = _totaltime / 1000f;
				float tempx, tempy;
				
				tempx = _keyframetargetmovex * (temptime / temptotaltime);
				tempy = _keyframetargetmovey * (temptime / temptotaltime);
				
				_position.x = _prevpositionx + tempx;
				_position.y = _prevpositiony + tempy;
				
			}
		}
		return finished;
	}
	
	/**
	 * Clears the move mode and both timers. _iskeyframerotatemode is left as it is.
	 */
	public void KeyFrameReset() {
		_iskeyframemovemode	 = false;
		_elapsedkeymoveframe = 0;
		_elapsedkeyrotateframe = 0;
	}
	
	public void SetCircleSprite_isClockwise(boolean _b)
	{
		_CircleSprite_isClockwise = _b;
	}
	
	public void SetCircleSprite_isAppearSprite(boolean _b)
	{
		_CircleSprite_isAppearSprite = _b;
	}
	
	public void SetCircleSprite_Angle(float _angle) 
	{
		_CircleSprite_Angle = _angle;		
	}
	
	/**
	 * The pivot and the vertical alignment are recomputed before drawing, because SetFontString
	 * can change the size after they were set. The draw size adds the shadow offset and radius to
	 * each dimension.
	 */
	public void RenderFont(GL10 gl)
	{
		if(_str.compareTo("") != 0)
		{
			SetRenderBase(_renderbase);
			SetFontHeightAlign(_fontheightalign);
			_imagelist.get(0).DrawTextTexture(gl, _str, _paint, _fontheightalignsize,
					_fontforcechange, _fontmultilinespace, _ismultiline,
					_position.x + _basepivot.x, _position.y + _basepivot.y,
					_spriteposition.x, _spriteposition.y, 
					_imagesize.x + _fontshadowposition.x + _fontshadowradius,
					_imagesize.y + _fontshadowposition.y + _fontshadowradius,
					_rotatebaseposition.x, _rotatebaseposition.y,
					_rotateangle, _scalebaseposition.x, _scalebaseposition.y,
					_scalesize.x, _scalesize.y, _color4[0], _color4[1],
					_color4[2], _color4[3]);
			
			_fontforcechange = false;
		}
	}
	
	public void RenderFontAnimation(GL10 gl)
	{
		if(_str.compareTo("") != 0)
		{
			SetRenderBase(_renderbase);
			SetFontHeightAlign(_fontheightalign);
			// Only the first _fontanimateindex characters are passed to the draw call.
			_imagelist.get(0).DrawTextTexture(gl, _str.substring(0, _fontanimateindex), _paint, _fontheightalignsize,
					_fontforcechange, _fontmultilinespace, _ismultiline,
					_position.x + _basepivot.x, _position.y + _basepivot.y,
					_spriteposition.x, _spriteposition.y, 
					_imagesize.x + _fontshadowposition.x + _fontshadowradius,
					_imagesize.y + _fontshadowposition.y + _fontshadowradius,
					_rotatebaseposition.x, _rotatebaseposition.y,
					_rotateangle, _scalebaseposition.x, _scalebaseposition.y,
					_scalesize.x, _scalesize.y, _color4[0], _color4[1],
					_color4[2], _color4[3]);
			
			_fontforcechange = false;
		}
	}
	
	/**
	 * Always draws the first texture, whatever the animation state.
	 */
	public void RenderSprite(GL10 gl)
	{
		_imagelist.get(0).DrawTexture(gl, 
				_position.x + _basepivot.x, 
				_position.y + _basepivot.y,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[0], 
				_color4[1],
				_color4[2], 
				_color4[3]);
	}
	
	/**
	 * Draws the texture at index, independent of _ani_currentindex.
	 */
	public void RenderSprite(GL10 gl, int index)
	{
		_imagelist.get(index).DrawTexture(gl, 
				_position.x + _basepivot.x, 
				_position.y + _basepivot.y,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[0], 
				_color4[1],
				_color4[2], 
				_color4[3]);
	}
	
	/**
	 * Draws the frame chosen by UpdateAnimation.
	 */
	public void RenderSpriteAnimation(GL10 gl)
	{
		_imagelist.get(_ani_currentindex).DrawTexture(gl, 
				_position.x + _basepivot.x, 
				_position.y + _basepivot.y,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[0], 
				_color4[1],
				_color4[2], 
				_color4[3]);
	}
	
	/**
	 * Appear mode reverses the direction and passes the complement angle; for example, 90 becomes
	 * 270 drawn the other way.
	 */
	public void RenderCircleSprite(GL10 gl) {
		if (_CircleSprite_isAppearSprite) {
			_imagelist.get(_ani_currentindex).DrawCircleSprite(gl,
					!_CircleSprite_isClockwise,
					360f - _CircleSprite_Angle,
					_position.x + _basepivot.x, _position.y + _basepivot.y,
					_spriteposition.x, _spriteposition.y, _imagesize.x,
					_imagesize.y, _rotatebaseposition.x, _rotatebaseposition.y,
					_rotateangle, _scalebaseposition.x, _scalebaseposition.y,
					_scalesize.x, _scalesize.y, _color4[0], _color4[1],
					_color4[2], _color4[3]);
		} else {
			_imagelist.get(_ani_currentindex).DrawCircleSprite(gl,
					_CircleSprite_isClockwise,
					_CircleSprite_Angle,
					_position.x + _basepivot.x, _position.y + _basepivot.y,
					_spriteposition.x, _spriteposition.y, _imagesize.x,
					_imagesize.y, _rotatebaseposition.x, _rotatebaseposition.y,
					_rotateangle, _scalebaseposition.x, _scalebaseposition.y,
					_scalesize.x, _scalesize.y, _color4[0], _color4[1],
					_color4[2], _color4[3]);
		}
	}
	
	/**
	 * Uses the current frame's pack offset instead of _spriteposition, so SetSpritePack must have
	 * been called with enough entries.
	 */
	public void RenderSpritePackAnimation(GL10 gl)
	{
		_imagelist.get(_ani_currentindex).DrawTexture(gl, 
				_position.x + _basepivot.x, 
				_position.y + _basepivot.y,
				_spritepackposition[_ani_currentindex].x,
				_spritepackposition[_ani_currentindex].y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[0], 
				_color4[1],
				_color4[2], 
				_color4[3]);
	}

	/**
	 * The shadow of frame 0, shifted by (_dx, _dy). Only the alpha of the tint is passed.
	 */
	public void RenderSpriteShadow(GL10 gl, float _dx, float _dy)
	{
		_imagelist.get(0).DrawTextureShadow(gl, 
				_position.x + _basepivot.x + _dx, 
				_position.y + _basepivot.y + _dy,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[3]);
	}
	
	/**
	 * The shadow of the texture at index, shifted by (_dx, _dy).
	 */
	public void RenderSpriteShadow(GL10 gl, int index, float _dx, float _dy)
	{
		_imagelist.get(index).DrawTextureShadow(gl, 
				_position.x + _basepivot.x + _dx, 
				_position.y + _basepivot.y + _dy,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[3]);
	}
	
	/**
	 * The shadow of the current animation frame, shifted by (_dx, _dy).
	 */
	public void RenderSpriteShadowAnimation(GL10 gl, float _dx, float _dy)
	{
		_imagelist.get(_ani_currentindex).DrawTextureShadow(gl, 
				_position.x + _basepivot.x + _dx, 
				_position.y + _basepivot.y + _dy,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[3]);
	}
	
	/**
	 * The shadow of the current frame, using that frame's pack offset; needs the same
	 * SetSpritePack setup as RenderSpritePackAnimation.
	 */
	public void RenderSpritePackShadowAnimation(GL10 gl, float _dx, float _dy)
	{
		_imagelist.get(_ani_currentindex).DrawTextureShadow(gl, 
				_position.x + _basepivot.x + _dx, 
				_position.y + _basepivot.y + _dy,
				_spritepackposition[_ani_currentindex].x,
				_spritepackposition[_ani_currentindex].y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[3]);
	}
	
	/**
	 * The shadow of frame 0 drawn at the sprite's own position, with no shift.
	 */
	public void RenderSpriteShadow(GL10 gl)
	{
		_imagelist.get(0).DrawTextureShadow(gl, 
				_position.x + _basepivot.x, 
				_position.y + _basepivot.y,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[3]);
	}
	
	/**
	 * The shadow of the texture at index drawn at the sprite's own position.
	 */
	public void RenderSpriteShadow(GL10 gl, int index)
	{
		_imagelist.get(index).DrawTextureShadow(gl, 
				_position.x + _basepivot.x, 
				_position.y + _basepivot.y,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[3]);
	}
	
	/**
	 * The shadow of the current animation frame drawn at the sprite's own position.
	 */
	public void RenderSpriteShadowAnimation(GL10 gl)
	{
		_imagelist.get(_ani_currentindex).DrawTextureShadow(gl, 
				_position.x + _basepivot.x, 
				_position.y + _basepivot.y,
				_spriteposition.x,
				_spriteposition.y, 
				_imagesize.x, 
				_imagesize.y,
				_rotatebaseposition.x, 
				_rotatebaseposition.y,
				_rotateangle, 
				_scalebaseposition.x, 
				_scalebaseposition.y,
				_scalesize.x, 
				_scalesize.y, 
				_color4[3]);
	}
}
