/*
 * Checks the shop's paid items with a billing helper whose purchase flow reports success at once.
 * Each of three cash coin packs adds its coins to the saved total, and the ad-removal item paid
 * with cash saves "alladsremove" and sets the activity's remove-ad flag.
 */
package com.telsanix.whiterevenge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.telsanix.whiterevenge.Host;
import com.telsanix.whiterevenge.object.ShopTest;
import com.telsanix.whiterevenge.util.IabHelper;
import com.telsanix.whiterevenge.util.IabResult;
import com.telsanix.whiterevenge.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /** Billing that answers every purchase as paid: only this test sets it. */
    static class PaidIabHelper extends IabHelper {
        PaidIabHelper(Context context) {
            super(context, "");
        }

        @Override
        public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                OnIabPurchaseFinishedListener listener, String extraData) {
            // The listener is called at once on the caller's thread with an OK result and a
            // purchase for the asked sku, so no store or activity result is involved.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase(sku));
        }
    }

    @Test
    public void paidCoinPacksAreCreditedAndPaidAdRemovalHidesTheAd() {
        Host host = ShopTest.InShopWith(0);
        host.activity.mIabHelper = new PaidIabHelper(host.activity);

        host.Tap(150, 545); // cash popup
        host.Play(0.2f);
        // Saved totals after each pack: 20000, then 66000 more makes 86000, then 120000 more makes
        // 206000.
        int[] expected = { 20000, 86000, 206000 };
        for (int i = 0; i < 3; i++) {
            host.Tap(240, 335 + 104 * i);
            host.Play(0.2f);
            assertEquals(expected[i], host.Saved("coin"));
        }
        host.Tap(404, 195); // close
        host.Play(0.2f);

        host.Tap(380, 30); // ad removal popup, paid with cash
        host.Play(0.2f);
        host.Tap(240, 388);
        host.Play(0.2f);
        assertEquals(1, host.Saved("alladsremove"));
        assertTrue(host.activity.m_CallRemoveAdd);
    }
}
