/*
 * Runs a general-settings screen with two switches, a row that brings up the home-app choice, and
 * ad slots around them. The control-center and notification-panel switches copy their state into
 * static flags on utilsapp_ILT and then save those flags through PreferManager. onCreate starts
 * one native ad request, either through AnyThink or through ToolNativeAds, chosen from
 * MainApplication's config. It then posts the banner setup until after layout, choosing one of
 * four networks; the AnyThink, Facebook and IronSource banners each fall back to a standard-size
 * banner from loadBanner if they fail. The lifecycle methods pause, resume and destroy whichever
 * ad objects exist, and a back press may show an ad before the screen closes.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.settingdevice_ILT;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.resethomeactivity_ILT;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class settingsgeneralactivity_ILT extends AppCompatActivity {
    RelativeLayout loutControlCenter;
    LinearLayout loutDefaultLauncher;
    ImageView myback;
    TextView headre;
    private PreferManager iosPreferManager;
    private RelativeLayout loutNotificationCenter;
    private CheckBox chkBoxControlCenter;
    private CheckBox chkBoxNotificationCenter;
    private utilsapp_ILT iosUtilsappILT;
    private LinearLayout adContainerView;
    /**
     * Static, so it is shared by every instance of this screen. Each loadBanner call replaces it,
     * and onPause, onResume and onDestroy act on whichever AdView was made last.
     */
    public static AdView adView;
    LinearLayout admobNative;
    NativeAdLayout fbnative;
    /**
     * Created in onCreate before the AnyThink request is made, so the loaded callback always has a
     * view to render into. The same view is reused across loads.
     */
    private ATNativeAdView anyThinkNativeAdView;
    private ATNative atNatives;
    /**
     * Holds the AnyThink ad being shown, so a newer load can destroy it and the lifecycle methods
     * can forward pause, resume and destroy to it.
     */
    private NativeAd mNativeAd;
    /**
     * Static Facebook banner. It is only set on the FAN_WATERFALL path and is destroyed in
     * onDestroy.
     */
    public static com.facebook.ads.AdView playadView;
    /**
     * Static IronSource banner. It is set to null again after being destroyed in onDestroy, so a
     * later screen starts without it.
     */
    public static IronSourceBannerLayout banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window with no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settingsgeneralactivity_ilt);
        myback = findViewById(R.id.myback);
        headre = findViewById(R.id.headre);
        loutDefaultLauncher = findViewById(R.id.loutDefaultLauncher);
        loutControlCenter = findViewById(R.id.loutControlCenter);
        chkBoxControlCenter = findViewById(R.id.chkBoxControlCenter);
        loutNotificationCenter = findViewById(R.id.loutNotificationCenter);
        chkBoxNotificationCenter = findViewById(R.id.chkBoxNotificationCenter);

        adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);
        MainApplication.loadAd(this);
        // Only MEDIATION_AT uses the AnyThink native flow below. Every other native type goes
        // straight to ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(this);
            atNatives = new ATNative(this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // getNativeAd can return null even after a load callback. In that case the
                    // whole block is skipped and nothing changes on screen.
                    NativeAd nativeAd = atNatives.getNativeAd();
                    if (nativeAd != null) {
                        // The reused view is emptied first, and it is added to admobNative only
                        // while it has no parent. Adding a view that already has a parent throws,
                        // so a second load must not add it twice.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }
                        }

                        // The earlier ad is destroyed before the reference is overwritten;
                        // otherwise it would no longer be reachable for cleanup.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;

                        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

                            }

                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            }

                            @Override
                            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            }

                            @Override
                            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                            }
                        });
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo info) {
                                // Closing detaches the ad view from its container and empties it.
                                // Its parent is then null, so the next successful load adds it
                                // back to admobNative.
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                    adView.removeAllViews();
                                }

                            }
                        });

                        // Any exception from rendering is caught and ignored. The view is still
                        // made visible and prepared afterwards.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception e) {
                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // Registers the renderer's click view as the area that reacts to taps. The
                        // last argument is passed as null.
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // When the AnyThink load fails, the same two containers are filled by
                    // ToolNativeAds.fillBigNative with the configured native unit instead.
                    ToolNativeAds.fillBigNative(settingsgeneralactivity_ILT.this, admobNative, fbnative, MainApplication.getLinkInstance().getNativeUnit());
                }
            });

            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();
        } else {
            // A non-AnyThink native type hands both containers to ToolNativeAds, which decides
            // what goes into them.
            ToolNativeAds.loadBigNative(this, admobNative, fbnative);
        }
        iosUtilsappILT = new utilsapp_ILT();
        iosPreferManager = new PreferManager(this);
        // The checkboxes are set from the static flags before their listeners are attached below.
        // This keeps the first setChecked calls from writing to preferences.
        setDefaultSelectedValues();
        headre.setText("General Setting");

        myback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        chkBoxControlCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is updated before setPrefValue, because setPrefValue reads the
                // flag rather than the isChecked argument.
                utilsapp_ILT.isControlCenterEnabled = isChecked;
                setPrefValue(chkBoxControlCenter);
            }
        });

        // Tapping the row calls performClick on its checkbox, which toggles it and runs the
        // checkbox's change listener. Row and box therefore behave the same.
        loutNotificationCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkBoxNotificationCenter.performClick();
            }
        });

        chkBoxNotificationCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                utilsapp_ILT.isNotificationPanelEnabled = isChecked;
                setPrefValue(chkBoxNotificationCenter);
            }
        });

        loutDefaultLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDefaultLauncher(settingsgeneralactivity_ILT.this);
            }
        });

        loutControlCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkBoxControlCenter.performClick();
            }
        });


        // Posting makes the banner setup run after adContainerView has been laid out. getAdSize
        // reads the container's width, which is still 0 before layout.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {

                // Each banner type builds its own view. A type not listed here leaves the banner
                // container empty.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case MEDIATION_AT:
                        final ATBannerView mBannerView = new ATBannerView(settingsgeneralactivity_ILT.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        mBannerView.setBannerAdListener(new ATBannerListener() {


                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                // A failed AnyThink banner is replaced by a standard-size banner
                                // using the ADX unit ID.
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
                                // Closing removes the banner view from whichever parent holds it,
                                // which frees that space in the layout.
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
                        // The banner is made as wide as the whole display in pixels, not as wide
                        // as the container.
                        int widthPixels = getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);

                        mBannerView.loadAd();
                        break;
                    case ADX_WATERFALL:
                        // Before loading, the container's minimum height is set to the adaptive
                        // banner's pixel height, so the space is already held when the ad arrives.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(settingsgeneralactivity_ILT.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                    case FAN_WATERFALL:
                        // The Facebook banner ID comes from ToolPrefAds, and its height is fixed
                        // at 50dp.
                        String banner1 = ToolPrefAds.newInstance(settingsgeneralactivity_ILT.this).getAudienceBannerID();
                        playadView = new com.facebook.ads.AdView(settingsgeneralactivity_ILT.this, banner1, AdSize.BANNER_HEIGHT_50);
                        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                // A Facebook banner error falls back to a standard-size banner
                                // using the ADX unit ID.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // The view is only attached once it has loaded. Removing
                                // everything first keeps any earlier banner from stacking with it.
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

                        playadView.loadAd(playadView.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());

                        break;
                    case MEDIATION_IRONSORCE:
                        // IronSource is initialised for the banner unit with the configured app
                        // key every time this branch runs, before the banner is created.
                        IronSource.init(settingsgeneralactivity_ILT.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        // Create a banner with ISBannerSize.LARGE size
                        banner = IronSource.createBanner(settingsgeneralactivity_ILT.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The banner goes in at index 0 at full width, so it sits ahead of
                        // anything else in the container.
                        adContainerView.addView(banner, 0, params);


                        banner.setBannerListener(new com.ironsource.mediationsdk.sdk.BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {
                                // Called after a banner ad has been successfully loaded
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // loadBanner changes views, so the fallback goes through
                                // runOnUiThread. That makes it safe to call from the thread that
                                // delivers this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                                    }
                                });
                                // Called after a banner has attempted to load an ad but failed.
                            }

                            @Override
                            public void onBannerAdClicked() {
                                // Called after a banner has been clicked.
                            }

                            @Override
                            public void onBannerAdScreenPresented() {
                                // Called when a banner is about to present a full screen content.
                            }

                            @Override
                            public void onBannerAdScreenDismissed() {
                                // Called after a full screen content has been dismissed
                            }

                            @Override
                            public void onBannerAdLeftApplication() {
                                // Called when a user would be taken out of the application context.
                            }
                        });

                        // Load the banner
                        IronSource.loadBanner(banner);
                        break;


                }
            }
        });
    }

    /**
     * Makes a new AdView on every call and replaces the static adView with it. Clearing the
     * container first drops any banner from another network that failed or is still there. When
     * adaptive is true it uses getAdSize(); otherwise it uses the fixed 320x50dp BANNER size.
     * getAdSize() is worked out on both paths.
     */
    private void loadBanner(String adUnitId, boolean adaptive) {
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (adaptive) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Turns a pixel width into density-independent pixels for the anchored adaptive size. For
     * example, a 1080px container at density 2.625 gives (int)(1080 / 2.625) = (int)411.43 =
     * 411dp. If the container's width is still 0, the display width is used instead.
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

        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the static flags on utilsapp_ILT, so the boxes show whatever state is currently held
     * in memory.
     */
    private void setDefaultSelectedValues() {
        chkBoxNotificationCenter.setChecked(utilsapp_ILT.isNotificationPanelEnabled);
        chkBoxControlCenter.setChecked(utilsapp_ILT.isControlCenterEnabled);
    }

    /**
     * Chooses which preference to write by the checkbox's view ID. IDs other than the two handled
     * here are ignored.
     */
    public void setPrefValue(CheckBox chkBox) {
        switch (chkBox.getId()) {
            case R.id.chkBoxControlCenter:
                iosPreferManager.setControlCenterPanelEnabled(utilsapp_ILT.isControlCenterEnabled);
                break;

            case R.id.chkBoxNotificationCenter:
                iosPreferManager.setNotificationPanelEnabled(utilsapp_ILT.isNotificationPanelEnabled);
                break;
        }
    }

    /**
     * Enables the resethomeactivity_ILT component and starts an ACTION_MAIN and CATEGORY_HOME
     * intent, so that component is one of the home activities while the intent is resolved. The
     * component is then put back to its manifest default state. NEW_TASK is set on the intent.
     */
    public static void selectDefaultLauncher(Activity iosDefaultLauncherActivity) {
        PackageManager packageManager = iosDefaultLauncherActivity.getPackageManager();
        ComponentName compName = new ComponentName(iosDefaultLauncherActivity, resethomeactivity_ILT.class);
        packageManager.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent tempIntent = new Intent(Intent.ACTION_MAIN);
        tempIntent.addCategory(Intent.CATEGORY_HOME);
        tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        iosDefaultLauncherActivity.startActivity(tempIntent);

        packageManager.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onBackPressed() {

        // The back-press flag from MainApplication decides whether an ad comes first. If it does,
        // finish happens only in the ad's onClosedClicked callback rather than straight away.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    finish();

                }
            }, this);
        } else {
            finish();
        }


    }

    /**
     * Pauses the AdMob banner and the native ad, and tells IronSource the activity is paused. It
     * also removes the runnable pending on MainApplication's handlerad and dismisses adShowing if
     * one is set, so neither can act on a screen in the background.
     */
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
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }

    /**
     * Resumes the native ad, IronSource and the AdMob banner, undoing what onPause paused. Each
     * call is guarded by its own null check.
     */
    @Override
    protected void onResume() {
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
     * Called before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Each ad object is destroyed only if it exists. The native ad is destroyed after
        // super.onDestroy.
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
            IronSource.destroyBanner(banner);
            banner = null;
        }
        // Removes the same MainApplication runnable and dismisses adShowing as onPause does, in
        // case they were set again after the last pause.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }
}
