/*
 * Robolectric tests of the rank scene. Signed in, it lists the games-service scores with the
 * player's own rank, and refresh reloads them; signed out, it shows a notice with no objects, and
 * answering the notice returns to the title.
 */
package com.telsanix.whiterevenge.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.telsanix.whiterevenge.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @Test
    public void signedInTheListHoldsTheSubmittedScoreAndRank() {
        Host host = new Host().ToTitle();
        // The best score is saved before the rank scene opens, and the list then shows it as the
        // player's entry.
        host.Save("infinity_bestscore", 1234);
        host.Tap(300, 340);
        assertTrue(host.PlayUntil("CSceneRank", 3f));
        host.Play(0.5f);
        assertEquals(1, host.activity.TopRankScore.size());
        assertEquals("Player", host.activity.TopRankScore.get(0).name);
        assertEquals("1234", host.activity.TopRankScore.get(0).score);
        assertEquals("1", host.activity._PlayerRank);

        // Refresh loads again; a best score the service holds above the saved one is saved.
        host.activity.Player_SubmitScore(9000);
        // After 9000 is submitted straight to the activity, refresh shows 9000 on top and raises
        // the saved best from 1234 to 9000.
        host.Tap(420, 63);
        host.Play(0.2f);
        assertEquals("9000", host.activity.TopRankScore.get(0).score);
        assertEquals(9000, host.Saved("infinity_bestscore"));

        host.Tap(40, 63);
        assertTrue(host.PlayUntil("CSceneTitle", 1f));
    }

    @Test
    public void notSignedInANoticeLeadsBackToTheTitle() {
        Host host = new Host().ToTitle();
        host.activity.GoogleSignOut();
        host.Tap(300, 340);
        assertTrue(host.PlayUntil("CSceneRank", 3f));
        assertEquals("Please sign in to the games service first.", host.DialogText(host.TopDialog()));
        assertEquals(0, host.Objects().size());
        host.Answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(host.PlayUntil("CSceneTitle", 1f));
    }
}
