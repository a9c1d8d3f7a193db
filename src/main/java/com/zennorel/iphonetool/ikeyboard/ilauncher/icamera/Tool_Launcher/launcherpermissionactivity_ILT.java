/*
 * Runs a permission screen with three lock icons, for system-settings write access, notification
 * access and camera, and one button that asks for them in turn. When all three asks succeed it
 * calls MainApplication.showAd and opens the main launcher activity from that ad's close callback.
 * Alongside, onCreate loads a native ad and a banner. The network for each is chosen from
 * MainApplication.getLinkInstance(), and AnyThink, Facebook and IronSource failures fall back to
 * an AdMob banner built by loadBanner. Permission results from onRequestPermissionsResult and
 * onActivityResult re-run checkForPermissionAllowed to refresh the icons. The lifecycle methods
 * pause, resume and destroy the ad objects, several of which sit in static fields shared across
 * instances.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.facebook.ads.Ad;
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

public class launcherpermissionactivity_ILT extends AppCompatActivity {

    private ImageView imgSystemLock, imgNotificationLock, imgCameraLock;
    private ImageView btnAllowPermission;
    /**
     * The AnyThink native ad now on screen. onNativeAdLoaded destroys the previous one before
     * replacing it, and the activity lifecycle methods pause, resume and destroy it.
     */
    private @Nullable
    NativeAd mNativeAd; //anythink
    /**
     * Container the AnyThink ad renders into. It is created before makeAdRequest is called, and it
     * stays attached to admobNative once it has been added there.
     */
    private  @Nullable ATNativeAdView anyThinkNativeAdView; // view
    private @Nullable ATNative  atNatives; //load
    /**
     * Static, so it outlives this activity instance. Each loadBanner call overwrites it, and
     * onDestroy destroys whichever AdView it holds at that point.
     */
    public static AdView adView;
    LinearLayout admobNative;
    NativeAdLayout fbnative;

    public static com.facebook.ads.AdView playadView;
    private LinearLayout adContainerView;
    /**
     * Static IronSource banner. onDestroy releases it and sets it to null so the next screen
     * starts without a stale reference.
     */
    public static IronSourceBannerLayout banner;

    public utilsapp_ILT iosUtilsappILT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcherpermissionactivity_ilt);

        imgSystemLock = findViewById(R.id.imgSystemLock);
        imgNotificationLock = findViewById(R.id.imgNotificationLock);
        imgCameraLock = findViewById(R.id.imgCameraLock);
        btnAllowPermission = findViewById(R.id.btnAllowPermission);
        adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);



        MainApplication.loadAd(launcherpermissionactivity_ILT.this);

        // The AnyThink native path runs only when the configured native type is MEDIATION_AT.
        // Every other type goes straight to ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(this);
            atNatives = new ATNative(this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    final NativeAd nativeAd = atNatives.getNativeAd();
                    if (nativeAd != null) {
                        // The view is added to admobNative only when it has no parent, so a
                        // repeated load reuses the attached view instead of adding it a second
                        // time. The Facebook container is hidden in favour of it.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }
                        }
                        // Destroying the old ad before overwriting the field keeps only one live
                        // native ad per activity.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }

                        mNativeAd = nativeAd;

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
                            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {

                            }
                        });


                        // The close button removes the ad view from whatever layout holds it and
                        // clears its children. The parent check skips views that are already
                        // detached, which would otherwise fail the cast.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                                if (view.getParent() != null) {
                                    ((ViewGroup) view.getParent()).removeView(view);
                                    view.removeAllViews();
                                }
                            }
                        });
                        // Render errors are swallowed, so the view is still made visible and
                        // prepared even if rendering threw.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);//ViewGroup
                        } catch (Exception e) {

                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);//Clickable view (button, etc) set，Ad can add extra custom click areas by this.

                    }

                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // On an AnyThink failure the slot is filled through ToolNativeAds with the
                    // configured native unit, using the same two containers.
                    ToolNativeAds.fillBigNative(launcherpermissionactivity_ILT.this, admobNative, fbnative, MainApplication.getLinkInstance().getNativeUnit());

                }
            });

            // Created here, before the request, so the load callback above finds a non-null view
            // to render into.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();

        } else {
            ToolNativeAds.loadBigNative(launcherpermissionactivity_ILT.this,admobNative, fbnative);

        }
        //init
        iosUtilsappILT = new utilsapp_ILT();


        initView();


        // Posted so it runs after adContainerView has been laid out. getAdSize reads the container
        // width, which is 0 before layout and would force its screen-width fallback.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {

                switch (MainApplication.getLinkInstance().getBannerAdType()) {

                    case FAN_WATERFALL:
                        // Facebook banner at 50dp height. On success it replaces whatever the
                        // container holds; on error it falls back to a standard AdMob banner.
                        playadView = new com.facebook.ads.AdView(launcherpermissionactivity_ILT.this,
                                ToolPrefAds.newInstance(launcherpermissionactivity_ILT.this).getAudienceBannerID(),
                                AdSize.BANNER_HEIGHT_50);


                        com.facebook.ads.AdListener adListener = new AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {

                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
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
                        playadView.loadAd(playadView.buildLoadAdConfig().withAdListener(adListener).build());
                        break;
                    case MEDIATION_IRONSORCE:

                        // IronSource is initialised for the banner unit before createBanner. The
                        // LARGE banner is inserted at index 0 with full width and wrapped height.
                        IronSource.init(launcherpermissionactivity_ILT.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);

                        banner = IronSource.createBanner(launcherpermissionactivity_ILT.this, ISBannerSize.LARGE);
                        LinearLayout mainLayout = adContainerView;
                        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mainLayout.addView(banner, 0, bannerParams);

                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {

                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                                // loadBanner changes the view hierarchy, so the fallback is moved
                                // onto the UI thread.
                                launcherpermissionactivity_ILT.this.runOnUiThread(new Runnable() {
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
                    case ADX_WATERFALL:

                        // Reserves the adaptive banner's height before the ad arrives, so content
                        // below does not jump when it loads.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(launcherpermissionactivity_ILT.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);


                        break;
                    case MEDIATION_AT:

                        // AnyThink banner sized to the full screen width in pixels. A failure
                        // falls back to the standard AdMob size, and closing removes the view from
                        // its parent.
                        ATBannerView mBannerView = new ATBannerView(launcherpermissionactivity_ILT.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        int width = getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);

                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {
                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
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
                                if (mBannerView != null)
                                    if (mBannerView.getParent() != null) {
                                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                                    }
                            }

                            @Override
                            public void onBannerAutoRefreshed(ATAdInfo entity) {
                            }

                            @Override
                            public void onBannerAutoRefreshFail(AdError errorMsg) {
                            }
                        });

                        mBannerView.loadAd();
                        break;

                }

            }
        });



    }

    /**
     * Builds a fresh AdMob AdView on every call and clears the container first, which also removes
     * any earlier banner from another network. isadx picks the adaptive size from getAdSize;
     * otherwise the fixed BANNER size is used.
     */
    private void loadBanner(String Banner_Ad_Unit_ID, boolean isadx) {
        adView = new AdView(this);
        adView.setAdUnitId(Banner_Ad_Unit_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (isadx) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the banner width from pixels to dp. For example, an unlaid-out container (width 0)
     * on a 1080px screen with density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392dp, for the
     * anchored adaptive size.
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

    /**
     * Icons are refreshed once up front. The click handler then re-checks the permissions live
     * rather than relying on that snapshot.
     */
    private void initView() {
        checkForPermissionAllowed();



        btnAllowPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three asks run in order, and the chain stops at the first call that returns
                // false. A later tap is needed to reach the next one, and showAd runs only when
                // all three return true.
                if (utilsapp_ILT.askForSystemSettingsWritePermissions(launcherpermissionactivity_ILT.this, true)) {
                    if (iosUtilsappILT.askForNotificationAccessPermission(launcherpermissionactivity_ILT.this)) {
                        if (utilsapp_ILT.askForCameraPermissionGranted(launcherpermissionactivity_ILT.this)) {
                            //Move to main activity

                            MainApplication.showAd(new ToolAdClose() {
                                @Override
                                public void onClosedClicked() {
                                    // Navigation waits for the ad's close callback, so the user
                                    // leaves this screen only after the ad is dismissed.
                                    moveToMainActivity();
                                }
                            }, launcherpermissionactivity_ILT.this);

                        }
                    }
                }
            }
        });
    }

    /**
     * finish() removes the permission screen from the back stack, so Back from the main activity
     * does not return here.
     */
    public void moveToMainActivity() {
        Intent intent = new Intent(launcherpermissionactivity_ILT.this, mainlauncheractivity_ILT.class);
        startActivity(intent);
        finish();
    }

    /**
     * Icons are only ever switched to the unlocked image, never back to locked. The button shows
     * "continue" when no further permission is needed and "give permission" otherwise.
     */
    private void checkForPermissionAllowed() {
        if (utilsapp_ILT.checkForSystemSettingsPermission(launcherpermissionactivity_ILT.this)) {
            imgSystemLock.setImageResource(R.drawable.permissionunlock);
        }

        if (utilsapp_ILT.checkForNotificationPermission(launcherpermissionactivity_ILT.this)) {
            imgNotificationLock.setImageResource(R.drawable.permissionunlock);
        }

        if (utilsapp_ILT.checkForCameraPermission(launcherpermissionactivity_ILT.this)) {
            imgCameraLock.setImageResource(R.drawable.permissionunlock);
        }

        if (!utilsapp_ILT.checkForAskPermissionNeeded(launcherpermissionactivity_ILT.this)) {
            btnAllowPermission.setImageResource(R.drawable.imgcontinue);
        } else {
            btnAllowPermission.setImageResource(R.drawable.givepermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request code arrives through this runtime-permission callback.
        // Write-settings and notification results come back through onActivityResult below.
        if (requestCode == utilsapp_ILT.REQUEST_CAMERA_PERMISSION) {
            checkForPermissionAllowed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == utilsapp_ILT.CODE_WRITE_SETTINGS_PERMISSION || requestCode == utilsapp_ILT.REQUEST_NOTIFICATION_PERMISSION
        ) {
            checkForPermissionAllowed();
        }
    }

    /**
     * Besides pausing the ads, this cancels MainApplication's pending ad runnable and dismisses
     * any ad dialog it is showing, so neither fires over another screen.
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

        if ((MainApplication.handlerad != null) && (MainApplication.runnablead != null)) {

            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }


        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();

        }
    }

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

    @Override
    protected void onDestroy() {
        // The static AdMob and Facebook views are destroyed with this activity even though their
        // fields outlive it.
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
        if ((MainApplication.handlerad != null) && (MainApplication.runnablead != null)) {

            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }


        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }
}
