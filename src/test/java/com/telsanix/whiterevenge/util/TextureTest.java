/*
 * Robolectric tests of Sprite position, scale, rotation, animation and colour, built on blank 40
 * by 20 bitmaps. The tests read each draw's corners, colour and texture back from gpu.frame by
 * index in draw order, so each render adds one entry.
 */
package com.telsanix.whiterevenge.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gpu.StubGL;

@RunWith(RobolectricTestRunner.class)
public class TextureTest {
    private final StubGL gpu = new StubGL();

    private Sprite Sprite40x20At(float x, float y) {
        Texture texture = new Texture();
        texture.LoadTexture_file(gpu.gl, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        Sprite sprite = new Sprite(texture);
        sprite.SetPosition(x, y);
        return sprite;
    }

    @Test
    public void spriteIsDrawnAtItsPlaceAndSize() {
        Sprite sprite = Sprite40x20At(100, 50);
        // Placed at (100, 50) with the default base, the 40 by 20 sprite reaches x 140 and y 70.
        sprite.RenderSprite(gpu.gl);
        assertEquals(1, gpu.frame.size());
        // Corners top-left, top-right, bottom-left, bottom-right.
        assertArrayEquals(new float[] { 100, 50, 140, 50, 100, 70, 140, 70 }, gpu.frame.get(0).xy, 0.001f);
    }

    @Test
    public void scaleAndTurnAboutTheBasePoints() {
        Sprite sprite = Sprite40x20At(100, 50);
        sprite.SetRenderBase(Sprite.POS_CENTERCENTER);
        sprite.SetScaleBasePosition(20, 10);
        sprite.SetScale(2, 2);
        sprite.RenderSprite(gpu.gl);
        // Centred on (100, 50), the box would run from 80 to 120 and 40 to 60. Doubling it about
        // its own centre (20, 10) gives 60 to 140 and 30 to 70.
        assertArrayEquals(new float[] { 60, 30, 140, 30, 60, 70, 140, 70 }, gpu.frame.get(0).xy, 0.001f);

        // Scale returns to 1 so only the turn acts. Its result is frame 1 because frames
        // accumulate across renders.
        sprite.SetScale(1, 1);
        sprite.SetRotateBasePosition(20, 10);
        sprite.SetRotateAngle(90);
        sprite.RenderSprite(gpu.gl);
        // A quarter turn about the centre: the top-left corner goes to the top-right.
        assertArrayEquals(new float[] { 110, 30, 110, 70, 90, 30, 90, 70 }, gpu.frame.get(1).xy, 0.001f);
    }

    @Test
    public void animationBeginsAndBeginsAgainAtItsStartFrame() {
        Sprite sprite = new Sprite();
        for (int i = 0; i < 3; i++) {
            Texture texture = new Texture();
            texture.LoadTexture_file(gpu.gl, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
            sprite.AddTexture(texture);
        }
        // Three textures, start frame 1 and 0.1 s per frame: the first render shows texture 1,
        // after 0.1 s texture 2, and after ResetAnimation texture 1 again, not 0.
        sprite.SetAniStartIndex(1);
        sprite.SetAniTime(0.1f);
        sprite.RenderSpriteAnimation(gpu.gl);
        sprite.UpdateAnimation(0.1f);
        sprite.RenderSpriteAnimation(gpu.gl);
        sprite.ResetAnimation();
        sprite.RenderSpriteAnimation(gpu.gl);
        assertEquals(gpu.textures.get(1).intValue(), gpu.frame.get(0).texture);
        assertEquals(gpu.textures.get(2).intValue(), gpu.frame.get(1).texture);
        assertEquals(gpu.textures.get(1).intValue(), gpu.frame.get(2).texture);
    }

    @Test
    public void colourIsPremultipliedAndShadowIsBlack() {
        Sprite sprite = Sprite40x20At(0, 0);
        sprite.SetColor4(1f, 0.5f, 0f, 0.5f);
        sprite.RenderSprite(gpu.gl);
        sprite.RenderSpriteShadow(gpu.gl, 3, 4);
        // Each channel is multiplied by alpha 0.5, so (1, 0.5, 0) becomes (0.5, 0.25, 0). The
        // shadow is black with the same alpha, offset by (3, 4) from the sprite at the origin.
        assertArrayEquals(new float[] { 0.5f, 0.25f, 0f, 0.5f }, gpu.frame.get(0).rgba, 0.001f);
        assertArrayEquals(new float[] { 0f, 0f, 0f, 0.5f }, gpu.frame.get(1).rgba, 0.001f);
        assertEquals(3f, gpu.frame.get(1).xy[0], 0.001f);
        assertEquals(4f, gpu.frame.get(1).xy[1], 0.001f);
    }
}
