/*
 * Robolectric tests of the title menu: its buttons, a release away from a button, the back key's
 * quit question and the exit button. Each test starts from a fresh Host at the title.
 */
package com.telsanix.whiterevenge.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
    private static Host AtTitle() {
        return new Host().ToTitle();
    }

    @Test
    public void eachButtonOpensItsScene() {
        String[] scenes = { "CSceneInfinityStage", "CSceneShop", "CSceneRank", "CSceneOption" };
        for (int i = 0; i < scenes.length; i++) {
            Host host = AtTitle();
            // The buttons sit at x 300, 110 px apart starting at y 120: i = 1 taps y 230, which
            // opens the shop, the same tap ShopTest uses.
            host.Tap(300, 120 + 110 * i);
            assertTrue(scenes[i], host.PlayUntil(scenes[i], 3f));
        }
    }

    @Test
    public void releaseOutsideTheButtonDoesNothing() {
        Host host = AtTitle();
        host.Touch(MotionEvent.ACTION_DOWN, 300, 120);
        // Pressed on the first button but released at (100, 700), so three seconds of play must
        // leave the title showing.
        host.Touch(MotionEvent.ACTION_UP, 100, 700);
        host.Play(3f);
        assertEquals("CSceneTitle", host.Scene());
    }

    @Test
    public void backKeyAsksBeforeExitAndNoOrCancelResumes() {
        Host host = AtTitle();
        host.Key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.activity.isPaused());
        assertEquals("Do you want to quit the game?", host.DialogText(host.TopDialog()));
        host.Answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(host.activity.isPaused());

        host.Key(KeyEvent.KEYCODE_BACK);
        // Cancelling the quit dialog resumes the activity just as the negative answer does.
        host.CancelDialog();
        assertFalse(host.activity.isPaused());
    }

    @Test
    public void exitButtonAsksTheTitleToEndTheApp() {
        Host host = AtTitle();
        host.Tap(300, 560);
        // Slide and fade take about a second; the title then ends the app a second later.
        host.Play(1.2f);
        assertEquals(4, CSceneTitle.ChangedScene);
    }
}
