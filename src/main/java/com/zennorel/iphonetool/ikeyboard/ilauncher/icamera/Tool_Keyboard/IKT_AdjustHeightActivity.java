/*
 * Lets the user choose the keyboard height on a seekbar and previews it on an image of the saved
 * theme. The result is kept both in KT_UtilsApp's static fields and in default SharedPreferences
 * under keyboardHeight and progressDefault. onCreate starts a native ad, using AnyThink when that
 * network is configured and ToolNativeAds otherwise. After layout it starts a banner picked by
 * network type, and each network's failure callback falls back to an AdMob banner built by
 * loadBanner. Reset and back both go through MainApplication.showAd and act only in its close
 * callback. The lifecycle methods pass resume, pause and destroy to whichever ad objects exist.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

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
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IKT_AdjustHeightActivity extends AppCompatActivity {
    private SeekBar keyboardHeightSeekbar;
    /**
     * One third of the screen height in pixels, set in onCreate. Every seekbar band is this value
     * or an offset from it.
     */
    private int defaultKeyboardHeight;
    public SharedPreferences prefs;
    /**
     * A single editor is created once and reused for every save. Each save ends with apply(),
     * which writes to disk asynchronously.
     */
    public SharedPreferences.Editor edit;
    private ImageView imglivekeyboard, btn_resetkeyboard;
    /**
     * The AnyThink native ad currently bound to anyThinkNativeAdView. A newer load destroys it
     * before replacing it, and onResume, onPause and onDestroy are passed to it.
     */
    private NativeAd mNativeAd;

    private ATNative atNatives;
    private LinearLayout adContainerView;

    /**
     * One native ad view is reused for every AnyThink load. It is created before the request is
     * made so that onNativeAdLoaded has a view to render into.
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * admobNative and fbnative are the two native ad slots. The AnyThink path shows admobNative
     * and hides fbnative.
     */
    LinearLayout admobNative;
    NativeAdLayout fbnative;
    /**
     * These fields are static, so they belong to the class rather than to this screen. onDestroy
     * destroys all three, but only banner is reset to null.
     */
    public static AdView adView;
    public static com.facebook.ads.AdView playadView;
    public static IronSourceBannerLayout banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is first drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ikt_adjustheightactivity);
        Display display = null;
        int height = 0;
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        height = outMetrics.heightPixels;
        // For example, a display reporting 2340 px gives a default of 780 px. Integer division
        // drops any remainder.
        defaultKeyboardHeight = height / 3;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit = prefs.edit();
        adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);
        imglivekeyboard = findViewById(R.id.imglivekeyboard);
        btn_resetkeyboard = findViewById(R.id.btn_resetkeyboard);
        keyboardHeightSeekbar = findViewById(R.id.seekBarHeight);

        /*Ads Code*/
        MainApplication.loadAd(IKT_AdjustHeightActivity.this);
        /*----------Native ADS------------*/
        if (MainApplication.getLinkInstance().getNativeAdType()== ToolPrefAds.AD_Network.MEDIATION_AT){
            // The renderer is created once and reused for every ad that this ATNative loads.
            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(IKT_AdjustHeightActivity.this);
            atNatives = new ATNative(IKT_AdjustHeightActivity.this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // getNativeAd can return null; in that case nothing is rendered and the
                    // previous ad stays.
                    NativeAd nativeAd = atNatives.getNativeAd();
                    if(nativeAd!=null){
                        // The view is cleared before each render. It is attached to admobNative
                        // only when it has no parent, so a reload does not add it twice. After a
                        // close click has detached it, the next load attaches it again.
                        if(anyThinkNativeAdView!=null){
                            anyThinkNativeAdView.removeAllViews();
                            if(anyThinkNativeAdView.getParent() == null){
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }
                        }
                        // The old ad is destroyed before the reference is replaced, so only one
                        // native ad stays bound to the shared view.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;
                        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) { }
                            @Override
                            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) { }
                            @Override
                            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) { }
                            @Override
                            public void onAdVideoEnd(ATNativeAdView atNativeAdView) { }
                            @Override
                            public void onAdVideoStart(ATNativeAdView atNativeAdView) { }
                            @Override
                            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {

                            }
                        });
                        // The close button detaches the ad view and empties it. The parent check
                        // avoids casting null when the view was already removed.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                if (atNativeAdView.getParent() != null) {
                                    ((ViewGroup)atNativeAdView.getParent()).removeView(atNativeAdView);
                                    atNativeAdView.removeAllViews();
                                }
                            }
                        });
                        // Any exception from rendering is swallowed, so the view is still made
                        // visible and prepared below.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        }catch (Exception e){ }

                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // prepare registers clicks on the renderer's click view, with null passed
                        // for the layout parameters.
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(),null);
                    }
                }
                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // When AnyThink fails, the big native ad is filled from the unit ID in
                    // MainApplication's link settings, using the same two slots.
                    ToolNativeAds.fillBigNative(IKT_AdjustHeightActivity.this,admobNative,fbnative, MainApplication.getLinkInstance().getNativeUnit());
                }

            });
            // This runs after the listener is built but before makeAdRequest, so the view exists
            // by the time any load callback reads it.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(IKT_AdjustHeightActivity.this);
            }
            atNatives.makeAdRequest();
        }else {
            // Every other native network type goes straight to ToolNativeAds.loadBigNative with
            // both slots.
            ToolNativeAds.loadBigNative(IKT_AdjustHeightActivity.this,admobNative,fbnative);
        }
        /**----------END Native ADS------------*/
        /*Ads Code*/

        switch (prefs.getInt("theme_no", 0)) {
            // theme_no selects one of 17 preview images, 0 to 16, and 0 is also used when the key
            // is unset. Any other value leaves the image's background unchanged.
            case 0:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_1);
                break;
            case 1:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_2);
                break;
            case 2:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_3);
                break;
            case 3:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_4);
                break;
            case 4:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_5);
                break;
            case 5:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_6);
                break;
            case 6:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_7);
                break;
            case 7:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_8);
                break;
            case 8:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_9);
                break;
            case 9:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_10);
                break;
            case 10:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_11);
                break;
            case 11:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_12);
                break;
            case 12:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_13);
                break;
            case 13:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_14);
                break;
            case 14:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_15);
                break;
            case 15:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_16);
                break;
            case 16:
                imglivekeyboard.setBackgroundResource(R.drawable.ikt_imgkbd_17);
                break;
        }
        // Progress runs from 0 to 100, and getPro splits it into five bands of 20.
        keyboardHeightSeekbar.setMax(100);
        // A value of -1 means no height has been set yet in this process. The height then becomes
        // one third of the screen and the thumb goes to 25, which lies in band 1, the band that
        // maps back to the default height. Otherwise the stored position is restored.
        if (KT_UtilsApp.DynamicKeyboardHeight == -1) {
            KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight;
            keyboardHeightSeekbar.setProgress(25);
        } else {
            keyboardHeightSeekbar.setProgress(KT_UtilsApp.progressDefault);
        }


        // The preview's height in pixels is always set from DynamicKeyboardHeight, so it matches
        // what was saved.
        imglivekeyboard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KT_UtilsApp.DynamicKeyboardHeight));
        keyboardHeightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                // For example, releasing at 55 gives band 2, so the height becomes the default
                // plus 60 dp converted to pixels. Releasing at 10 gives band 0, which is 20 dp
                // below the default. The final else keeps the default for any band outside 0 to 4.
                int progress = keyboardHeightSeekbar.getProgress();
                int pro = getPro(progress);
                if (pro == 0) {
                    KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight - KT_UtilsApp.pxFromDp(getApplicationContext(), 20);
                } else if (pro == 1) {
                    KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight;
                } else if (pro == 2) {
                    KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight + KT_UtilsApp.pxFromDp(getApplicationContext(), 60);
                } else if (pro == 3) {
                    KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight + KT_UtilsApp.pxFromDp(getApplicationContext(), 110);
                } else if (pro == 4) {
                    KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight + KT_UtilsApp.pxFromDp(getApplicationContext(), 160);
                } else {
                    KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight;
                }
                // The static field and both preference keys are written together, so a later visit
                // restores the same thumb position and height.
                KT_UtilsApp.progressDefault = progress;
                edit.putInt("keyboardHeight", KT_UtilsApp.DynamicKeyboardHeight);
                edit.putInt("progressDefault", progress);
                edit.apply();
                imglivekeyboard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        KT_UtilsApp.DynamicKeyboardHeight));
            }
        });


        // Nothing is reset until MainApplication.showAd calls onClosedClicked.
        btn_resetkeyboard.setOnClickListener(view -> {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    // 40 is in band 1, matching the default height set below; the stored
                    // progressDefault is this new position.
                    keyboardHeightSeekbar.setProgress(40);
                    // The position is read back from the seekbar rather than taken from the
                    // literal 40, and that read value is what gets stored.
                    int pprogress = keyboardHeightSeekbar.getProgress();
                    KT_UtilsApp.DynamicKeyboardHeight = defaultKeyboardHeight;
                    imglivekeyboard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KT_UtilsApp.DynamicKeyboardHeight));
                    KT_UtilsApp.progressDefault = pprogress;
                    edit.putInt("keyboardHeight", KT_UtilsApp.DynamicKeyboardHeight);
                    edit.putInt("progressDefault", pprogress);
                    edit.apply();
                }
            },IKT_AdjustHeightActivity.this);

        });

        /*Ads Code*/
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // This runs in a runnable posted to the container, so it runs after layout, when
                // the container width that getAdSize reads is normally known. A network type not
                // listed here loads no banner.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case MEDIATION_AT:
                        // The AnyThink banner spans the full device width and is added before
                        // loading. A failure replaces it through loadBanner with the fixed-size
                        // AdMob banner.
                        ATBannerView mBannerView = new ATBannerView(IKT_AdjustHeightActivity.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        final int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() { }
                            @Override
                            public void onBannerFailed(AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);
                            }
                            @Override
                            public void onBannerClicked(ATAdInfo atAdInfo) { }
                            @Override
                            public void onBannerShow(ATAdInfo atAdInfo) { }
                            @Override
                            public void onBannerClose(ATAdInfo atAdInfo) {
                                // Closing the banner detaches it from whatever parent holds it.
                                if (mBannerView != null) {
                                    if (mBannerView.getParent() != null) {
                                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                                    }
                                }
                            }
                            @Override
                            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) { }
                            @Override
                            public void onBannerAutoRefreshFail(AdError adError) { }
                        });
                        mBannerView.loadAd();
                        break;
                    case ADX_WATERFALL:
                        // The container's minimum height is set to the adaptive banner height
                        // before the load starts. The adaptive size is then requested.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(IKT_AdjustHeightActivity.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(),true);
                        break;
                    case FAN_WATERFALL:
                        // The Facebook banner ID comes from ToolPrefAds, unlike the other IDs,
                        // which come from MainApplication's link settings.
                        playadView = new com.facebook.ads.AdView(IKT_AdjustHeightActivity.this, ToolPrefAds.newInstance(IKT_AdjustHeightActivity.this).getAudienceBannerID(),
                                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        AdListener adListener = new AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);
                            }
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // The Facebook view is attached only after a successful load,
                                // replacing anything already in the container.
                                adContainerView.removeAllViews();
                                adContainerView.setVisibility(View.VISIBLE);
                                adContainerView.addView(playadView);
                            }
                            @Override
                            public void onAdClicked(Ad ad) {
                            }
                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        };
                        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = playadView.buildLoadAdConfig().withAdListener(adListener).build();
                        playadView.loadAd(loadAdConfig);

                        break;
                    case MEDIATION_IRONSORCE:
                        // IronSource is initialised for the banner unit each time this case runs.
                        // The banner goes in at index 0 of the container.
                        IronSource.init(IKT_AdjustHeightActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(IKT_AdjustHeightActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // The failure is handed to the UI thread before loadBanner touches
                                // the container's views.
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
     * Each call builds a new AdMob AdView, stores it in the static adView field and replaces the
     * container's contents with it. When isAdaptive is true it uses the width-based size from
     * getAdSize; otherwise it uses the standard BANNER size.
     */
    private void loadBanner(String adid,boolean isAdaptive) {
        adView = new AdView(this);
        adView.setAdUnitId(adid);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (isAdaptive) {
            adView.setAdSize(adSize);
        }else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // A width of 0 means the container has not been measured yet, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // This converts pixels to dp. For example, 1080 px
        // at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        // The adaptive size uses the dp width and the current orientation to choose the banner
        // height.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /*Ads Code*/
    @Override
    public void onBackPressed() {
        // The link settings decide whether an ad is shown before leaving. In that case finish runs
        // only once the ad's close callback fires.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    finish();
                }
            },IKT_AdjustHeightActivity.this);
        }else {
            finish();
        }
    }
    @Override
    protected void onResume() {
        // The native ad resumes before super.onResume, and IronSource and the AdMob view resume
        // after it.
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
        // The AdMob view and the native ad pause before super.onPause.
        if (adView != null) {
            adView.pause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
        IronSource.onPause(this);
        // Removing the pending runnable stops MainApplication's scheduled ad from running after
        // this screen has paused, and any adShowing that is set is dismissed.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (playadView != null) {
            playadView.destroy();
        }
        // The IronSource banner is created only in the posted runnable in onCreate, so it lives
        // until the screen is destroyed.
        if(banner!=null){
            IronSource.destroyBanner(banner);
            banner = null;
        }
        super.onDestroy();

        // The native ad is destroyed after super.onDestroy, and the handler cleanup from onPause
        // is repeated.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if (MainApplication.handlerad != null && MainApplication.runnablead != null)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }
    /*Ads Code*/

    public final int getPro(int i) {
        // Maps a position to a band: 0–20 gives 0, 21–40 gives 1, 41–60 gives 2, 61–80 gives 3 and
        // 81–100 gives 4. The boundaries are inclusive, so 40 gives 1 and 41 gives 2. Values below
        // 0 or above 100 keep the starting value of 0.
        int pro = 0;
        if (i <= 20) {
            pro = 0;
        } else if (i <= 40) {
            pro = 1;
        } else if (i <= 60) {
            pro = 2;
        } else if (i <= 80) {
            pro = 3;
        } else if (i <= 100) {
            pro = 4;
        }
        return pro;
    }
}
