package com.telsanix.whiterevenge.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.telsanix.whiterevenge.activity.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture. The bitmap is uploaded as premultiplied RGBA into a power-of-two texture, and
 * the draw methods place a part of it at a game position, scaled and then turned about base
 * points that are given relative to that position. Drawing happens on the GL thread only, so the
 * vertex buffers are shared.
 */
public class Texture {
	public float imgWidth;
	public float imgHeight;

	private int mName = 0;
	private int mTexWidth = 1;
	private int mTexHeight = 1;

	// A circle sweep is drawn as a fan of at most 36 steps of 10 degrees, plus centre and start.
	private static final int MAX_VERTICES = 38;
	private static final FloatBuffer sVertex = newFloatBuffer(MAX_VERTICES * 2);
	private static final FloatBuffer sCoord = newFloatBuffer(MAX_VERTICES * 2);
	// Current transform: position, rotate base, cos, sin, scale base, scale.
	private static float sX, sY, sRotX, sRotY, sCos, sSin, sScaleBaseX, sScaleBaseY, sScaleX, sScaleY;

	private static FloatBuffer newFloatBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	private static int powerOfTwo(int size) {
		int pot = 1;
		while (pot < size)
			pot <<= 1;
		return pot;
	}

	public void LoadTexture(GL10 gl, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		LoadTexture_file(gl, BitmapFactory.decodeResource(MainActivity.getActivity().getResources(), resId, options));
	}

