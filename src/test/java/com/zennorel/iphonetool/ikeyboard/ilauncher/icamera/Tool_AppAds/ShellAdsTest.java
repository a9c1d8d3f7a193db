/*
 * Robolectric tests of the shell's ad handling, driven through ShellStartTest's helpers that open
 * activities, click views, run queued work and fetch the next started intent. Before each test the
 * static ad fields of MainApplication are reset, because every assertion reads or seeds them. One
 * test walks the start, tool and exit screens for each stored network code and checks that the ad
 * containers hold no leaf views and are hidden. Another checks how showAd's call counter gates an
 * interstitial supplied by the test. A third checks which interstitial object loadAd creates for
 * each full-screen network and when the load-failure callback runs.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.app;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.click;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.idle;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.next;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ExitMainActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.MainStartActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shell's ad code with the never-filling stand-ins: empty slots, the interstitial gate, the stored network. */
@RunWith(RobolectricTestRunner.class)
public class ShellAdsTest {
    /**
     * Each ToolAdClose callback adds one entry here, so the list's size tells how many times
     * showAd let the caller go on.
     */
    private final List<String> closed = new ArrayList<>();
    private final ToolAdClose close = () -> closed.add("closed");

    @Before
    public void freshStatics() {
        // the ad state lives in statics, which outlive a test's Application
        MainApplication.counter = 0;
        MainApplication.mInterstitialAd_WF = null;
        MainApplication.mInterstitialAd_FAN = null;
        MainApplication.atInterstitial = null;
    }

    /**
     * Counts leaf views: a non-ViewGroup counts 1 and a ViewGroup counts the sum of its children,
     * so an empty container gives 0, and a FrameLayout holding a LinearLayout with two TextViews
     * gives 2. A null view is not a ViewGroup and counts 1, so a missing container fails the
     * emptiness check instead of passing it.
     */
    private static int contentIn(View v) {
        if (!(v instanceof ViewGroup)) return 1;
        int n = 0;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += contentIn(((ViewGroup) v).getChildAt(i));
        return n;
    }

    private static void assertSlotsEmpty(Activity a, int code) {
        // The message names the activity class and the network code, so a failure inside the loop
        // shows which case broke.
        String where = a.getClass().getSimpleName() + " with network " + code;
        assertEquals(where, 0, contentIn(a.findViewById(R.id.adap_container)));
        assertEquals(where, 0, contentIn(a.findViewById(R.id.admobNative)));
        assertEquals(where, 0, contentIn(a.findViewById(R.id.native_ad_container)));
        // isShown is false when the view or any ancestor is not visible, so a hidden parent also
        // satisfies these checks.
        assertFalse(where, a.findViewById(R.id.admobNative).isShown());
        assertFalse(where, a.findViewById(R.id.native_ad_container).isShown());
    }

    /** J5: on every shell screen and with every stored network, banner and native slots end empty, and start still works. */
    @Test
    public void everyScreensAdSlotsEndEmptyForEveryNetwork() throws Exception {
        // Codes 0 to 3 are written to all three ad-type keys, and fresh activities are opened on
        // each pass so they read the new values; commit writes synchronously, so the values are in
        // place before the activities open.
        for (int code = 0; code < 4; code++) {
            app().getSharedPreferences(app().getPackageName(), 0).edit()
                    .putInt("ad_type_full", code).putInt("ad_type_banner", code).putInt("ad_type_native", code).commit();
            Activity start = open(new Intent(app(), MainStartActivity.class));
            idle();
            assertSlotsEmpty(start, code);
            click(start, R.id.btnstart);
            Activity tool = open(next(start));
            idle();
            assertSlotsEmpty(tool, code);
            // Back on the start screen must lead to ExitMainActivity, which the class check below
            // confirms.
            start.onBackPressed();
            Activity exit = open(next(start));
            idle();
            assertEquals(ExitMainActivity.class, exit.getClass());
            assertSlotsEmpty(exit, code);
        }
    }

