/*
 * Robolectric tests that drive the shop scene with Host taps and timed play, then check stored
 * values. InShopWith opens the shop from the title with a chosen coin count. Buy taps an item
 * button in the row at height 740, then taps (O_X, O_Y), which the tests show completes the
 * purchase. Prices are checked as drops in the saved coin count, and Shop reads the shop object's
 * own fields.
 */
package com.telsanix.whiterevenge.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.telsanix.whiterevenge.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * O_X and X_X share the height O_Y: a tap at O_X completes a purchase in Buy, while a tap at
     * X_X leaves the selection at -1.
     */
    private static final float O_X = 190, O_Y = 485, X_X = 310;

    /** The title signs the player in first, and the coins belong to that player. */
    public static Host InShopWith(int coins) {
        Host host = new Host().ToTitle();
        host.Save("coin", coins);
        host.Tap(300, 230);
        assertTrue(host.PlayUntil("CSceneShop", 3f));
        host.Play(1f);
        return host;
    }

    /**
     * Assumes the shop object is first in Host.Objects(); any other object there makes the cast
     * throw.
     */
    static ShopObject Shop(Host host) {
        return (ShopObject) host.Objects().get(0);
    }

    private static void Buy(Host host, float buttonX) {
        host.Tap(buttonX, 740);
        host.Play(0.5f);
        host.Tap(O_X, O_Y);
        host.Play(0.2f);
    }

    @Test
    public void itemsAndUpgradeAreBoughtWithCoinsAndRefusedWithTooFew() {
        // Prices traced from 2700 coins: the boost takes 2700 to 1900 (800), and the barrier takes
        // 1900 to 900 (1000).
        Host host = InShopWith(2700);
        Buy(host, 80);
        assertEquals(1, host.Saved("itemboost"));
        assertEquals(1900, host.Saved("coin"));
        Buy(host, 240);
        assertEquals(1, host.Saved("itembarrier"));
        assertEquals(900, host.Saved("coin"));

        // The upgrade from level 1 costs 800, the next one 1500: too much for the 100 left.
        Buy(host, 400);
        assertEquals(2, host.Saved("weaponlevel"));
        assertEquals(100, host.Saved("coin"));
        assertEquals(1500, Shop(host).m_UpgradeCost);
        Buy(host, 400);
        // The refused upgrade changes neither level nor coins, and the selection reads 100
        // afterwards rather than -1.
        assertEquals(100, Shop(host).m_SelectItem);
        assertEquals(2, host.Saved("weaponlevel"));
        assertEquals(100, host.Saved("coin"));

        // The cross cancels a choice.
        host.Play(2f);
        host.Tap(80, 740);
        host.Play(0.5f);
        host.Tap(X_X, O_Y);
        host.Play(0.2f);
        assertEquals(-1, Shop(host).m_SelectItem);
        assertEquals(1, host.Saved("itemboost"));
    }

    @Test
    public void cashPopupIsUnpaidAndAdsGoForCoinsOrAskForMore() {
        Host host = InShopWith(20500);
        host.Tap(150, 545);
        host.Play(0.2f);
        host.Tap(240, 335);
        host.Play(0.2f);
        assertEquals(20500, host.Saved("coin"));
        host.Tap(404, 195);
        host.Play(0.2f);
        assertNull(Shop(host).popupobject);

        host.Tap(380, 30);
        host.Play(0.2f);
        host.Tap(240, 543);
        host.Play(0.2f);
        // After the positive answer 20500 - 20000 leaves 500, and the removal is marked both in
        // storage and on the activity.
        assertEquals("Remove the ads for 20000 coins?", host.DialogText(host.TopDialog()));
        host.Answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(500, host.Saved("coin"));
        assertEquals(1, host.Saved("alladsremove"));
        assertTrue(host.activity.m_CallRemoveAdd);

        host.Tap(240, 543);
        host.Play(0.2f);
        // With 500 coins the same question is answered yes again, and only then does the notice
        // appear.
        host.Answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("You need 20000 coins to remove the ads.", host.DialogText(host.TopDialog()));
        assertEquals(500, host.Saved("coin"));
    }

    @Test
    public void notSignedInTheCashPopupShowsTheLoginNotice() {
        Host host = InShopWith(0);
        host.activity.GoogleSignOut();
        host.Tap(150, 545);
        host.Play(0.2f);
        host.Tap(240, 335);
        host.Play(0.2f);
        assertEquals("Please sign in to the games service first.", host.DialogText(host.TopDialog()));
    }

    @Test
    public void backClosesTheShop() {
        Host host = InShopWith(0);
        host.Tap(80, 50);
        assertTrue(host.PlayUntil("CSceneTitle", 2f));
    }
}
