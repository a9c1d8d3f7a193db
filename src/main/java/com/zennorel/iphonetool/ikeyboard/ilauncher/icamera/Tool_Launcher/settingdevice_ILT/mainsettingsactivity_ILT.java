/*
 * A settings menu screen with two image buttons. Each button first calls MainApplication.showAd
 * and opens its sub-screen only from the onClosedClicked callback. While the menu is up, the
 * screen fills a native ad slot and a banner slot. The ad network for each slot comes from the
 * MainApplication link instance. The AnyThink native path falls back to ToolNativeAds, and every
 * non-AdMob banner path falls back to an AdMob banner through loadBanner. The banner fields are
 * static, so the lifecycle methods act on whichever banner was created last. Those methods also
 * cancel MainApplication's pending ad runnable and dismiss its showing dialog.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.settingdevice_ILT;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAnythinkNative;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolNativeAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class mainsettingsactivity_ILT extends AppCompatActivity {

    /**
     * Static AdMob banner, replaced on every loadBanner call; the lifecycle methods pause, resume
     * and destroy whichever instance is current.
     */
    public static AdView adView;

    /**
     * Single host for whichever banner is chosen; loadBanner clears it before adding its AdView,
     * which also removes any banner from another network.
     */
    private LinearLayout adContainerView;
    /**
     * Two alternative native hosts: the AnyThink path shows admobNative and hides fbnative, while
     * ToolNativeAds receives both and decides for itself.
     */
    LinearLayout admobNative;
    NativeAdLayout fbnative;
    /**
     * Static IronSource banner, set only in the MEDIATION_IRONSORCE branch and reset to null in
     * onDestroy after destroyBanner.
     */
    public static IronSourceBannerLayout banner;
    /**
     * Render target for the AnyThink native ad, created just before makeAdRequest so it exists by
     * the time the load callback runs.
     */
    private ATNativeAdView anyThinkNativeAdView;
    private ATNative atNatives;
    /**
     * Set only by the FAN_WATERFALL branch; destroyed in onDestroy when non-null.
     */
    public static com.facebook.ads.AdView playadView;
    /**
     * The AnyThink ad currently on screen; a newly loaded ad replaces it only after the old one
     * has been destroyed with destory.
     */
    private NativeAd mNativeAd;
    ImageView generalsettings, otherSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainsettingsactivity_ilt);
        generalsettings = findViewById(R.id.generalsettings);
        otherSettings = findViewById(R.id.otherSettings);
        adContainerView = findViewById(R.id.adap_container);


        //native
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);
        MainApplication.loadAd(this);
        // The native network is chosen once per onCreate; any type other than MEDIATION_AT goes to
        // ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {

            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(this);

            // These callbacks fire only after makeAdRequest, so anyThinkNativeAdView, assigned
            // below, is already non-null when they read it.
            atNatives = new ATNative(this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    NativeAd nativeAd = atNatives.getNativeAd();
                    if (nativeAd != null) {
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            // The view is attached only if it has no parent, so a second load does
                            // not add it twice; adding a child that already has a parent throws
                            // IllegalStateException.
                            if (anyThinkNativeAdView.getParent() == null) {

                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }

                        }
                        // The previous ad is destroyed before mNativeAd is overwritten, which
                        // leaves at most one live AnyThink native ad per screen.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;
                        // Every event callback is empty; the listener is registered but takes no
                        // action.
                        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                            }

                            @Override
                            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView view) {
                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView view) {
                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                            }

                            @Override
                            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {

                            }
                        });
                        // The close button detaches the ad view from its parent and empties it, so
                        // the native slot collapses, with no reload afterwards.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                                if (view.getParent() != null) {
                                    ((ViewGroup) (view.getParent())).removeView(view);
                                    view.removeAllViews();
                                }
                            }
                        });
                        // If rendering throws, the exception is dropped and the view is still
                        // shown and prepared below.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception ignored) {
                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // prepare binds clicks to the click view supplied by ToolAnythinkNative,
                        // which is the same object that rendered the layout.
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // On an AnyThink load failure, the slot is filled from the configured native
                    // unit through ToolNativeAds, using the same two containers.
                    ToolNativeAds.fillBigNative(mainsettingsactivity_ILT.this, admobNative, fbnative, MainApplication.getLinkInstance().getNativeUnit());
                }
            });
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();

        } else {
            ToolNativeAds.loadBigNative(this, admobNative, fbnative);
        }


        // Navigation waits for the ad callback: the general settings screen opens only when showAd
        // reports that its ad was closed.
        generalsettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(mainsettingsactivity_ILT.this, settingsgeneralactivity_ILT.class));
                    }
                }, mainsettingsactivity_ILT.this);
            }
        });
        // Same pattern as the other button, leading to the other settings screen.
        otherSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(mainsettingsactivity_ILT.this, settingotheractivity_ILT.class));
                    }
                }, mainsettingsactivity_ILT.this);


            }
        });

        // Load the banner once the container has been laid out
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Only the four listed types load a banner; any other value leaves the container
                // empty, because there is no default case.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {

                    case ADX_WATERFALL:
                        // The container reserves the adaptive banner's height before loading, so
                        // the layout does not jump when the ad arrives; getAdSize can read the
                        // real container width now.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(mainsettingsactivity_ILT.this));
                        // The primary AdMob banner uses the adaptive size; the fallbacks below
                        // pass false and get the fixed 320x50 BANNER size.
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                    case FAN_WATERFALL:
                        // Audience Network banner with a 50 dp height, using the audience banner
                        // ID stored in ToolPrefAds.
                        playadView = new com.facebook.ads.AdView(mainsettingsactivity_ILT.this, ToolPrefAds.newInstance(mainsettingsactivity_ILT.this).getAudienceBannerID(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                // The container is cleared before adding, so only this banner is
                                // shown in it.
                                adContainerView.removeAllViews();
                                adContainerView.setVisibility(View.VISIBLE);
                                adContainerView.addView(playadView);

                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                // On failure, loadBanner replaces the Facebook banner attempt with
                                // a fixed-size AdMob banner.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                            }
                        };
                        playadView.loadAd(playadView.buildLoadAdConfig().withAdListener(listener).build());
                        break;


                    case MEDIATION_AT:
                        // A local view, captured by the listener below; the listener uses this
                        // reference to remove the banner when it is closed.
                        ATBannerView mBannerView = new ATBannerView(mainsettingsactivity_ILT.this);
//set unit id
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
//set width and height
                        int width = getResources().getDisplayMetrics().widthPixels;
                        // The width is the full screen width in pixels, not the container width,
                        // and the height wraps the loaded ad.
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                // loadBanner clears the container, so this failed AnyThink view is
                                // replaced by the AdMob fallback.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onBannerClicked(ATAdInfo entity) {

                            }

                            @Override
                            public void onBannerShow(ATAdInfo entity) {

                            }

                            @Override
                            public void onBannerClose(ATAdInfo entity) {
                                // A closed banner is removed from its parent and nothing replaces
                                // it.
                                if (mBannerView != null && mBannerView.getParent() != null) {
                                    ((ViewGroup) (mBannerView.getParent())).removeView(mBannerView);
                                }
                            }

                            @Override
                            public void onBannerAutoRefreshed(ATAdInfo entity) {

                            }

                            @Override
                            public void onBannerAutoRefreshFail(AdError adError) {

                            }


                        });
                        mBannerView.loadAd();


                        break;
                    case MEDIATION_IRONSORCE:

                        // IronSource is initialised for the banner unit each time this branch
                        // runs, before the banner is created and loaded.
                        IronSource.init(mainsettingsactivity_ILT.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(mainsettingsactivity_ILT.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Index 0 places the banner first in the container, at full width.
                        adContainerView.addView(banner, 0, params);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // loadBanner changes views, so it goes through runOnUiThread,
                                // which runs the task at once on the UI thread and queues it
                                // otherwise.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                                    }
                                });
                            }

                            @Override
                            public void onBannerAdClicked() {
                            }

                            @Override
                            public void onBannerAdScreenPresented() {
                            }

                            @Override
                            public void onBannerAdScreenDismissed() {
                            }

                            @Override
                            public void onBannerAdLeftApplication() {
                            }
                        });
                        IronSource.loadBanner(banner);

                        break;

                }
            }

        });
    }

    /**
     * Builds a new AdMob banner for adID and makes it the static adView. The container is emptied
     * first, so this call also removes any banner from another network. With adaptive false the
     * size is the standard BANNER size.
     */
    private void loadBanner(String adID, boolean adaptive) {
        adView = new AdView(mainsettingsactivity_ILT.this);
        adView.setAdUnitId(adID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The adaptive size is computed on both paths but applied only when adaptive is true.
        AdSize adSize = getAdSize();

        if (adaptive) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(AdSize.BANNER);

        }
        // Step 5 - Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 6 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp and asks AdMob for an anchored adaptive size
     * for the current orientation. Example: a width of 1080 px at density 2.75 gives 392.7, which
     * the cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero, so the ad width never exceeds the available dp width.
        int adWidth = (int) (adWidthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        // Both ads are paused before super.onPause, and IronSource is told about the pause after
        // it.
        if (adView != null) {
            adView.pause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
        IronSource.onPause(this);
        // The pending MainApplication ad runnable is cancelled and any showing ad dialog is
        // dismissed, so neither appears after this screen has left the foreground.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        if (MainApplication.adShowing != null)
            MainApplication.adShowing.dismiss();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        // This is the mirror of onPause, but the AdMob banner is resumed last, after IronSource.
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        super.onResume();
        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // Each ad object that was created is destroyed; the null checks cover networks this run
        // never used.
        if (adView != null) {
            adView.destroy();
        }
        if (playadView != null) {
            playadView.destroy();
        }
        super.onDestroy();
        // The native ad is destroyed after super.onDestroy, unlike the banners above it.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
        }
        // The same cleanup as in onPause, repeated in case the screen is destroyed while an ad
        // runnable or dialog from MainApplication is still pending.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        if (MainApplication.adShowing != null)
            MainApplication.adShowing.dismiss();
    }
}
