/*
 * Robolectric tests of the option scene and the sound manager it uses. One test taps the sound,
 * vibration and sensitivity choices, leaves for the title and reads them back from
 * SettingManager's stored keys and from OptionSettingManager. One checks that the title music
 * keeps a single MediaPlayer through a repeated request, a stop and a loop. One opens and closes
 * the info page and signs out.
 */
package com.telsanix.whiterevenge.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.telsanix.whiterevenge.Host;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.manager.OptionSettingManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.manager.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionTest {
    @Test
    public void choicesAreSavedAndReadBackByTheTitle() throws InterruptedException {
        Host host = new Host().ToScene(3, "CSceneOption");
        host.Tap(340, 165); // sound off
        host.Tap(340, 325); // vibration off
        host.Tap(390, 485); // sensitivity x2
        host.Play(0.2f);
        assertFalse(OptionSettingManager.GetInstance().m_isSoundAvail);
        assertFalse(OptionSettingManager.GetInstance().m_isVibration);

        host.Tap(210, 325); // vibration on: the phone vibrates
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Checks up to 100 times, 10 ms apart, for a recorded vibration, so at most about a second
        // passes before the 300 ms length is required.
        for (int i = 0; i < 100 && shadowOf(vibrator).getMilliseconds() == 0; i++)
            Thread.sleep(10);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        host.Tap(50, 40); // back
        assertTrue(host.PlayUntil("CSceneTitle", 3f));
        // Each read's fallback is the value the test expects not to find.
        assertFalse(SettingManager.GetInstance().isBoolean("option_soundavail", true));
        assertTrue(SettingManager.GetInstance().isBoolean("option_vibration", false));
        assertEquals(2f, SettingManager.GetInstance().getFloat("option_sensitivity", 1f), 0f);
        assertFalse(OptionSettingManager.GetInstance().m_isSoundAvail);
        assertEquals(2f, OptionSettingManager.GetInstance().m_Sensitivity, 0f);
    }

    @Test
    public void titleMusicGoesOnWhenAskedForAgainAndPlaysAgainAfterAStop() {
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Robolectric's media player needs media info for a source before it can prepare it, so
        // every source gets a 60-second length and no preparation delay, and every player created
        // is collected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        new Host().ToTitle();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        // From here any call this player does not allow in its current state fails the test, so
        // the repeated request, the stop and the loop below must stay within legal states.
        shadowOf(players.get(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

        SoundManager.GetInstance().m_create(R.raw.bgm_title);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());

        SoundManager.GetInstance().m_stop();
        assertFalse(players.get(0).isPlaying());
        SoundManager.GetInstance().m_playLoop();
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void infoPageOpensAndClosesAndSignOutEndsTheSession() {
        Host host = new Host().ToScene(3, "CSceneOption");
        host.Tap(360, 700);
        host.Play(0.5f);
        assertTrue(CSceneOption.b_isInfo);
        host.Tap(240, 400);
        host.Play(0.5f);
        assertFalse(CSceneOption.b_isInfo);

        assertTrue(host.activity.isGoogleSignedIn());
        host.Tap(120, 700);
        host.Play(0.1f);
        assertFalse(host.activity.isGoogleSignedIn());
    }
}
