/*
 * Shows the keyboard options menu. Four image buttons open the theme list, font, language and
 * keyboard settings screens, and each one waits until MainApplication.showAd reports its ad
 * closed. onCreate also fills a large native ad slot. Once the banner container is laid out, it
 * fills a banner chosen by the configured network type; if that network fails, loadBanner falls
 * back to an AdMob banner with the ADX unit. The lifecycle methods pause, resume and destroy
 * adView, playadView, banner and mNativeAd, and on pause and destroy they remove MainApplication's
 * runnable from handlerad and dismiss adShowing.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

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
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle.Tool_FontActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class IKT_OptionActivity extends AppCompatActivity {


    /**
     * Entry buttons for the four sub-screens; none opens its screen directly, only from the ad's
     * close callback.
     */
    ImageView fancyText, theme, Language, Settings;

    /**
     * Static; set only by the IronSource banner branch and reset to null in onDestroy.
     */
    public static IronSourceBannerLayout banner;

    /**
     * Banner slot; filled by whichever branch of the posted banner switch runs, and emptied by
     * loadBanner before an AdMob banner goes in.
     */
    private LinearLayout adContainerView;
    /**
     * Newest AdMob banner built by loadBanner; each call replaces it, and the lifecycle methods
     * pause, resume and destroy it.
     */
    public static AdView adView;
    /**
     * Holds the TopOn native view or the AdMob native ad; fbnative is the Audience Network
     * alternative, hidden when TopOn renders.
     */
    LinearLayout admobNative;
    NativeAdLayout fbnative;
    /**
     * TopOn native ad now on screen; a newer load destroys this one before taking its place.
     */
    private NativeAd mNativeAd;
    private ATNative atNatives;
    /**
     * One reusable TopOn container, created before the request so the load callback can render
     * into it.
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Audience Network banner; it enters adContainerView only after it has loaded.
     */
    public static com.facebook.ads.AdView playadView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ikt_optionactivity);
        // The theme, language, settings and height screens start from the keyboard's statics,
        // which a new process holds at their defaults until the saved values are loaded here.
        KT_UtilsApp.setStaticVariables(this);


        theme = findViewById(R.id.kstheme);
        fancyText = findViewById(R.id.kfancytext);
        Language = findViewById(R.id.slanguage);
        Settings = findViewById(R.id.ksetting);
        adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);
        MainApplication.loadAd(this);
        // With TopOn native mediation the ad is requested here, and fillBigNative is only the
        // fallback on failure; any other type goes straight to loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(this);
            atNatives = new ATNative(this, this.getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    NativeAd mNativeAds = atNatives.getNativeAd();
                    if (mNativeAds != null) {
                        // The container is cleared each time but attached only when it has no
                        // parent, so a repeat load reuses the view already in admobNative.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }
                        }
                        // Destroy the earlier ad so only one TopOn native ad is held at a time.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = mNativeAds;
                        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {

                            }

                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {


                            }

                            @Override
                            public void onAdClicked(ATNativeAdView entity, ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView entity) {


                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView entity) {

                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView entity, int progress) {


                            }
                        });
                        // Closing removes the view from admobNative and empties it; a later load
                        // re-attaches it because getParent() is then null.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                                if (view.getParent() != null) {
                                    ((ViewGroup) view.getParent()).removeView(view);
                                    view.removeAllViews();
                                }
                            }
                        });
                        // A render exception is caught and ignored; the view is still made visible
                        // and prepared below.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception e) {

                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // Binds the ad to the container, with the renderer's click view as the
                        // clickable area.
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // When TopOn fails, the slot is filled instead by fillBigNative with the
                    // configured native unit.
                    ToolNativeAds.fillBigNative(IKT_OptionActivity.this,admobNative,fbnative, MainApplication.getLinkInstance().getNativeUnit());
                }
            });

            // Created before makeAdRequest so onNativeAdLoaded always has a container to render
            // into.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();
        } else {
            ToolNativeAds.loadBigNative(this, admobNative, fbnative);
        }

        // Like the three buttons below, the next screen starts only inside onClosedClicked, after
        // the ad flow ends.
        theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(IKT_OptionActivity.this, IKT_ListThemeActivity.class));
                    }
                },IKT_OptionActivity.this);

            }
        });
        fancyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(IKT_OptionActivity.this, Tool_FontActivity.class));
                    }
                },IKT_OptionActivity.this);

            }
        });
        Language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(IKT_OptionActivity.this, IKT_ListLanguageActivity.class));
                    }
                },IKT_OptionActivity.this);

            }
        });
        Settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(IKT_OptionActivity.this, IKT_KeyboardSettingActivity.class));
                    }
                },IKT_OptionActivity.this);
            }
        });
        // Posted so it runs after adContainerView is laid out; getAdSize can then read its real
        // width rather than 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Every non-default branch tries its own network first and falls back to
                // loadBanner with a fixed-size AdMob banner when that load fails.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case MEDIATION_AT: {
                        final ATBannerView mBannerView = new ATBannerView(IKT_OptionActivity.this);
                        mBannerView.setPlacementId(IKT_OptionActivity.this.getResources().getString(R.string.topon_ban_key));
                        // Pixel width of the screen, so the banner spans it while its height wraps
                        // the content.
                        int width =
                                IKT_OptionActivity.this.getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                // TopOn failure: a fixed 320x50 AdMob banner with the ADX unit
                                // takes the slot.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onBannerClicked(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerShow(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerClose(ATAdInfo atAdInfo) {
                                // When the user closes the banner, it is detached from the
                                // container, leaving the slot empty.
                                if (mBannerView != null) {
                                    if (mBannerView.getParent() != null) {
                                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                                    }
                                }
                            }

                            @Override
                            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerAutoRefreshFail(AdError adError) {

                            }
                        });
                        mBannerView.loadAd();
                    }

                    break;
                    case ADX_WATERFALL:
                        // Reserves the adaptive banner's height before loading, so the layout does
                        // not jump when it arrives; this is the one path that uses the adaptive
                        // size.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(IKT_OptionActivity.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                    case FAN_WATERFALL: {
                        // Audience Network banner 50dp tall, using the placement stored by
                        // ToolPrefAds.
                        playadView = new com.facebook.ads.AdView(IKT_OptionActivity.this, ToolPrefAds.newInstance(IKT_OptionActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);

                        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                // Ad error callback
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Clears any earlier banner so only the loaded one is shown.
                                adContainerView.removeAllViews();
                                adContainerView.setVisibility(View.VISIBLE);
                                adContainerView.addView(playadView);
                                // Ad loaded callback
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        };


                        // Load a new ad
                        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = playadView.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build();
                        playadView.loadAd(loadAdConfig);
                    }
                    break;
                    case MEDIATION_IRONSORCE:
                        // Initialises IronSource for the banner unit each time this branch runs,
                        // then inserts a LARGE banner at index 0 of the container.
                        IronSource.init(IKT_OptionActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(IKT_OptionActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new com.ironsource.mediationsdk.sdk.BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                                // runOnUiThread makes the view-changing fallback run on the main
                                // thread, whatever thread delivers the failure.
                                runOnUiThread(new Runnable() {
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
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Replaces whatever is in adContainerView with a new AdMob banner for adid. aDaptive picks the
     * anchored adaptive size from getAdSize; otherwise the fixed 320x50 BANNER is used.
     */
    private void loadBanner(String adid, boolean aDaptive) {
        adView = new AdView(this);
        adView.setAdUnitId(adid);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (aDaptive) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Gives the anchored adaptive size for the container's width in dp: its pixel width divided by
     * density, or the full screen width while it is still 0. For example, a 1080px container at
     * density 2.625 gives 411dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates, so the dp width is rounded down and never exceeds the container.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {



        // When getBackPress() is true, leaving waits for the ad to close; otherwise the screen
        // finishes at once.
        if(MainApplication.getLinkInstance().getBackPress()){
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    finish();
                }
            }, IKT_OptionActivity.this);
        }else {
            finish();

        }


    }

    @Override
    protected void onResume() {
        // The native ad resumes before super.onResume, and the AdMob banner after IronSource
        // resumes.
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
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
        IronSource.onPause(this);
        // Removes MainApplication's pending ad runnable so it cannot fire while this screen is in
        // the background.
        if(MainApplication.handlerad!= null){
            if(MainApplication.runnablead!=null){
                MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
            }
        }
        // Any ad-related object still showing is dismissed with dismiss() when this screen pauses.
        if(MainApplication.adShowing!=null){
            MainApplication.adShowing.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The Audience Network banner is destroyed with the screen, along with the AdMob one
        // above.
        if (playadView != null) {
            playadView.destroy();
        }
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
        }
        super.onDestroy();
        // The TopOn native ad is released after super.onDestroy, alongside the same handler and
        // dialog cleanup done on pause.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if(MainApplication.handlerad!= null){
            if(MainApplication.runnablead!=null){
                MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
            }
        }
        if(MainApplication.adShowing!=null){
            MainApplication.adShowing.dismiss();
        }
    }
}
