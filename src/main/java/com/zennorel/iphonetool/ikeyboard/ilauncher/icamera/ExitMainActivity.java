/*
 * Shows an exit confirmation screen that also fills a native ad slot and a banner slot. onCreate
 * reads the configured native and banner networks from MainApplication.getLinkInstance(). Native
 * ads come from the ATNative path or from ToolNativeAds, and the banner from one of four networks;
 * failures of the AT, FAN and IronSource banners fall back to loadBanner's AdMob banner with the
 * ADX ID. The banner choice is posted to the container's queue so that getAdSize can use the
 * container's width. Lifecycle callbacks pause, resume and destroy the ad objects held in fields,
 * and cancel MainApplication's pending ad runnable.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAnythinkNative;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolNativeAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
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

/**
 * The cancel button closes only this screen, while the exit button also finishes the start
 * activity, so confirming leaves the app's main flow.
 */
public class ExitMainActivity extends AppCompatActivity {

    Button cancelbtn;
    Button exitbtn;
    private LinearLayout adContainerView;
    /**
     * These three banner views are static, so a later instance of this screen overwrites them, and
     * onDestroy destroys whichever one the field holds at that time.
     */
    public static AdView adView;
    public static com.facebook.ads.AdView playadView;
    public static IronSourceBannerLayout banner;
    LinearLayout admobNative;
    NativeAdLayout fbnative;
    /**
     * Holds the currently shown ATNative ad so it can be destroyed when a newer ad arrives, and
     * paused, resumed and destroyed with the screen.
     */
    private NativeAd mNativeAd;
    private ATNativeAdView anyThinkNativeAdView;
    private ATNative atNatives;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitmain_actvitity);
        cancelbtn = findViewById(R.id.cancelbtn);
        exitbtn = findViewById(R.id.yesbtn);
        adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);
        // MainApplication.loadAd is called with this activity before any ad slot is filled; what
        // it loads is decided there.
        MainApplication.loadAd(ExitMainActivity.this);
        // With the ATNative network configured, the native slot is filled by ATNative and falls
        // back to ToolNativeAds only on failure; otherwise ToolNativeAds loads the big native
        // directly.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(ExitMainActivity.this);
            atNatives = new ATNative(ExitMainActivity.this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // If ATNative fails, the big native is filled from the native unit held by
                    // MainApplication, in the same admobNative and fbnative containers.
                    ToolNativeAds.fillBigNative(ExitMainActivity.this, admobNative, fbnative, MainApplication.getLinkInstance().getNativeUnit());
                }

                @Override
                public void onNativeAdLoaded() {
                    NativeAd nativeAd = atNatives.getNativeAd();
                    if (nativeAd != null) {
                        // The ad view is created before makeAdRequest, so it is normally non-null
                        // here. Its old content is cleared on every load, but it is attached to
                        // admobNative only while it has no parent, so repeated loads reuse one
                        // attached view. The AdMob container is shown and the FAN container
                        // hidden.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }

                        }
                        // The previous ad is destroyed before the field is replaced, so at most
                        // one ATNative ad is held at a time.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;
                        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {
                            }

                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                            }

                            @Override
                            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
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
                        });
                        // Closing the ad detaches its view from the parent and empties it. The
                        // parent check makes a second close on an already detached view do
                        // nothing.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
                                if (nativeAdView.getParent() != null) {
                                    ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                                    nativeAdView.removeAllViews();
                                }
                            }
                        });
                        // A render failure is swallowed, and the view is still made visible and
                        // prepared with the renderer's click view.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception exception) {
                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                    }
                }
            });
            // Must run before makeAdRequest, because onNativeAdLoaded renders into this view.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();
        } else {
            ToolNativeAds.loadBigNative(ExitMainActivity.this, admobNative, fbnative);
        }

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainStartActivity.mainStartActivity != null) {
                    MainStartActivity.mainStartActivity.finish();
                }
                finish();
            }
        });

        // Posted rather than run inline so the work happens after onCreate returns. By then the
        // container may have a measured width, which getAdSize prefers over the screen width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case MEDIATION_AT:
                        // The AT banner is sized to the full screen width in pixels with
                        // wrap-content height and is added before loading. A load failure switches
                        // to a standard AdMob banner, and a close removes the banner from whatever
                        // parent it has.
                        ATBannerView mBannerView = new ATBannerView(ExitMainActivity.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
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
                    case ADX_WATERFALL:
                        // The minimum height is set to the adaptive banner height before loading,
                        // so the container reserves the ad's space before the ad arrives.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(ExitMainActivity.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                    case FAN_WATERFALL:
                        // The FAN banner is added to the container only after it loads. The
                        // container is cleared first so only this banner remains. On error, the
                        // non-adaptive AdMob banner is loaded instead.
                        playadView = new com.facebook.ads.AdView(ExitMainActivity.this, ToolPrefAds.newInstance(ExitMainActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);
                        AdListener listener = new AdListener() {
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
                        playadView.loadAd(playadView.buildLoadAdConfig().withAdListener(listener).build());
                        break;
                    case MEDIATION_IRONSORCE:
                        // IronSource is initialised for the banner unit here, then a LARGE banner
                        // is inserted at index 0 of the container with full width and wrap-content
                        // height before loadBanner starts.
                        IronSource.init(ExitMainActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(ExitMainActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // The failure fallback is run on the UI thread because loadBanner
                                // creates views and changes the container.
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
                    // Any other banner type leaves the container empty.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Creates a fresh AdMob AdView, stores it in the static field and makes it the only child of
     * the container. It then loads it at the adaptive size when isAdaptive is true and at the
     * fixed BANNER size otherwise. The ADX waterfall path passes true. Every fallback from another
     * network passes false.
     */
    private void loadBanner(String adBannerId, boolean isAdaptive) {
        adView = new AdView(ExitMainActivity.this);
        adView.setAdUnitId(adBannerId);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // Determine the container or screen width to use for the ad width.

        com.google.android.gms.ads.AdSize adSize = getAdSize();

        // Use the adaptive size or fall back to the standard banner size.
        if (isAdaptive) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        // Start loading the ad in the background.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Converts the ad width from pixels to dp for the anchored adaptive size. The container width
     * is used when it has been laid out. A width of 0 means no layout yet, so the screen width is
     * used instead. Example: 0 px container on a 1080 px screen at density 2.75 gives 1080 / 2.75
     * = 392.7, truncated to 392 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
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
     * Pauses the AdMob banner and the native ad before the superclass call, and notifies
     * IronSource after it. It then cancels MainApplication.runnablead on handlerad and dismisses
     * adShowing, so neither acts while this screen is in the background. Each step is skipped when
     * its object is null.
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
     * The reverse of onPause: the native ad resumes before the superclass call, and IronSource and
     * the AdMob banner resume after it. Each step is skipped when its ad object is null.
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
     * Destroys the AdMob and FAN banners held in the static fields and the current native ad. It
     * then clears the same MainApplication runnable and dialog as onPause, in case the screen is
     * destroyed without a matching pause.
     */
    @Override
    protected void onDestroy() {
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
            // The field is cleared after destruction, so a later onDestroy does not destroy the
            // same banner twice.
            IronSource.destroyBanner(banner);
            banner = null;
        }
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }

        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }
}
