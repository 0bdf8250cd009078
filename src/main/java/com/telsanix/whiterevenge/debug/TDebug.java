/*
 * Logging helpers that write under one shared tag. Everything except error and forceExit is
 * skipped when debugMode is false. DrawLine draws a red 2-pixel line with client arrays, then
 * restores texturing and white colour so later textured draws are not tinted.
 */
package com.telsanix.whiterevenge.debug;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

//--------------------------------------------------------------------------------------------------
//파일명 : TDebug.java
//작업내용 : 게임과정중 필요한 디버깅 메소드 추가
//-------------------------------------------------------------------------------------------------
public class TDebug {
    private static String tag = "TwT";
    public static boolean debugMode = true;

    public static String getDebugTag() {
        return tag;
    }

    public static void setDebugTag(String tag) {
        TDebug.tag = tag;
    }

    public static void warning(String message, String description) {
        // Logs the text and also prints a stack trace from an unthrown Exception, which shows
        // where warning was called from.
        if (debugMode == true) {
            Log.w(tag, message + " - " + description);
            Exception e = new Exception(message + " - " + description);
            e.printStackTrace();
        }
    }

    public static void warning(String message) {
        if (debugMode == true) {
            Log.w(tag, message);
        }
    }

    public static void print(String message) {
        if (debugMode == true) {
            Log.d(tag, message);
        }
    }

    /**
     * Errors are logged and traced even when debugMode is off.
     */
    public static void error(String message) {
        Log.e(tag, message);
        Exception e = new Exception(message);
        e.printStackTrace();
    }

    public static void forceExit() {
        // System.exit ends the process at once, without running activity lifecycle callbacks.
        System.exit(0);
    }

    public static void DrawLine(float _startx, float _starty, float _endx, float _endy, GL10 gl){
        if(debugMode){
            float vertices[] = {	_startx,_starty,
                               		_endx,_endy,};

            // Client arrays need a direct, native-order buffer. position(0) rewinds after put, so
            // GL reads from the first vertex.
            ByteBuffer byteBuf = ByteBuffer.allocateDirect(48);
            byteBuf.order(ByteOrder.nativeOrder());
            FloatBuffer m_rectVertex = byteBuf.asFloatBuffer();
            m_rectVertex.put(vertices);
            m_rectVertex.position(0);

            // Texturing is switched off so the line draws in the flat colour set below.
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glEnable(GL10.GL_LINE_SMOOTH);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_rectVertex);
            gl.glPointSize(2);
            gl.glLineWidth(2.0f);
            gl.glColor4f(1.0f,0.0f, 0.0f, 1.0f );
            gl.glPointSize(2.0f);
            gl.glDrawArrays(GL10.GL_LINES, 0, 2);

            // Restores texturing and sets the colour back to white.
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glDisable(GL10.GL_LINE_SMOOTH);
            gl.glColor4f(1.0f,1.0f, 1.0f, 1.0f );
        }
    }
}
