/*
 * Robolectric tests of the endless stage: a whole run to the result, touch control, items used at
 * the start, pausing, rebuilding textures for a new GL context, collisions and retry. Stage()
 * reads the current scene from SceneManager. Most checks read static game fields such as score,
 * money and HP, or the Host's stored values.
 */
package com.telsanix.whiterevenge.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.Host;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.object.Ingame_EnemyObject;
import com.telsanix.whiterevenge.object.Ingame_GameTimer;
import com.telsanix.whiterevenge.object.Ingame_ObstacleObject;
import com.telsanix.whiterevenge.object.Ingame_PlayerObject;
import com.telsanix.whiterevenge.object.Ingame_UIMoney;
import com.telsanix.whiterevenge.object.Ingame_UIScore;

import gpu.StubGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class StageTest {
    private static CSceneInfinityStage Stage() {
        return (CSceneInfinityStage) SceneManager.GetInstance().m_NowScene;
    }

    /** Opens the stage and taps the tutorial away when it shows. */
    private static Host InStage() {
        Host host = new Host().ToScene(0, "CSceneInfinityStage");
        if (Stage().m_TutorialObject != null)
            host.Tap(240, 400);
        return host;
    }

    @Test
    public void aRunEndsInTheResultWhichSavesCoinsBestScoreAndTutorial() {
        // A fresh Host shows the tutorial, and one tap removes it. After the run, saved coins and
        // best score equal the run's money and score, the tutorial flag is true and the play count
        // is 1.
        Host host = new Host().ToScene(0, "CSceneInfinityStage");
        assertNotNull(Stage().m_TutorialObject);
        host.Tap(240, 400);
        assertNull(Stage().m_TutorialObject);
        host.Play(2f);
        assertTrue(Ingame_UIScore.m_Score >= 0);
        assertTrue(host.PlayUntilResult(120f));
        assertTrue(Ingame_PlayerObject.m_HP <= 0);
        assertTrue(Ingame_UIScore.m_Score > 0);
        assertEquals(Ingame_UIMoney.m_Money, host.Saved("coin"));
        assertEquals(Ingame_UIScore.m_Score, host.Saved("infinity_bestscore"));
        assertTrue(SettingManager.GetInstance().isBoolean("tutorial", false));
        assertEquals(1, host.Saved("playcount2"));
    }

    @Test
    public void dragMovesThePlayerAndSwipeUpJumps() {
        Host host = InStage();
        Ingame_PlayerObject player = (Ingame_PlayerObject) host.Objects().stream()
                .filter(o -> o instanceof Ingame_PlayerObject).findFirst().get();
        // A drag of 100 px to the right, from x 240 to 340, must bring the player to x 340 within
        // half a pixel after one frame.
        host.Touch(MotionEvent.ACTION_DOWN, 240, 600);
        host.Touch(MotionEvent.ACTION_MOVE, 340, 600);
        host.Frame();
        assertEquals(340f, player.m_Pos.x, 0.5f);
        host.Touch(MotionEvent.ACTION_UP, 340, 600);
        host.Play(0.1f);

        // A 150 px upward swipe, from y 600 to 450, followed by two frames; the test takes layer
        // order 12 as the jump.
        host.Touch(MotionEvent.ACTION_DOWN, 340, 600);
        host.Touch(MotionEvent.ACTION_MOVE, 340, 450);
        host.Frame();
        host.Frame();
        assertEquals(12, player.m_LayerOrder);
    }

    @Test
    public void storedBoostAndBarrierAreUsedUpAtTheStart() {
        Host host = new Host().ToTitle();
        // Entering the stage uses one of each stored item: boost goes from 2 to 1 and barrier from
        // 1 to 0.
        host.Save("itemboost", 2);
        host.Save("itembarrier", 1);
        host.Tap(300, 120);
        assertTrue(host.PlayUntil("CSceneInfinityStage", 3f));
        assertEquals(1, host.Saved("itemboost"));
        assertEquals(0, host.Saved("itembarrier"));
    }

    @Test
    public void leavingOrTheMenuKeyPausesTheStage() {
        Host host = InStage();
        host.controller.pause();
        assertTrue(host.activity.isPaused());
        assertEquals("Paused", host.DialogText(host.TopDialog()));
        // Resuming leaves the pause dialog up, so ten seconds of play must not advance the game
        // timer; only the positive answer unpauses.
        host.controller.resume();
        Ingame_GameTimer timer = (Ingame_GameTimer) host.Objects().stream()
                .filter(o -> o instanceof Ingame_GameTimer).findFirst().get();
        float played = timer.m_GameTime;
        host.Play(10f);
        assertTrue(host.activity.isPaused());
        assertEquals(played, timer.m_GameTime, 0f);
        host.Answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(host.activity.isPaused());

        host.Key(KeyEvent.KEYCODE_MENU);
        assertTrue(host.activity.isPaused());
        host.Answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(host.PlayUntil("CSceneTitle", 1f));
    }

    @Test
    public void comingBackWithANewGlContextUploadsTheTexturesAgain() {
        Host host = InStage();
        int shown = 1;
        while (BitmapManager.GetInstance().getTexture("background/bg_0" + shown + ".png") == null)
            shown++;
        // The next pick would be another background than the one the floor shows.
        final int other = shown % 3;
        // Every random pick now returns other. If the stage rolled a new background on the new
        // context it would load bg_0(other+1), so the two null checks at the end show it keeps the
        // shown background.
        Stage().rnd = new Random() {
            @Override
            public int nextInt(int bound) {
                return other;
            }
        };
        host.controller.pause();
        host.controller.resume();
        // A fresh StubGL is handed to the renderer as a new 480 by 800 surface, the pause dialog
        // is answered and one frame is drawn. That frame must have more than ten draws, each using
        // a texture made in the new context.
        StubGL fresh = new StubGL();
        host.activity.m_Renderer.onSurfaceCreated(fresh.gl, null);
        host.activity.m_Renderer.onSurfaceChanged(fresh.gl, 480, 800);
        host.Answer(AlertDialog.BUTTON_POSITIVE);
        host.activity.m_Renderer.onDrawFrame(fresh.gl);
        assertTrue(fresh.frame.size() > 10);
        for (StubGL.Draw draw : fresh.frame)
            assertTrue(fresh.textures.contains(draw.texture));
        assertNull(BitmapManager.GetInstance().getTexture("background/bg_0" + (other + 1) + ".png"));
        assertNull(BitmapManager.GetInstance().getTexture("background/tree_0" + (other + 1) + ".png"));
    }

    @Test
    public void anObstacleMeetsThePlayerAndAnEnemyBesideHimInOneFrame() {
        Host host = InStage();
        Ingame_PlayerObject player = (Ingame_PlayerObject) host.Objects().stream()
                .filter(o -> o instanceof Ingame_PlayerObject).findFirst().get();
        Ingame_ObstacleObject obstacle = new Ingame_ObstacleObject(10);
        // The obstacle spans the whole 480 px width from 20 px above the player's bottom to 30 px
        // below it. The enemy, from x 44 to 90, overlaps the same edge from 40 px above to 20 px
        // below.
        obstacle.m_Rect.set(0, player.m_Rect.bottom - 20, 480, player.m_Rect.bottom + 30);
        Ingame_EnemyObject enemy = new Ingame_EnemyObject(10, "01", 0, 0);
        enemy.m_Rect.set(44, player.m_Rect.bottom - 40, 90, player.m_Rect.bottom + 20);
        ObjectManager.GetInstance().AddCommunicateObject(obstacle);
        ObjectManager.GetInstance().AddCommunicateObject(enemy);
        // A single CommunicateAllObject pass must both kill the player and set the enemy's HP to
        // -99999.
        ObjectManager.GetInstance().CommunicateAllObject();
        assertTrue(player.m_isDie);
        assertEquals(-99999, enemy.m_HP);
    }

    @Test
    public void retryStartsAgainAndBackGoesToTheTitle() {
        Host host = InStage();
        assertTrue(host.PlayUntilResult(120f));
        // After 2.5 s on the result, retry at (350, 675) closes the popup and restarts with score
        // 0, HP 2 and play count 2. Later, back at (125, 675) leads to the title.
        host.Play(2.5f);
        host.Tap(350, 675);
        host.Play(0.1f);
        assertNull(SceneManager.GetInstance().m_PopupScene);
        assertEquals("CSceneInfinityStage", host.Scene());
        assertEquals(0, Ingame_UIScore.m_Score);
        assertEquals(2, Ingame_PlayerObject.m_HP);
        assertEquals(2, host.Saved("playcount2"));

        assertTrue(host.PlayUntilResult(120f));
        host.Play(2.5f);
        host.Tap(125, 675);
        assertTrue(host.PlayUntil("CSceneTitle", 1f));
    }
}
