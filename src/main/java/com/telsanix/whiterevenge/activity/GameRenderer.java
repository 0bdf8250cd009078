/*
 * Runs the game loop and OpenGL setup on the GL thread. onSurfaceCreated sets fixed GL state and
 * stores the maximum texture size. onSurfaceChanged rebuilds the viewport and a 2D projection in
 * game units, reloads bitmaps when MainActivity asks for a reset, restarts Time and re-opens the
 * current scene. onDrawFrame clears the screen, advances Time and, unless the activity is paused,
 * runs control for in-game scenes and then update, before rendering. All shared state lives in the
 * SceneManager, Time, BitmapManager and MainActivity singletons and statics.
 */
package com.telsanix.whiterevenge.activity;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.util.SimpleCamera;
import com.telsanix.whiterevenge.util.Time;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//--------------------------------------------------------------------------------------------------
//파일명 : GameRenderer.java
//작업내용 : GLSurfaceView에서 사용할 Renderer
//     OpenGL 메소드를 이용하여 게임에 필요한 것들 구현
//-------------------------------------------------------------------------------------------------
public class GameRenderer implements GLSurfaceView.Renderer {
    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // glClearColor only affects the next glClear, so each frame clears with the colour set in
        // the frame before.
        gl.glClearColor(0f, 0f, 0f, 1f);
        // Time is advanced before the scene reads getDeltaTime below.
        Time.GetInstance().update();

        // Until SceneManager holds a scene, frames only clear the screen.
        if (SceneManager.GetInstance().m_NowScene != null) {
            // While paused, control and update are skipped but rendering still runs, so the last
            // state stays on screen.
            if(!MainActivity.getActivity().isPaused()) {
                // In-game scenes are polled for input here once per frame on the GL thread; other
                // scenes get control from GameView.onTouchEvent instead.
                if(SceneManager.GetInstance().m_isIngameScene) SceneManager.GetInstance().NowSceneControl();
                SceneManager.GetInstance().NowSceneUpdate(Time.GetInstance().getDeltaTime());
            }
            SceneManager.GetInstance().NowSceneRender(gl);
            SceneManager.GetInstance().SceneOpen(gl);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        TDebug.print("onSurfaceChanged : " + width + "   " + height);

        // Bitmaps are reloaded only when m_ResetScreen was set. m_AdHeight becomes 0 when
        // m_CallRemoveAdd is set, otherwise it takes the adView height, and it stays unchanged if
        // adView is null.
        if (MainActivity.getActivity().m_ResetScreen) {
            if(MainActivity.getActivity().m_CallRemoveAdd){
                MainActivity.m_AdHeight = 0;
            } else if(MainActivity.getActivity().adView != null){
                MainActivity.m_AdHeight = MainActivity.getActivity().adView.getHeight();
            }
            MainActivity.getActivity().m_ResetScreen = false;
            BitmapManager.GetInstance().ReloadAllBitmap();
        }
        //가로, 세로 설정해줌
        MainActivity.setGameSize((int) MainActivity.getGameWidth(), (int) MainActivity.getGameHeight());
        //해상도 조절
        gl.glViewport((int) MainActivity.getWidthMargin(), (int) MainActivity.getHeightMargin(), (int) MainActivity.getWidthPixel() - (int)MainActivity.getWidthMargin()*2, (int) MainActivity.getHeightPixel() - (int)MainActivity.getHeightMargin()*2);
        // gluOrtho2D below passes the game height as bottom and 0 as top, so y grows downward and
        // (0,0) is the top-left corner in game units.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        //카메라 설정, 해상도 설정해줌
        GLU.gluOrtho2D(gl, 0, MainActivity.getGameWidth(), MainActivity.getGameHeight(), 0);
        // Still in projection mode, so this look-at (eye at origin facing -Z, +Y up) is multiplied
        // onto the ortho matrix.
        GLU.gluLookAt(gl, 0, 0, 0, 0, 0, -1, 0, 1, 0);
        // Modelview is reset so object drawing starts from plain game coordinates.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        BitmapManager.GetInstance().SetGL(gl);
        // Time is resumed and its real ticks are set to the current clock, so frame timing
        // restarts from now after the surface change.
        Time.GetInstance().resume();
        Time.GetInstance().setRealTicks(System.currentTimeMillis());

        // SceneManager must already hold a current scene here, and that scene's Open runs again on
        // every surface change.
        SceneManager.GetInstance().m_NowScene.Open(gl);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //Texture사용가능
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Transparency is used by default
        gl.glEnable(GL10.GL_BLEND);
        // Client vertex and texcoord arrays are enabled once here, so draw calls only need to set
        // their pointers.
        gl.glShadeModel(GL10.GL_FLAT);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // GL_ONE with ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so texture colours must
        // already be scaled by their alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glClearColor(0f, 0f, 0f, 1f); // Background color is Black
        gl.glClearDepthf(1f); // Setup Depth Buffer
        SimpleCamera.GetInstance().InitSimpleCamera(gl);
        BitmapManager.GetInstance().SetGL(gl);
        // glGetIntegerv writes into the one-int buffer without moving its position, so get() reads
        // that value back.
        IntBuffer temp = IntBuffer.allocate(1);
        gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, temp);

        BitmapManager.GetInstance().m_TextureMaxSize = temp.get();
    }

}
