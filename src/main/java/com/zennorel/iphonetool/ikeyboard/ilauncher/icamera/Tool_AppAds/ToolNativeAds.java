/*
 * Loads one native ad and shows it in one of two slots while hiding the other. loadBigNative reads
 * the stored network choice and, for the FAN waterfall, tries an Audience Network native first;
 * its error callback and every other type end in fillBigNative, which loads from AdMob. Both
 * success paths go through showIn, and only an AdMob failure clears and hides both slots. The
 * callbacks hold the activity and both slots until the load finishes.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Big native ad for the screens' two native slots: admobNative (AdMob) and fbnative (Audience
 * Network). The network comes from the stored native ad type; a failed load leaves both slots
 * empty and hidden.
 */
public class ToolNativeAds {

    /**
     * FAN type: Audience Network native with the FAN native unit, falling back to the AdMob native
     * unit on error, as the banners fall back. Any other type: AdMob native unit.
     */
    public static void loadBigNative(final Activity activity, final LinearLayout admobNative, final NativeAdLayout fbnative) {
        // Preferences are read once; the callback reads the AdMob unit id later from this same
        // instance.
        final ToolPrefAds toolPrefAds = ToolPrefAds.newInstance(activity);
        // Every type other than FAN_WATERFALL goes straight to AdMob with the AdMob native unit.
        if (toolPrefAds.getNativeAdType() != ToolPrefAds.AD_Network.FAN_WATERFALL) {
            fillBigNative(activity, admobNative, fbnative, toolPrefAds.getNativeUnit());
            return;
        }
        // fanNative is final so that onAdLoaded can render this same ad object.
        final com.facebook.ads.NativeAd fanNative = new com.facebook.ads.NativeAd(activity, toolPrefAds.getFANNativeUnit());
        fanNative.loadAd(fanNative.buildLoadAdConfig().withAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // If AdMob also fails, fillBigNative's failure listener hides both slots.
                fillBigNative(activity, admobNative, fbnative, toolPrefAds.getNativeUnit());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // The rendered view goes into fbnative, and admobNative is hidden.
                showIn(fbnative, com.facebook.ads.NativeAdView.render(activity, fanNative), admobNative);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        }).build());
    }

    /**
     * AdMob native for unitId into admobNative (headline, body and call to action), fbnative hidden.
     */
    public static void fillBigNative(final Activity activity, final LinearLayout admobNative, final NativeAdLayout fbnative, String unitId) {
        // The builder registers a loaded-ad handler and a failure listener, then build().loadAd
        // sends one request with a default AdRequest; results come back only through these
        // callbacks.
        new AdLoader.Builder(activity, unitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The layout is built in code as a vertical column of headline, body and
                // call-to-action button inside the NativeAdView.
                NativeAdView adView = new NativeAdView(activity);
                LinearLayout body = new LinearLayout(activity);
                body.setOrientation(LinearLayout.VERTICAL);
                TextView headline = new TextView(activity);
                headline.setText(nativeAd.getHeadline());
                TextView text = new TextView(activity);
                text.setText(nativeAd.getBody());
                Button action = new Button(activity);
                action.setText(nativeAd.getCallToAction());
                body.addView(headline);
                body.addView(text);
                body.addView(action);
                adView.addView(body);
                // The asset views are registered first, and setNativeAd then binds the ad to them.
                adView.setHeadlineView(headline);
                adView.setBodyView(text);
                adView.setCallToActionView(action);
                adView.setNativeAd(nativeAd);
                showIn(admobNative, adView, fbnative);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing as well as hiding drops any ad that an earlier call had shown.
                admobNative.removeAllViews();
                admobNative.setVisibility(View.GONE);
                fbnative.removeAllViews();
                fbnative.setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts adView alone in slot and shows it; otherSlot is hidden but not cleared, so it keeps any
     * earlier ad view.
     */
    private static void showIn(ViewGroup slot, View adView, View otherSlot) {
        slot.removeAllViews();
        slot.addView(adView);
        slot.setVisibility(View.VISIBLE);
        otherSlot.setVisibility(View.GONE);
    }
}
