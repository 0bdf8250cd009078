/*
 * Starts the game in the Robolectric host and checks the logo scene first, drawing a single quad,
 * then the title within a second, holding six live objects: one background and five buttons.
 */
package com.telsanix.whiterevenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telsanix.whiterevenge.object.Title_BackGroundObject;
import com.telsanix.whiterevenge.object.Title_TitleButtonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void logoThenTitleWithBackgroundAndFiveButtons() {
        Host host = new Host();
        host.Play(1.0f);
        assertEquals("CSceneLogoSample", host.Scene());
        assertEquals(1, host.gpu.frame.size());
        assertTrue(host.PlayUntil("CSceneTitle", 1.0f));
        // A tenth of a second more lets the title's buttons come up before anything is counted.
        host.Play(0.1f);
        assertEquals(6, host.Objects().size());
        assertEquals(1, host.Objects().stream().filter(o -> o instanceof Title_BackGroundObject).count());
        assertEquals(5, host.Objects().stream().filter(o -> o instanceof Title_TitleButtonObject).count());
        // The background and the name, then the five buttons.
        assertEquals(7, host.gpu.frame.size());
    }
}