    /** The gate counts calls: below the threshold and with no ad ready it calls back at once; a ready ad shows at the threshold. */
    @Test
    public void interstitialGateCountsCalls() {
        Activity a = open2();
        // Threshold 3. The anonymous InterstitialAd keeps whatever callback it is given, and its
        // show does nothing, so dismissal is triggered by hand below.
        MainApplication.getLinkInstance().setADClickCount(3);
        final FullScreenContentCallback[] shown = new FullScreenContentCallback[1];
        MainApplication.mInterstitialAd_WF = new InterstitialAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { shown[0] = c; }
            @Override public void show(Activity activity) { }
        };
        // Calls 1 and 2 are below the threshold: each returns false and calls close at once, and
        // no callback reaches the ad.
        assertFalse(MainApplication.showAd(close, a));
        assertFalse(MainApplication.showAd(close, a));
        assertEquals(2, closed.size());
        assertNull(shown[0]);

        // Call 3 reaches the threshold: showAd returns true, hands the ad its callback and resets
        // the counter to 0, while close waits for dismissal.
        assertTrue(MainApplication.showAd(close, a));
        assertEquals("the caller goes on only when the ad closes", 2, closed.size());
        assertEquals(0, MainApplication.counter);
        shown[0].onAdDismissedFullScreenContent();
        assertEquals(3, closed.size());
        assertNull(MainApplication.mInterstitialAd_WF);

        // threshold reached but nothing ready: at once, and the counter stays so the next call tries again
        MainApplication.showAd(close, a);
        // Calls 4, 5 and 6 raise the counter to 3 again, but with mInterstitialAd_WF cleared each
        // one calls close at once: 3 + 3 gives 6 entries.
        MainApplication.showAd(close, a);
        assertFalse(MainApplication.showAd(close, a));
        assertEquals(6, closed.size());
        assertEquals(3, MainApplication.counter);
    }

    /** The stored full-screen type picks the network; its load failure falls back to an ADX load; showAd calls back once. */
    @Test
    public void storedAdTypePicksNetwork() {
        Activity a = open2();
        for (ToolPrefAds.AD_Network net : ToolPrefAds.AD_Network.values()) {
            // The statics and the close log are reset for each network, so every pass counts from
            // zero.
            freshStatics();
            closed.clear();
            MainApplication.getLinkInstance().setFullAdType(net);
            // AnyThink before any load in its mode: no ad object yet, so the ADX offer
            assertFalse(net.name(), MainApplication.showAd(close, a));
            assertEquals(net.name(), 1, closed.size());

            MainApplication.loadAd(a);
            final List<String> fallback = new ArrayList<>();
            MainApplication.interstitialAdLoadCallback_WF = new InterstitialAdLoadCallback() {
                @Override public void onAdLoaded(InterstitialAd ad) { }
                @Override public void onAdFailedToLoad(LoadAdError e) { fallback.add("adx"); }
            };
            idle();
            // Only MEDIATION_AT leaves atInterstitial set, and only FAN_WATERFALL leaves
            // mInterstitialAd_FAN set.
            assertEquals(net.name(), net == ToolPrefAds.AD_Network.MEDIATION_AT, MainApplication.atInterstitial != null);
            assertEquals(net.name(), net == ToolPrefAds.AD_Network.FAN_WATERFALL, MainApplication.mInterstitialAd_FAN != null);
            assertEquals(net.name(), net == ToolPrefAds.AD_Network.ADX_WATERFALL ? 0 : 1, fallback.size());

            // After loading, showAd still returns false and calls back once more, so two entries
            // in total.
            assertFalse(net.name(), MainApplication.showAd(close, a));
            assertEquals(net.name(), 2, closed.size());
        }
    }

    /**
     * open declares ClassNotFoundException; wrapping it in an AssertionError lets tests without a
     * throws clause call it.
     */
    private static Activity open2() {
        try {
            return open(new Intent(app(), MainStartActivity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