	public void LoadTexture_file(GL10 gl, Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		imgWidth = width;
		imgHeight = height;
		mTexWidth = powerOfTwo(width);
		mTexHeight = powerOfTwo(height);

		int[] argb = new int[mTexWidth * mTexHeight];
		bmp.getPixels(argb, 0, mTexWidth, 0, 0, width, height);
		ByteBuffer rgba = ByteBuffer.allocateDirect(argb.length * 4);
		for (int pixel : argb) {
			int alpha = pixel >>> 24;
			rgba.put((byte) (((pixel >> 16) & 0xff) * alpha / 255));
			rgba.put((byte) (((pixel >> 8) & 0xff) * alpha / 255));
			rgba.put((byte) ((pixel & 0xff) * alpha / 255));
			rgba.put((byte) alpha);
		}
		rgba.position(0);

		if (mName == 0) {
			int[] names = new int[1];
			gl.glGenTextures(1, names, 0);
			mName = names[0];
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mName);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, mTexWidth, mTexHeight, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, rgba);
	}

	public void DeleteTexture(GL10 gl) {
		if (mName != 0) {
			gl.glDeleteTextures(1, new int[] { mName }, 0);
			mName = 0;
		}
	}

	public void DrawTexture(GL10 gl, float x, float y, float srcX, float srcY, float width, float height,
			float rotX, float rotY, float angle, float scaleBaseX, float scaleBaseY, float scaleX, float scaleY,
			float r, float g, float b, float alpha) {
		gl.glColor4f(r * alpha, g * alpha, b * alpha, alpha);
		DrawQuad(gl, x, y, srcX, srcY, width, height, rotX, rotY, angle, scaleBaseX, scaleBaseY, scaleX, scaleY);
	}

	/** The same shape in black at the given alpha. */
	public void DrawTextureShadow(GL10 gl, float x, float y, float srcX, float srcY, float width, float height,
			float rotX, float rotY, float angle, float scaleBaseX, float scaleBaseY, float scaleX, float scaleY,
			float alpha) {
		gl.glColor4f(0f, 0f, 0f, alpha);
		DrawQuad(gl, x, y, srcX, srcY, width, height, rotX, rotY, angle, scaleBaseX, scaleBaseY, scaleX, scaleY);
	}

	/**
	 * Draws the text into this texture again when it changed or the area's size did, one line per
	 * "\n" when multiline, then draws it like a sprite.
	 */
	public void DrawTextTexture(GL10 gl, String text, Paint paint, float alignY, boolean changed, int lineSpace,
			boolean multiLine, float x, float y, float srcX, float srcY, float width, float height,
			float rotX, float rotY, float angle, float scaleBaseX, float scaleBaseY, float scaleX, float scaleY,
			float r, float g, float b, float alpha) {
		int bmpWidth = Math.max(1, (int) Math.ceil(width));
		int bmpHeight = Math.max(1, (int) Math.ceil(height));
		if (changed || mName == 0 || bmpWidth != imgWidth || bmpHeight != imgHeight) {
			Bitmap bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			float left = 0f;
			if (paint.getTextAlign() == Paint.Align.CENTER)
				left = bmpWidth / 2f;
			else if (paint.getTextAlign() == Paint.Align.RIGHT)
				left = bmpWidth;
			String[] lines = multiLine ? text.split("\n") : new String[] { text.replace('\n', ' ') };
			float lineHeight = -paint.ascent() + paint.descent() + lineSpace;
			for (int i = 0; i < lines.length; i++)
				canvas.drawText(lines[i], left, alignY - paint.ascent() + i * lineHeight, paint);
			LoadTexture_file(gl, bmp);
			bmp.recycle();
		}
		DrawTexture(gl, x, y, srcX, srcY, width, height, rotX, rotY, angle, scaleBaseX, scaleBaseY, scaleX,
				scaleY, r, g, b, alpha);
	}

	/**
	 * Draws the part of the sprite swept by the given angle, starting at twelve o'clock, as a fan
	 * from the centre to the sprite's edge.
	 */
	public void DrawCircleSprite(GL10 gl, boolean clockwise, float sweep, float x, float y, float srcX, float srcY,
			float width, float height, float rotX, float rotY, float angle, float scaleBaseX, float scaleBaseY,
			float scaleX, float scaleY, float r, float g, float b, float alpha) {
		if (mName == 0 || sweep <= 0f)
			return;
		sweep = Math.min(sweep, 360f);
		gl.glColor4f(r * alpha, g * alpha, b * alpha, alpha);
		SetTransform(x, y, rotX, rotY, angle, scaleBaseX, scaleBaseY, scaleX, scaleY);
		sVertex.clear();
		sCoord.clear();
		float halfW = width / 2f;
		float halfH = height / 2f;
		PutVertex(halfW, halfH, srcX, srcY);
		int steps = (int) Math.ceil(sweep / 10f);
		for (int i = 0; i <= steps; i++) {
			double theta = Math.toRadians(-90.0 + (clockwise ? 1 : -1) * sweep * i / steps);
			double dx = Math.cos(theta);
			double dy = Math.sin(theta);
			// Out from the centre until the ray meets the sprite's edge.
			double reach = Math.min(Math.abs(dx) < 1e-6 ? Double.MAX_VALUE : halfW / Math.abs(dx),
					Math.abs(dy) < 1e-6 ? Double.MAX_VALUE : halfH / Math.abs(dy));
			PutVertex((float) (halfW + dx * reach), (float) (halfH + dy * reach), srcX, srcY);
		}
		Draw(gl, GL10.GL_TRIANGLE_FAN, steps + 2);
	}

	private void DrawQuad(GL10 gl, float x, float y, float srcX, float srcY, float width, float height,
			float rotX, float rotY, float angle, float scaleBaseX, float scaleBaseY, float scaleX, float scaleY) {
		if (mName == 0)
			return;
		SetTransform(x, y, rotX, rotY, angle, scaleBaseX, scaleBaseY, scaleX, scaleY);
		sVertex.clear();
		sCoord.clear();
		PutVertex(0f, 0f, srcX, srcY);
		PutVertex(width, 0f, srcX, srcY);
		PutVertex(0f, height, srcX, srcY);
		PutVertex(width, height, srcX, srcY);
		Draw(gl, GL10.GL_TRIANGLE_STRIP, 4);
	}

	private static void SetTransform(float x, float y, float rotX, float rotY, float angle, float scaleBaseX,
			float scaleBaseY, float scaleX, float scaleY) {
		double radians = Math.toRadians(angle);
		sX = x;
		sY = y;
		sRotX = rotX;
		sRotY = rotY;
		sCos = (float) Math.cos(radians);
		sSin = (float) Math.sin(radians);
		sScaleBaseX = scaleBaseX;
		sScaleBaseY = scaleBaseY;
		sScaleX = scaleX;
		sScaleY = scaleY;
	}

	/** Adds the sprite point (px, py): its texture point, and its game point once scaled and turned. */
	private void PutVertex(float px, float py, float srcX, float srcY) {
		sCoord.put((srcX + px) / mTexWidth).put((srcY + py) / mTexHeight);
		float scaledX = sScaleBaseX + (px - sScaleBaseX) * sScaleX - sRotX;
		float scaledY = sScaleBaseY + (py - sScaleBaseY) * sScaleY - sRotY;
		sVertex.put(sX + sRotX + scaledX * sCos - scaledY * sSin);
		sVertex.put(sY + sRotY + scaledX * sSin + scaledY * sCos);
	}

	private void Draw(GL10 gl, int mode, int count) {
		sVertex.position(0);
		sCoord.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mName);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, sVertex);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sCoord);
		gl.glDrawArrays(mode, 0, count);
	}
}
