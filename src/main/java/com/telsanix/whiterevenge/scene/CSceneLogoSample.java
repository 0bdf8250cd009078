/*
 * Startup logo scene. The constructor reads the first line of /proc/meminfo, keeps its digits and
 * stores them as a long in MainActivity.TotalMemorySize. Open loads the logo texture and, the
 * first time only, sets the shared typeface from a font asset and adds the logo object. Update
 * accumulates ticks and requests the title scene once more than 1.5 has passed.
 */
package com.telsanix.whiterevenge.scene;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.object.SampleLogoObject;

import java.io.IOException;
import java.io.RandomAccessFile;

import javax.microedition.khronos.opengles.GL10;

public class CSceneLogoSample extends CSceneObject {
    public CSceneLogoSample(){
        String maxram = getTotalRAM();
        maxram = onlyNum(maxram);
        // A meminfo line such as "MemTotal: 3882168 kB" becomes 3882168. A null read gives "" from
        // onlyNum, and parseLong then throws NumberFormatException.
        long l = Long.parseLong(maxram);
        MainActivity.getActivity().TotalMemorySize = l;
    }
    @Override
    public void Open(GL10 gl) {
        BitmapManager.GetInstance().load(R.drawable.logo, gl);
        if (!m_Opened) {

            Resources res = MainActivity.getActivity().getResources();
            BitmapManager.GetInstance().mTypeface = Typeface.createFromAsset(res.getAssets(), "fonts/godom.ttf");
            SceneManager.GetInstance().m_isIngameScene = false;
            TDebug.print("#############SceneOpen : " + this.getClass().getSimpleName() + "#############");
            tempobject = new SampleLogoObject(0);
            ObjectManager.GetInstance().AddObject(tempobject);

        }
        m_Opened = true;
    }

    @Override
    public void Update(float Ticks) {
        m_SceneTime += Ticks;
        // After the threshold, every Update assigns a fresh CSceneTitle as the next scene until
        // the scene manager switches.
        if (m_SceneTime > 1.5f) {
            SceneManager.GetInstance().m_NextScene = new CSceneTitle();
        }
    }

    @Override
    public void Render(GL10 gl) {

    }
    @Override
    public void Control(MotionEvent e) {

    }

    public static String getTotalRAM(){
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line is read. If an IOException occurs, the trace is printed and null
            // is returned.
            load = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return load;
    }
    /**
     * Every non-digit is dropped, so digits from separate places run together; null input returns
     * an empty string.
     */
    public static String onlyNum(String str){
        if(str!=null){
            StringBuffer sb = new StringBuffer();
            for(int i =0;i<str.length();i++){
                if(Character.isDigit(str.charAt(i))){
                    sb.append(str.charAt(i));
                }
            }
            return sb.toString();
        }
        return "";
    }
}
