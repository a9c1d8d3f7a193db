/*
 * Runs the app's start screen: four image buttons lead to the next screen, sharing, rating and a
 * web page, and the screen fills one native ad slot and one banner slot from whichever network the
 * configuration returned by MainApplication.getLinkInstance() selects. onCreate picks the native
 * source first and then posts the banner setup so it runs after the container is laid out. Each
 * non-AdMob banner path falls back to loadBanner, which puts a fixed-size AdMob banner into the
 * same container. Lifecycle overrides pause, resume and destroy whichever ad objects exist, and
 * cancel shared work held on MainApplication.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAnythinkNative;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolNativeAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * The three ad view fields are static, so one value is shared by all instances and outlives any
 * single activity; of them, only banner is reset to null in onDestroy.
 */
public class MainStartActivity extends AppCompatActivity {
    ImageView startbtn, shareimg, rateimg, policyimg;
    private ATNative atNatives;
    /**
     * Set to the most recently created instance in onCreate, so other code can reach the activity
     * without holding a reference to it.
     */
    public static MainStartActivity mainStartActivity;
    /**
     * One container is reused for every AnyThink native render rather than building a new view per
     * load.
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Holds the AnyThink native ad now on screen, so a newer load can destroy it and the lifecycle
     * callbacks can pause, resume and destroy it.
     */
    private NativeAd mNativeAd;
    private LinearLayout adContainerView;
    utilsapp_ILT iosUtilsappILT;
    public static AdView adView; //for ADMOB
    public static com.facebook.ads.AdView playadView; //for Audience
    public static IronSourceBannerLayout banner; //for IronSource
    LinearLayout admobNative;
    NativeAdLayout fbnative;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainstart_actvitity);
        mainStartActivity = this;
        startbtn = findViewById(R.id.btnstart);
        shareimg = findViewById(R.id.shareapp);
        rateimg = findViewById(R.id.rate);
        policyimg = findViewById(R.id.policy);
        adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);
        iosUtilsappILT = new utilsapp_ILT();
        MainApplication.loadAd(this);
        // The native slot comes from AnyThink only when the configured native type is
        // MEDIATION_AT; any other type goes straight to ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            final ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(this);
            atNatives = new ATNative(this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    final NativeAd nativeAd = atNatives.getNativeAd();
                    if (nativeAd != null) {
                        // Old content from an earlier render is cleared first. The view is added
                        // to admobNative only while it has no parent, because adding a view that
                        // already has a parent throws.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }
                        }
                        // The previous ad is destroyed before its reference is replaced, so at
                        // most one AnyThink native ad is held at a time.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;
                        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

                            }

                            @Override
                            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isDeeplinkSuccess) {

                            }
                        });
                        // Closing the ad detaches its view and empties it. The next successful
                        // load then finds no parent and attaches the view to admobNative again.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                                if (atNativeAdView.getParent() != null) {
                                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                                    atNativeAdView.removeAllViews();
                                }
                            }
                        });
                        // Any exception from rendering is dropped, so the view is still made
                        // visible and prepared for clicks through the renderer's click view.
                        try {
                            nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception e) {
                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // When AnyThink fails, the slot is filled by ToolNativeAds.fillBigNative with
                    // the configured native unit, using the same two containers.
                    ToolNativeAds.fillBigNative(MainStartActivity.this, admobNative, fbnative, MainApplication.getLinkInstance().getNativeUnit());
                }
            });
            // The view must exist before makeAdRequest, because onNativeAdLoaded renders into it
            // and skips attaching it when it is null.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();
        } else {
            ToolNativeAds.loadBigNative(this, admobNative, fbnative);
        }
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen opens only from the close callback passed to
                // MainApplication.showAd, so navigation waits until that flow reports a close.
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(MainStartActivity.this, SelectToolActivity.class));
                    }
                }, MainStartActivity.this);
            }
        });
        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.shareApp(MainStartActivity.this);
            }
        });
        rateimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosUtilsappILT.showRateUsPlayStore(MainStartActivity.this);
            }
        });
        policyimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent with a web URI lets the system choose the app that shows
                // the page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://apps.example/privacy-policy.html")));
            }
        });
        // Posting delays the banner setup until after the current layout pass, so getAdSize can
        // usually read the container's real width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Only four banner types have a case here; with any other value the banner
                // container stays empty.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case ADX_WATERFALL:
                        // The adaptive banner's height is reserved up front, so the layout does
                        // not jump when the ad arrives.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(MainStartActivity.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                    case FAN_WATERFALL:
                        // The Audience banner uses the fixed 50 dp height and is added to the
                        // container only after it loads successfully.
                        playadView = new com.facebook.ads.AdView(MainStartActivity.this, ToolPrefAds.newInstance(MainStartActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);
                        AdListener listener = new AdListener() {
                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                // On an Audience error the slot falls back to a standard AdMob
                                // banner with the ADX id.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                // The container is cleared before the loaded view is added, so it
                                // holds only this banner.
                                adContainerView.removeAllViews();
                                adContainerView.setVisibility(View.VISIBLE);
                                adContainerView.addView(playadView);
                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                            }
                        };
                        playadView.loadAd(playadView.buildLoadAdConfig().withAdListener(listener).build());
                        break;
                    case MEDIATION_AT:
                        final ATBannerView mBannerView = new ATBannerView(MainStartActivity.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        // The banner is given the full screen width in pixels and a height that
                        // wraps its content.
                        int width = getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
                        // The AnyThink view goes into the container before it loads, so a failure
                        // has to replace it.
                        adContainerView.addView(mBannerView);
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                // loadBanner empties the container, which removes this AnyThink
                                // view, and then shows a standard AdMob banner instead.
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
                                // On close the banner is detached from its parent, which leaves
                                // the slot empty with no replacement.
                                if (mBannerView != null && mBannerView.getParent() != null) {
                                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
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
                        // IronSource is initialised for the banner unit only, just before a LARGE
                        // banner is created. The banner is inserted at index 0 so it comes before
                        // any other child.
                        IronSource.init(MainStartActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(MainStartActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {

                            }

                            @Override
                            public void onBannerAdLoadFailed(final IronSourceError error) {
                                // The fallback runs on the UI thread because loadBanner changes
                                // the view hierarchy.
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
     * Each call builds a new AdMob AdView, overwrites the static adView and replaces everything in
     * the container. With isAnchored true it uses the adaptive size from getAdSize, which only the
     * ADX path does. With false it uses the fixed 320x50 dp BANNER size, which every fallback path
     * passes.
     */
    private void loadBanner(String id, boolean isAnchored) {
        adView = new AdView(this);
        adView.setAdUnitId(id);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (isAnchored) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 3.0 gives 360 dp, and 1079 px gives 359 dp because the cast truncates. A width of
     * 0, from a container not yet laid out, falls back to the screen's width in pixels.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // getBackPress decides whether MainApplication.showAd runs before the exit screen. In
        // either case ExitMainActivity is started and super.onBackPressed is not called, so this
        // method does not finish the activity.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    Intent intent = new Intent(MainStartActivity.this, ExitMainActivity.class);
                    startActivity(intent);
                }
            }, this);
        } else {
            Intent intent = new Intent(MainStartActivity.this, ExitMainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        // Each ad object that exists is paused; the null checks skip networks that were never used
        // on this screen.
        if (adView != null) {
            adView.pause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
        IronSource.onPause(this);
        // A pending runnable on MainApplication.handlerad is cancelled and
        // MainApplication.adShowing is dismissed, so neither stays active while this screen is
        // paused.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // The native ad is resumed before super.onResume, while IronSource and the AdMob banner
        // resume after it.
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        super.onResume();
        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Every ad object that was created is destroyed, and the null checks cover networks that
        // were never loaded.
        if (adView != null) {
            adView.destroy();
        }
        if (playadView != null) {
            playadView.destroy();
        }
        super.onDestroy();
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            // Clearing the static field stops a later onDestroy from passing the same destroyed
            // banner to destroyBanner again.
            IronSource.destroyBanner(banner);
            banner = null;
        }

        // Repeats the onPause cleanup of MainApplication's shared handler work and adShowing while
        // the activity is destroyed.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }
}
