package com.telsanix.whiterevenge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.GameView;
import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.scene.CSceneOption;
import com.telsanix.whiterevenge.util.Time;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import gpu.StubGL;

/**
 * Plays the host's part for the game under Robolectric: builds MainActivity, then plays the GL
 * thread with the GL stand-in (surface created and changed once, then a frame at a time, the main
 * looper idled between frames) and hands touches to the GameView at game points, or to the dialog on
 * top while one shows, as on a phone.
 */
public class Host {
    /** One frame moves the game clock, which counts whole milliseconds, by 16 ms. */
    private static final long FRAME_MS = 16;
    public static final float FRAME = FRAME_MS / 1000f;

    public final StubGL gpu = new StubGL();
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final GameView view;

    public Host() {
        ResetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This machine's network is closed.
        SetNetwork(NetworkInfo.State.DISCONNECTED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.playview);
        activity.m_Renderer.onSurfaceCreated(gpu.gl, null);
        activity.m_Renderer.onSurfaceChanged(gpu.gl, 480, 800);
    }

    public static void SetNetwork(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
    }

    /** The game keeps its managers in static fields, which live on from one test to the next. */
    private static void ResetSingletons() {
        for (String name : new String[] { "SceneManager", "BitmapManager", "ObjectManager", "SoundManager",
                "SettingManager", "OptionSettingManager", "SimpleAssetManager" }) {
            SetStatic("com.telsanix.whiterevenge.manager." + name, "singleton", null);
        }
        SetStatic("com.telsanix.whiterevenge.util.SimpleCamera", "singleton", null);
        SetStatic("com.telsanix.whiterevenge.util.Time", "singleton", null);
        MainActivity.m_AdHeight = 0;
        CGameObject.m_isTouchAvailable = true;
        CGameObject.m_TutorialCount = 0;
        CGameObject.OBJECTSPEED = CGameObject.REMEMBEROBJECTSPEED;
        CGameObject.SCROLLSPEED = CGameObject.REMEMBERSCROLLSPEED;
        CSceneOption.ChangedScene = 9;
        CSceneOption.b_isInfo = false;
    }

    private static void SetStatic(String className, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One frame of FRAME seconds of game time, whatever real time it takes. */
    public void Frame() {
        Time.GetInstance().setRealTicks(System.currentTimeMillis() - FRAME_MS);
        activity.m_Renderer.onDrawFrame(gpu.gl);
        ShadowLooper.idleMainLooper();
    }

    public void Play(float seconds) {
        for (float t = 0; t < seconds; t += FRAME)
            Frame();
    }

    /**
     * A touch at game point (x, y); the screen is 480x800 pixels, the game's own size. While a
     * dialog shows, the touch goes to the dialog on top, as on a phone, and the game gets none.
     */
    public void Touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        Dialog dialog = TopDialog();
        if (dialog != null)
            dialog.dispatchTouchEvent(event);
        else
            view.dispatchTouchEvent(event);
        ShadowLooper.idleMainLooper();
    }

    public void Tap(float x, float y) {
        Touch(MotionEvent.ACTION_DOWN, x, y);
        Frame();
        Touch(MotionEvent.ACTION_UP, x, y);
        Frame();
    }

    public void Key(int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /** Plays on to the title and a moment more, so that its buttons are up. */
    public Host AtTitle() {
        if (!PlayUntil("CSceneTitle", 3f))
            throw new IllegalStateException("no title");
        Play(0.5f);
        return this;
    }

    /** To the title, where the user cancels the licence dialog with back. */
    public Host ToTitle() {
        AtTitle();
        CancelDialog();
        return this;
    }

    /** From the title, taps the menu button (0 start, 1 story, 2 ranking, 3 option, 4 exit). */
    public Host ToScene(int button, String scene) {
        ToTitle();
        Tap(300, 120 + 110 * button);
        if (!PlayUntil(scene, 3f))
            throw new IllegalStateException("no " + scene);
        Play(1.5f);
        return this;
    }

    /** Plays frames until the named scene is the current one, for at most the given seconds. */
    public boolean PlayUntil(String scene, float seconds) {
        for (float t = 0; t < seconds && !Scene().equals(scene); t += FRAME)
            Frame();
        return Scene().equals(scene);
    }

    /** Plays the stage on until the result popup opens, for at most the given seconds. */
    public boolean PlayUntilResult(float seconds) {
        for (float t = 0; t < seconds && SceneManager.GetInstance().m_PopupScene == null; t += FRAME)
            Frame();
        return SceneManager.GetInstance().m_PopupScene != null;
    }

    public String Scene() {
        return SceneManager.GetInstance().m_NowScene.getClass().getSimpleName();
    }

    /** The dialog on top: of those still showing, the one shown last, or null. */
    public Dialog TopDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing())
                return shown.get(i);
        return null;
    }

    public String DialogText(Dialog dialog) {
        if (!(dialog instanceof AlertDialog))
            return "";
        CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
        return message == null ? "" : message.toString();
    }

    /** Presses a button of the showing dialog: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public void Answer(int which) {
        ((AlertDialog) TopDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The live game objects, of ObjectManager's protected list. */
    @SuppressWarnings("unchecked")
    public List<CGameObject> Objects() {
        try {
            java.lang.reflect.Field f = ObjectManager.class.getDeclaredField("m_ObjectArrayList");
            f.setAccessible(true);
            return (List<CGameObject>) f.get(ObjectManager.GetInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a setting of the player signed in, as the game does. */
    public void Save(String key, int value) {
        SettingManager.GetInstance().setInt(key, value);
        SettingManager.GetInstance().setCommit();
    }

    /** Cancels the dialog on top, as the back key does. */
    public void CancelDialog() {
        TopDialog().cancel();
        ShadowLooper.idleMainLooper();
    }

    public int Saved(String key) {
        return SettingManager.GetInstance().getInt(key, 0);
    }
}
