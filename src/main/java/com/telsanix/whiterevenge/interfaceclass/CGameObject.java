/*
 * Base type for every object in a scene. It holds position, bounds, layer order, a camera flag, a
 * removal flag and a TAG that identifies its kind. Subclasses supply Update, Render and Control,
 * and may override Communication to react to other objects. Mutable statics hold the movement and
 * scroll speeds shared by all objects, with constant sets of tag and sound ids.
 */
package com.telsanix.whiterevenge.interfaceclass;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.util.SpriteAnimation;

import javax.microedition.khronos.opengles.GL10;

public abstract class CGameObject {
	/**
	 * These speeds are static and mutable, so a change affects all objects at once. The REMEMBER*
	 * pair starts equal to them.
	 */
	public static float OBJECTSPEED = 120f;
	public static float SCROLLSPEED = 500f;
	public static float REMEMBEROBJECTSPEED = 120f;
	public static float REMEMBERSCROLLSPEED = 500f;

    /**
     * Tag ids run from 0 to 17 and are stored in the TAG field.
     */
    public static final int TAG_NONE = 0;
    public static final int TAG_A = 1;
    public static final int TAG_B = 2;
    public static final int TAG_SHOOT = 3;
    public static final int TAG_ENEMY = 4;
    public static final int TAG_PLAYER = 5;
    public static final int TAG_EXPENEMY = 6;
    public static final int TAG_EXPLOSION = 7;
    public static final int TAG_FIRE = 8;
    public static final int TAG_MONEY = 9;
    public static final int TAG_SCORE = 10;
    public static final int TAG_COIN = 11;
    public static final int TAG_MAGNET = 12;
    public static final int TAG_BOOST = 13;
    public static final int TAG_OBSTACLE = 14;
    public static final int TAG_POWERUP = 15;
    public static final int TAG_GAMETIMER = 16;
    public static final int TAG_HEART = 17;

    /**
     * Sound ids run from 0 to 16 in a row.
     */
    public static final int SOUND_ALERT = 0;
    public static final int SOUND_COIN = 1;
    public static final int SOUND_ENEMYDIE = 2;
    public static final int SOUND_ITEMGET = 3;
    public static final int SOUND_SKILL = 4;
    public static final int SOUND_FIRE = 5;
    public static final int SOUND_OBSTACLEBROKEN = 6;
    public static final int SOUND_SHOT = 7;
    public static final int SOUND_HIT = 8;
    public static final int SOUND_GEMBOOM = 9;
    public static final int SOUND_BIGSHOT = 10;
    public static final int SOUND_TING = 11;
    public static final int SOUND_SHOPMONEY = 12;
    public static final int SOUND_SHOPBUTTON = 13;
    public static final int SOUND_SHOPOPENDOOR = 14;
    public static final int SOUND_SHOPCLOSEDOOR = 15;
    public static final int SOUND_EXPLOSIONENEMYDIE = 16;

	/**
	 * Static, so a single flag is shared by all objects.
	 */
	public static boolean m_isTouchAvailable = true;
    /**
     * Values passed as CommuniType to Communication.
     */
    public static final int COMMUNICATE_SEND = 0;
    public static final int COMMUNICATE_RECIEVE = 1;

    public PointF m_Pos;
    public RectF m_Rect;
    public int m_LayerOrder;
    public boolean m_CameraAffect;
    /**
     * A final instance field, so every object has the same value, 680.
     */
    public final float BASE_YPOS = 680;
    public boolean m_Eliminate;
    public int TAG;
    /**
     * Static counter shared across all objects and scenes.
     */
    public static int m_TutorialCount = 0;


    protected SpriteAnimation m_Animation;


    /**
     * New objects sit at (0,0) with an empty rect and layer 0, follow the camera, are not
     * eliminated and carry TAG_NONE.
     */
    public CGameObject()
    {
        m_Pos = new PointF();
        m_Rect = new RectF();
        m_LayerOrder = 0;
        m_CameraAffect = true;
        m_Eliminate = false;
        TAG = TAG_NONE;

    }

    public abstract void Update(float Ticks);
    public abstract void Render(GL10 gl);
    public abstract void Control(MotionEvent event);
    /**
     * The default returns false, and subclasses override it to respond.
     */
    public boolean Communication(CGameObject _object, int CommuniType){return false;}


}
