/*
 * Runs a full-screen settings screen where the user toggles a 12-hour time format and picks an app
 * icon size ratio, both saved through PreferManager, while showing one native ad and one banner
 * ad. onCreate binds the views, starts a native ad request on the network chosen by
 * MainApplication's link instance, wires the setting controls, and posts the banner setup to the
 * ad container's queue. The AnyThink, Audience Network and IronSource banner paths each fall back
 * to an AdMob banner through loadBanner when their load fails. The lifecycle methods pause, resume
 * and destroy whichever ads were created, and also cancel MainApplication's scheduled ad runnable
 * and dismiss its ad dialog.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.settingdevice_ILT;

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

import androidx.appcompat.app.AlertDialog;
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class settingotheractivity_ILT extends AppCompatActivity {

    LinearLayout admobNative;
    NativeAdLayout fbnative;
    ImageView myback;
    TextView headre;
    private LinearLayout loutIconSize;
    private RelativeLayout loutTimeFormat;
    private PreferManager iosPreferManager;
    private CheckBox chkBoxTimeFormat;
    /**
     * Working value for the icon size dialog. It is reloaded from preferences each time the dialog
     * opens and only written back when Done is pressed.
     */
    private int appIconRatioSize;
    /**
     * These three ad views are public static, so they belong to the class rather than to one
     * screen, and each new load by any instance replaces the previous reference.
     */
    public static AdView adView;
    public static com.facebook.ads.AdView playadView;
    public static IronSourceBannerLayout banner;
    private LinearLayout adContainerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settingotheractivity_ilt);
        myback = findViewById(R.id.myback);
        headre = findViewById(R.id.headre);
        loutIconSize = findViewById(R.id.loutIconSize);
        loutTimeFormat = findViewById(R.id.loutTimeFormat);
        chkBoxTimeFormat = findViewById(R.id.chkBoxTimeFormat);

        adContainerView=findViewById(R.id.adap_container);
        admobNative=findViewById(R.id.admobNative);
        fbnative=findViewById(R.id.native_ad_container);
        MainApplication.loadAd(settingotheractivity_ILT.this);
        // AnyThink mediation renders its own native view into admobNative. Every other configured
        // network goes through ToolNativeAds.loadBigNative instead.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(this);
            // The callbacks below use anyThinkNativeAdView, which is created further down before
            // makeAdRequest is called, so it is already set when a load result arrives.
            atNatives = new ATNative(this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    NativeAd nativeAd = atNatives.getNativeAd();

                    if (nativeAd != null) {
                        // The reused ad view is emptied of the previous render. It is added to
                        // admobNative only when it has no parent, because adding a view that is
                        // already attached throws, so repeated loads attach it once.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }

                        }
                        // The earlier ad is destroyed before the new one is stored, so mNativeAd
                        // holds only the ad currently on screen for the lifecycle calls below.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;

                        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {

                            }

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
                            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {

                            }
                        });

                        // Closing the ad detaches the view from its container and empties it. A
                        // later load re-attaches it, because its parent is then null.
                        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                if (atNativeAdView.getParent() != null) {
                                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                                    atNativeAdView.removeAllViews();
                                }
                            }
                        });

                        // A rendering exception is ignored, and the view is still made visible and
                        // prepared below.
                        try {
                            nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception e) {

                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // prepare binds the rendered view and the renderer's click view to the ad,
                        // and must follow renderAdView so the click view exists.
                        nativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // On a failed AnyThink load, the same two containers are filled with a big
                    // native ad for the native unit id from the link instance.
                    ToolNativeAds.fillBigNative(settingotheractivity_ILT.this, admobNative, fbnative,MainApplication.getLinkInstance().getNativeUnit());
                }
            });

            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }

            atNatives.makeAdRequest();

        } else {
            ToolNativeAds.loadBigNative(settingotheractivity_ILT.this,admobNative,fbnative);
        }

        iosPreferManager = new PreferManager(this);

        headre.setText("Other Setting");
        myback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loutTimeFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row clicks the checkbox, which flips it and fires the
                // change listener below.
                chkBoxTimeFormat.performClick();
            }
        });
        // The starting state is set before the listener is attached, so it is not written back.
        chkBoxTimeFormat.setChecked(utilsapp_ILT.is12HTimeFormat);
        chkBoxTimeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The shared static flag is updated first because setPrefValue persists
                // utilsapp_ILT.is12HTimeFormat, not isChecked; in the reverse order the old value
                // would be saved.
                utilsapp_ILT.is12HTimeFormat = isChecked;
                setPrefValue(chkBoxTimeFormat);
            }
        });

        loutIconSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppIconSizeDialog();
            }
        });

        // Posting defers banner setup until the view's queue runs, which gives getAdSize a chance
        // to read a measured container width instead of falling back to the screen width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case MEDIATION_AT:
                        // The AnyThink banner spans the full screen width in pixels, for example
                        // 1080 px on a 1080-wide display, and is attached to the container before
                        // its load starts.
                        ATBannerView mBannerView = new ATBannerView(settingotheractivity_ILT.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        int w = getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);
                            }

                            @Override
                            public void onBannerClicked(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerShow(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerClose(ATAdInfo atAdInfo) {
                                // A closed banner is removed from the container, which then stays
                                // empty for the life of the screen.
                                if (mBannerView != null && mBannerView.getParent() != null) {
                                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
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
                        break;
                    case ADX_WATERFALL:

                        // Reserving the adaptive banner height up front keeps the layout from
                        // jumping when the ad arrives.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(settingotheractivity_ILT.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(),true);
                        break;
                    case FAN_WATERFALL:
                        // The Audience Network banner is a fixed 50 dp high. It is only added to
                        // the container on a successful load, after the container is cleared.
                        playadView = new com.facebook.ads.AdView(settingotheractivity_ILT.this, ToolPrefAds.newInstance(settingotheractivity_ILT.this).getAudienceBannerID(), AdSize
                                .BANNER_HEIGHT_50);

                        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                // Ad error callback
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ad loaded callback
                                adContainerView.removeAllViews();
                                adContainerView.setVisibility(View.VISIBLE);
                                adContainerView.addView(playadView);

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
                        playadView.loadAd(
                                playadView.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .build());
                        break;
                    case MEDIATION_IRONSORCE:
                        // IronSource is initialised for the banner unit before the banner is
                        // created. The LARGE banner is inserted at index 0, full width, ahead of
                        // any other child of the container.
                        IronSource.init(settingotheractivity_ILT.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(settingotheractivity_ILT.this, ISBannerSize.LARGE);
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        adContainerView.addView(banner, 0, params);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {
                                // called after banner ad has been successfully loaded
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // loadBanner changes the view hierarchy, so the fallback is run on
                                // the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);
                                    }
                                });

                            }

                            @Override
                            public void onBannerAdClicked() {
                                // called after a banner has been clicked
                            }

                            @Override
                            public void onBannerAdScreenPresented() {
                                // called when a banner is about to present a full screen content

                            }

                            @Override
                            public void onBannerAdScreenDismissed() {
                                // called after a full screen content has been dismissed
                            }

                            @Override
                            public void onBannerAdLeftApplication() {
                                // called when a user would be taken out of the application context
                            }
                        });
                        IronSource.loadBanner(banner);
                        break;
                }

            }
        });
    }

    /**
     * Returns an AdMob anchored adaptive size for the current orientation, sized to the
     * container's width converted from pixels to dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // Fall back to the screen width when the container has not been laid out yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by the density turns pixels into dp. For
        // example, a 1080 px container at density 2.75 gives 392 dp, which is the width the
        // adaptive size is asked for.
        int adWidth = (int) (adWidthPixels / density);

        // The adaptive height is chosen for the device, so it is read through getHeightInPixels
        // rather than assumed.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdMob AdView for the given unit id, replaces the static adView with it, and
     * clears the container first. That clearing also removes any failed AnyThink or IronSource
     * banner.
     */
    private void loadBanner(String id, boolean isAdaptive) {
        adView = new AdView(this);
        adView.setAdUnitId(id);

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Adaptive sizing is used only on the ADX_WATERFALL path. The fallback calls pass false
        // and get the fixed 320x50 dp BANNER size.
        if (isAdaptive)
            adView.setAdSize(adSize);
        else
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }


    /**
     * Persists the setting for the given checkbox by id. Only chkBoxTimeFormat is handled, and any
     * other view does nothing.
     */
    public void setPrefValue(CheckBox view) {
        switch (view.getId()) {
            case R.id.chkBoxTimeFormat:
                iosPreferManager.set12HTimeFormat(utilsapp_ILT.is12HTimeFormat);
                break;
        }
    }

    /**
     * Shows a dialog seeded with the stored icon size ratio. Seekbar moves change only
     * appIconRatioSize and its label, Cancel closes without saving, and Done persists the ratio.
     */
    public void openAppIconSizeDialog() {
        appIconRatioSize = iosPreferManager.getAppIconSizeRatio();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewNish = getLayoutInflater().inflate(R.layout.iconappsizedia, null);
        builder.setView(viewNish);
        AlertDialog alertDialog = builder.create();
        // The dialog cannot be closed by back or an outside tap, so the Cancel and Done buttons
        // are the only ways to close it.
        alertDialog.setCancelable(false);
        final TextView textView = viewNish.findViewById(R.id.txtIndicatorSize);
        IndicatorSeekBar mSeekBar = viewNish.findViewById(R.id.iconSizeSeekBar);
        // For example, a stored ratio of 80 shows the label text followed by " : 80", with the
        // thumb placed at 80.
        textView.setText(getResources().getString(R.string.Indicator_Size) + " : " + appIconRatioSize);
        mSeekBar.setProgress(appIconRatioSize);
        mSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only user drags update the working value. Progress set from code leaves it
                // unchanged.
                if (seekParams.fromUser) {
                    appIconRatioSize = seekParams.progress;
                    textView.setText(getResources().getString(R.string.Indicator_Size) + " : " + appIconRatioSize);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });
        viewNish.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        viewNish.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared isAppIconSizeChanged flag is raised and the ratio saved before the
                // dialog is dismissed.
                utilsapp_ILT.isAppIconSizeChanged = true;
                iosPreferManager.setAppIconSizeRatio(appIconRatioSize);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * The current AnyThink native ad, kept so pause, resume and destroy can reach it.
     */
    private NativeAd mNativeAd;

    /**
     * A single native ad view reused across every AnyThink load on this screen.
     */
    private ATNativeAdView anyThinkNativeAdView;
    private ATNative atNatives;


    @Override
    public void onBackPressed() {
        // When the link instance enables back-press ads, the screen finishes only from the ad's
        // close callback, so it stays open until that ad is closed.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    finish();
                }
            }, settingotheractivity_ILT.this);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The AdMob banner and native ad are paused before super.onPause, and IronSource is told
        // about the pause after it.
        if (adView != null) {
            adView.pause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }

        super.onPause();
        IronSource.onPause(this);
        // runnablead and adShowing are static members of MainApplication. The pending ad runnable
        // is cancelled and any showing ad dialog is closed while this screen is in the background.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Resume mirrors onPause: the native ad resumes before super.onResume, and IronSource and
        // the AdMob banner resume after it.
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
        // Every ad that may have been created is released, whichever banner network was used, each
        // guarded by a null check.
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
            // The field is static, so it is cleared to stop any later instance from destroying the
            // same banner a second time.
            banner = null;
        }
        // The same MainApplication cleanup as in onPause is repeated, because the screen can be
        // destroyed without another pause.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }
}
