/*
 * Tests the title's side jobs in the Robolectric host: settings kept per signed-in player, the
 * licence dialog that refuses and takes taps, the rate prompt and its network paths, and the ad
 * banner following the ad-removal settings. Several tests reopen the title through the options
 * scene so that its start-up checks run again.
 */
package com.telsanix.whiterevenge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.telsanix.whiterevenge.Host;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.manager.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class TitleSideJobsTest {
    /** Through the options and back, so that the title opens anew; its licence dialog is cancelled. */
    private static void ReopenTitle(Host host, boolean signOut) {
        // The option button: as in ToScene, y = 120 + 110 * button, so button 3 gives 450.
        host.Tap(300, 450);
        assertTrue(host.PlayUntil("CSceneOption", 3f));
        host.Play(1.5f);
        // Only with signOut is (120, 700) tapped; (50, 40) then leaves the options for the title.
        if (signOut)
            host.Tap(120, 700);
        host.Tap(50, 40);
        host.ToTitle();
    }

    @Test
    public void settingsBelongToThePlayerSignedIn() {
        Host host = new Host();
        // Coins saved before sign-in stay under "coin", while once signed in Save writes
        // "coinPlayer", and the player starts at 0.
        host.Save("coin", 7);
        host.ToTitle();
        assertTrue(host.activity.isGoogleSignedIn());
        assertEquals(0, host.Saved("coin"));
        host.Save("coin", 5);
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(host.activity).getInt("coinPlayer", 0));
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(host.activity).getInt("coin", 0));

        // After signing out and reopening, the player is signed in again and reads back their 5,
        // not the 7.
        ReopenTitle(host, true);
        assertTrue(host.activity.isGoogleSignedIn());
        assertEquals(5, host.Saved("coin"));
    }

    @Test
    public void theLicenceCheckRefuses() {
        Host host = new Host().AtTitle();
        assertEquals("This copy is not licensed. Please get the game from the store.",
                host.DialogText(host.TopDialog()));
        // The tap goes to the dialog, not to the start button under it.
        host.Tap(300, 120);
        // Three seconds after the tap the scene is still the title, so the start button never got
        // it.
        host.Play(3f);
        assertEquals("CSceneTitle", host.Scene());
    }

    @Test
    public void ratePromptAfterTwoPlays() throws InterruptedException {
        Host host = new Host().ToTitle();
        // With "playcount2" at 2, the reopened title shows the store prompt held in
        // m_MarketDialog.
        host.Save("playcount2", 2);
        ReopenTitle(host, false);
        AlertDialog prompt = host.activity.m_MarketDialog;
        assertTrue(prompt.isShowing());
        assertEquals("Do you like the game? Rate it in the store and get 1000 coins.", host.DialogText(prompt));

        // Cancel asks again.
        prompt.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(prompt.isShowing());

        // Yes with no network, then with a network whose store does not answer: nothing is given.
        SettingManager.GetInstance().setBoolean("first_runapp", true);
        // Coins start at 0 so that any reward would show in the saved total checked afterwards.
        host.Save("coin", 0);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Connect Fail", ShadowToast.getTextOfLatestToast());
        Host.SetNetwork(NetworkInfo.State.CONNECTED);
        // The store is asked on a thread of its own, never on the UI thread: the request's failure
        // is printed from the thread that asked.
        Set<Thread> asking = ConcurrentHashMap.newKeySet();
        // Wrapping System.err records each thread that prints text containing "Exception", so the
        // checks can tell which thread asked the store.
        PrintStream err = System.err;
        System.setErr(new PrintStream(err, true) {
            @Override
            public void write(byte[] buf, int off, int len) {
                if (new String(buf, off, len).contains("Exception"))
                    asking.add(Thread.currentThread());
                super.write(buf, off, len);
            }
        });
        try {
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Polls up to 3000 times at 10 ms, about 30 s, idling the looper each time so a toast
            // posted from the asking thread can show.
            for (int i = 0; i < 3000 && !"Server Down".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            System.setErr(err);
        }
        assertEquals("Server Down", ShadowToast.getTextOfLatestToast());
        assertFalse(asking.isEmpty());
        assertFalse(asking.contains(Thread.currentThread()));
        assertEquals(0, host.Saved("coin"));
        assertEquals(0, host.Saved("gameadsremove"));

        // A tablet with no mobile radio and no wifi connected.
        Host.SetNetwork(NetworkInfo.State.DISCONNECTED);
        // Mobile info is removed entirely, not just disconnected, and yes must still end in
        // "Connect Fail".
        shadowOf((ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Connect Fail", ShadowToast.getTextOfLatestToast());

        // No is remembered, and the prompt is not asked again.
        host.activity.GoMarket();
        host.activity.m_MarketDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, host.Saved("gameadsremove"));
        prompt = host.activity.m_MarketDialog;
        ReopenTitle(host, false);
        // The same dialog object after reopening shows that the title built no new prompt.
        assertEquals(prompt, host.activity.m_MarketDialog);
    }

    @Test
    public void bannerFollowsTheSettingsAndTheInventoryIsChecked() {
        Host host = new Host().ToTitle();
        View banner = host.activity.findViewById(R.id.mainLayout);
        assertTrue(host.activity.m_isCheckedInventory);
        assertEquals(0, host.Saved("alladsremove"));
        assertEquals(View.VISIBLE, banner.getVisibility());

        host.Save("alladsremove", 1);
        // Each setting change gets 1.1 s of frames before the banner is checked, and the game view
        // stays visible.
        host.Play(1.1f);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, host.view.getVisibility());

        host.Save("alladsremove", 0);
        host.Play(1.1f);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With "gameadsremove" at 2, one frame of the started stage is enough to hide the banner.
        host.Save("gameadsremove", 2);
        host.Tap(300, 120);
        assertTrue(host.PlayUntil("CSceneInfinityStage", 3f));
        host.Frame();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(host.view.getVisibility() != View.VISIBLE);
    }
}
