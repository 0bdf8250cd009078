/*
 * Builds one row of an option menu: a label sprite plus three toggle sprites placed 505, 620 and
 * 741 pixels right of the row origin. Control reads only the first pointer. A touch-down inside
 * m_Rect advances m_State through 0, 1, 2 and back to 0. Mode 2 moves m_isTouch from 1 to 2 if the
 * point is still inside m_Rect, and back to 0 otherwise. Update turns m_State into toggle frames,
 * with frame 0 as the on image and frame 1 as off. Only type 0 loads a label image, builds the
 * toggle hit rectangles and sets frames.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class OptionButtonObject extends CGameObject {
	public static final int BUTTON_VOLUME = 0;
	public static final int BUTTON_VIBRATION = 1;
	public static final int BUTTON_SENSITIVITY = 2;
	public static final int BUTTON_INFOMATION = 3;
	public static final int BUTTON_BACK = 4;

	public OptionButtonObject(int _layerorder, int _posX, int _posY, int _type) {
		m_LayerOrder = _layerorder;
		m_Type = _type;

		// Types other than 0 add no label texture.
		switch (m_Type) {
		case 0:
			_sprite.AddTexture("images/title/optiop_vibvra.png");
			break;
		}
		m_Pos.x = _posX;
		m_Pos.y = _posY;

		// m_Rect spans the label from its top-left corner and is the area that Control tests.
		m_Rect.set(m_Pos.x, m_Pos.y, m_Pos.x + this._sprite._imagesize.x,
				m_Pos.y + this._sprite._imagesize.y);
		this._sprite.SetRenderBase(3);
		_sprite.SetRenderBase(0, this._sprite._imagesize.y / 2 - 17 + 0);
		// _position now refers to the same object as m_Pos, so later changes to m_Pos also move
		// the label.
		this._sprite._position = m_Pos;
		this._sprite.SetKeyFrameMoveMode(true);
		m_TargetX = m_Pos.x + 320;

		// Each toggle gets the on image as frame 0 and the off image as frame 1, the indices that
		// Update selects.
		_radio_1.AddTexture("images/title/toggle_on.png");
		_radio_1.AddTexture("images/title/toggle_off.png");
		_radio_2.AddTexture("images/title/toggle_on.png");
		_radio_2.AddTexture("images/title/toggle_off.png");
		_radio_3.AddTexture("images/title/toggle_on.png");
		_radio_3.AddTexture("images/title/toggle_off.png");

		_radio_1.SetRenderBase(4);
		_radio_1.SetPosition(m_Pos.x + 505, m_Pos.y);

		_radio_2.SetRenderBase(4);
		// _radio_2 sits at the right (+741) and _radio_3 in the middle (+620), which is why m_Rmid
		// uses _radio_3 and m_Rright uses _radio_2.
		_radio_2.SetPosition(m_Pos.x + 741, m_Pos.y);

		_radio_3.SetRenderBase(4);
		_radio_3.SetPosition(m_Pos.x + 620, m_Pos.y);

		if (m_Type == 0) {
			// Each rectangle is centred on its toggle, half the image size to each side. With
			// m_Pos.x 100 and a 40-pixel-wide toggle, m_Rleft spans x 585 to 625.
			m_Rleft.set(m_Pos.x + 505 - this._radio_1._imagesize.x / 2, m_Pos.y
					- (this._radio_1._imagesize.y / 2), m_Pos.x + 505
					+ this._radio_1._imagesize.x / 2, m_Pos.y
					+ (this._radio_1._imagesize.y / 2));
			m_Rmid.set(m_Pos.x + 620 - this._radio_3._imagesize.x / 2, m_Pos.y
					- (this._radio_3._imagesize.y / 2), m_Pos.x + 620
					+ this._radio_3._imagesize.x / 2, m_Pos.y
					+ (this._radio_3._imagesize.y / 2));
			m_Rright.set(m_Pos.x + 741 - this._radio_2._imagesize.x / 2, m_Pos.y
					- (this._radio_2._imagesize.y / 2), m_Pos.x + 741
					+ this._radio_2._imagesize.x / 2, m_Pos.y
					+ (this._radio_2._imagesize.y / 2));
		}
	}

	float m_TrickY;
	private PointF m_TouchPt = new PointF();
	private Sprite _sprite = new Sprite();
	private Sprite _radio_1 = new Sprite();
	private Sprite _radio_2 = new Sprite();
	private Sprite _radio_3 = new Sprite();

	/**
	 * Starting at 9, the first touch-down inside m_Rect steps to 10 and wraps to 0; until then
	 * Update sets no radio frame.
	 */
	private int m_State = 9;
	private int m_Type = 9;
	/**
	 * m_isTouch is 0 before a press, 1 after a press inside m_Rect, and 2 once mode 2 is seen
	 * still inside.
	 */
	private int m_isTouch = 0;

	float m_FadeV = 0;

	public void Render(GL10 gl) {
		this._sprite.RenderSprite(gl);

		this._radio_1.RenderSpriteAnimation(gl);
		this._radio_2.RenderSpriteAnimation(gl);
		this._radio_3.RenderSpriteAnimation(gl);
		// Debug lines are drawn across the left and right hit rectangles only.
		TDebug.DrawLine(m_Rleft.left, m_Rleft.top, m_Rleft.right,
				m_Rleft.bottom, gl);
		TDebug.DrawLine(m_Rright.left, m_Rright.top, m_Rright.right,
				m_Rright.bottom, gl);
	}

	private RectF m_Rleft = new RectF();
	private RectF m_Rmid = new RectF();
	private RectF m_Rright = new RectF();
	float m_TargetX;

	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}

	public void Control(MotionEvent event) {
		switch (UserTouchEvent.m_Pt[0].m_touch_mode) {
		case 0:
			// A touch-down inside m_Rect advances m_State through 0, 1, 2; both branches do the
			// same.
			if (m_Rect.contains(UserTouchEvent.m_Pt[0].m_TouchX,
					UserTouchEvent.m_Pt[0].m_TouchY)) {
				if (!toggle) {
					m_State++;
					toggle = !toggle;
				} else {
					m_State++;
					toggle = !toggle;
				}

				// From 2, a press gives 3 and wraps to 0. The starting 9 becomes 10 and also wraps
				// to 0.
				if (m_State > 2) {
					m_State = 0;
				}
			}

			// The point is stored only on the first press; later presses leave m_TouchPt unchanged
			// while m_isTouch is nonzero.
			if (m_Rect.contains(UserTouchEvent.m_Pt[0].m_TouchX,
					UserTouchEvent.m_Pt[0].m_TouchY) && m_isTouch == 0) {
				m_TouchPt.set(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY);

				m_isTouch = 1;
			}

			break;

		case 2:
			if (this.m_isTouch == 1) {
				if (m_Rect.contains(UserTouchEvent.m_Pt[0].m_TouchX,
						UserTouchEvent.m_Pt[0].m_TouchY)) {
					this.m_isTouch = 2;
				} else {
					m_isTouch = 0;
				}
			}
			break;
		}
	}

	boolean toggle = false;

	public void Update(float Ticks) {
		// State 0 lights the left toggle, 1 lights the middle one (_radio_3), and 2 lights the
		// right one (_radio_2).
		if (this.m_Type == BUTTON_VOLUME) {
			if (this.m_State == 0) {
				this._radio_1.SetCurrentAniIndex(0);
				this._radio_2.SetCurrentAniIndex(1);
				this._radio_3.SetCurrentAniIndex(1);
			}
			if (this.m_State == 1) {
				this._radio_1.SetCurrentAniIndex(1);
				this._radio_2.SetCurrentAniIndex(1);
				this._radio_3.SetCurrentAniIndex(0);
			}
			if (this.m_State == 2) {
				this._radio_1.SetCurrentAniIndex(1);
				this._radio_2.SetCurrentAniIndex(0);
				this._radio_3.SetCurrentAniIndex(1);
			}
		}
	}
}
