/*
 * Starts the app's ad SDKs (Audience Network, Google Mobile Ads and TopOn) and acts as a static
 * hub for interstitial ads. loadAd reads the configured full-ad type from ToolPrefAds and preloads
 * an interstitial from the matching network. The Google (ADX) interstitial in mInterstitialAd_WF
 * is kept as the backup. showAd counts calls in the shared counter, and once the configured click
 * count is reached it shows the network's ad after a short waiting dialog, or the ADX ad, then
 * hands control back through ToolAdClose. All ad state lives in static fields shared by every
 * activity, so showAd relies on an earlier loadAd for the ads it can show.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Holds one instance reference plus static ad state shared by every caller of loadAd and showAd;
 * the static methods need no instance, but they read getLinkInstance, which only onCreate sets.
 */
public class MainApplication extends Application {
    /**
     * Assigned at the very end of onCreate and cleared in onTerminate, so getInstance returns null
     * outside that window.
     */
    private static MainApplication instance = null;

    /**
     * Source of ad type, unit IDs and click threshold for loadAd and showAd; it stays null until
     * onCreate runs, and both methods dereference it without a check.
     */
    private static ToolPrefAds mLinkPrefsinstance = null;
    /**
     * Created in onCreate and kept for the life of the process; this class does not read it
     * afterwards.
     */
    private static ToolAppOpen toolAppOpen;
    /**
     * Waiting dialog of the most recent mediation show; the next show overwrites it, which is why
     * each delayed runnable dismisses its own local copy instead.
     */
    public static Tool_AdShowDia.Builder adShowing;

    /**
     * Audience Network interstitial; only loadAd in FAN_WATERFALL mode creates it, and it stays
     * null in every other mode.
     */
    public static InterstitialAd mInterstitialAd_FAN = null;

    /**
     * Rebuilt on each loadAd call and shared by every later ADX load, including the reloads
     * started after a dismissal, so results always land in mInterstitialAd_WF.
     */
    public static InterstitialAdLoadCallback interstitialAdLoadCallback_WF;
    /**
     * Backup ADX interstitial: set when a load succeeds, and set to null on load failure and on
     * show, show failure or dismissal, so a spent ad is not offered again.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd_WF;
    /**
     * TopOn interstitial; only loadAd in MEDIATION_AT mode creates it, and each such call replaces
     * it.
     */
    public static ATInterstitial atInterstitial;

    /**
     * Handler and runnable of the latest delayed mediation show; each show replaces both.
     */
    public static Handler handlerad;
    public static Runnable runnablead;
    /**
     * Counts showAd calls across all activities since the last show started. Each false path keeps
     * it, so once the threshold is reached every later call tries to show again.
     */
    public static int counter=0;

    public static MainApplication getInstance() {
        return instance;
    }

    public static ToolPrefAds getLinkInstance() {
        return mLinkPrefsinstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first because loadAd, showAd and the ad IDs all go through getLinkInstance.
        mLinkPrefsinstance = ToolPrefAds.newInstance(this);

        // Starts the Audience Network SDK that FAN_WATERFALL interstitials load through.
        AudienceNetworkAds.initialize(this);

        // The completion listener is empty, so nothing here waits for Google Mobile Ads to finish
        // initializing before ADX loads are requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // From Android P, WebView data cannot be shared between processes of one app; a secondary
        // process gets its own data-directory suffix, named after the process. This must happen
        // before that process creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // TopOn setup: network logging off, an integration check, and a test-device info request
        // whose callback ignores the result.
        ATSDK.setNetworkLogDebug(false);
        ATSDK.integrationChecking(getApplicationContext());
        ATSDK.testModeDeviceInfo(this, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {
            }
        });

        // Starts TopOn with the app ID and key held in string resources; MEDIATION_AT loads depend
        // on this having run.
        ATSDK.init(getApplicationContext(),
                getResources().getString(R.string.topon_app_id),
                getResources().getString(R.string.topon_app_key));

        // Built before instance is assigned, so anything it triggers during construction sees
        // getInstance return null.
        toolAppOpen = new ToolAppOpen(this);
        // Publishing instance is the last step, so getInstance only returns the Application once
        // every SDK above has been started.
        initApplication();
    }

    private void initApplication() {
        instance = this;
    }

    /**
     * Returns false when there is no active network, and otherwise the connected flag of that
     * network; it does not probe whether any host is reachable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Preloads one interstitial for the ad type stored in preferences; results arrive later
     * through listeners and land in the static fields that showAd reads. The activity serves as
     * context for every network, and in the ADX paths a null activity means nothing is requested.
     */
    public static void loadAd(final Activity activity) {

        // Replaced on every call, so whichever loadAd ran last owns all future ADX results.
        interstitialAdLoadCallback_WF = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // Keeps the loaded ad for showAd; a newer successful load simply overwrites it.
                mInterstitialAd_WF = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing on failure makes showAd treat the ADX ad as unavailable and release the
                // caller at once.
                mInterstitialAd_WF = null;
            }
        };

        // Every network falls back to the ADX interstitial when its own load fails
        switch (MainApplication.getLinkInstance().getFullAdType()) {
            // ADX only: the load is posted to the UI thread because the Google interstitial load
            // has to run on the main thread.
            case ADX_WATERFALL:
                if (activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                        }
                    });
                }
                break;
            case MEDIATION_AT:
                // A fresh TopOn interstitial replaces any earlier one; its placement key comes
                // from string resources.
                atInterstitial = new ATInterstitial(activity, activity.getResources().getString(R.string.topon_int_key));
                atInterstitial.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                    }
                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        if (activity!=null){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                }
                            });
                        }
                    }
                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    }
                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    }
                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    }
                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    }
                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    }
                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                    }
                });
                // The load starts only after the listener is attached, so even a fast failure
                // reaches onInterstitialAdLoadFail and its ADX fallback.
                atInterstitial.load();
                break;
            case MEDIATION_IRONSORCE:
                // IronSource keeps a single global interstitial listener. The one set here is
                // replaced by showAd's own listener when an IronSource ad is shown.
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        if (activity!=null){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                }
                            });
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {

                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                break;
            case FAN_WATERFALL:
                // A new Audience Network ad is built from the preference ID on each call,
                // discarding any earlier object.
                mInterstitialAd_FAN = new InterstitialAd(activity, getLinkInstance().getAudienceFullID());
                mInterstitialAd_FAN.loadAd();
                mInterstitialAd_FAN.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        if (activity!=null){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                break;
            // Ad types not listed above load nothing, not even the ADX backup.
            default:
                break;
        }

    }

    /**
     * Returns true once a show has been started, and then toolAdClose is left to the network's
     * close or dismiss callback. Returns false after calling toolAdClose at once. Example with a
     * click count of 3: the first two calls leave counter at 1 and 2 and return false; the third
     * reaches 3 and shows an ad if one is loaded.
     */
    public static boolean showAd(final ToolAdClose toolAdClose, final Activity activity) {
        switch (MainApplication.getLinkInstance().getFullAdType()) {
            case ADX_WATERFALL:
                // Example with a click count of 2 and no ADX ad loaded: calls go 1, 2 and 3, each
                // returns false, and the first call after a load succeeds shows the ad.
                counter=counter+1;
                if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                    if (mInterstitialAd_WF != null) {
                        // The callback is attached right after show; each of its branches sets the
                        // field to null so the same ad object is never shown twice.
                        mInterstitialAd_WF.show(activity);
                        mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd_WF = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                mInterstitialAd_WF = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The next ADX ad is requested before toolAdClose runs, so a
                                // replacement may already be loading when the caller continues.
                                mInterstitialAd_WF = null;
                                if (activity!=null){
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                        }
                                    });
                                }
                                toolAdClose.onClosedClicked();
                            }
                        });
                        // Only a started show resets the counter; the false branches below leave
                        // it growing.
                        counter=0;
                        return true;
                    } else {
                        // Threshold reached but no ADX ad is loaded: the caller continues at once,
                        // and counter stays at or above the threshold for the next call.
                        toolAdClose.onClosedClicked();
                        return false;
                    }
                } else {
                    // Below the threshold: no ad, and the caller continues immediately.
                    toolAdClose.onClosedClicked();
                    return false;
                }
            case MEDIATION_AT:
                counter=counter+1;
                if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                    // atInterstitial is assigned only by loadAd in MEDIATION_AT mode; while it is
                    // null the ADX ad is offered instead.
                    if (atInterstitial != null && atInterstitial.isAdReady()){

                        // A non-cancellable waiting dialog stays up for
                        // ToolPrefAds.adshowingdiatime milliseconds before the ad appears.
                        adShowing = new Tool_AdShowDia.Builder(activity);
                        adShowing.isCancellable(false);
                        adShowing.build();

                        // The runnable captures this local copy so it dismisses its own dialog
                        // even if a later call reassigns the static adShowing.
                        Tool_AdShowDia.Builder finalAdShowing = adShowing;

                        // Show the waiting dialog briefly, then the interstitial
                        handlerad = new Handler();
                        // The Handler created just above binds to the Looper of the calling
                        // thread, so showAd must be called from a thread that has one, normally
                        // the UI thread.
                        runnablead = new Runnable() {
                            public void run() {
                                if (finalAdShowing != null){
                                    finalAdShowing.dismiss();
                                }

                                atInterstitial.show(activity);
                                // This listener replaces the one set in loadAd; from here on,
                                // closing the ad drives the reload and the caller's callback.
                                atInterstitial.setAdListener(new ATInterstitialListener() {
                                    @Override
                                    public void onInterstitialAdLoaded() {
                                        //加载成功
                                    }
                                    @Override
                                    public void onInterstitialAdLoadFail(AdError adError) {

                                        if (activity!=null){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                                }
                                            });
                                        }
                                    }
                                    @Override
                                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                                        //广告被点击，例如跳转到广告的落地页
                                    }
                                    @Override
                                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                    }
                                    @Override
                                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                        // The next TopOn ad is requested before the caller is
                                        // notified, so it can be ready by the time the threshold
                                        // is reached again.
                                        atInterstitial.load();
                                        toolAdClose.onClosedClicked();
                                    }
                                    @Override
                                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                                        //视频广告开始播放
                                    }
                                    @Override
                                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                                        //视频广告播放结束
                                    }
                                    @Override
                                    public void onInterstitialAdVideoError(AdError adError) {
                                        //视频广告播放失败
                                    }
                                });

                                // The reset happens only when the delayed runnable runs, so showAd
                                // calls made while the dialog is up keep incrementing counter from
                                // its old value.
                                counter=0;
                            }
                        };
                        // The delay is in milliseconds; the method returns true right away, before
                        // the dialog is dismissed and before the ad is shown.
                        handlerad.postDelayed(runnablead, ToolPrefAds.adshowingdiatime);

                        return true;
                    }else{
                        // counter has not changed since the outer check, so this test passes and
                        // only the presence of an ADX ad decides the outcome.
                        if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                            if (mInterstitialAd_WF != null) {
                                mInterstitialAd_WF.show(activity);
                                mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        mInterstitialAd_WF = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        mInterstitialAd_WF = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAd_WF = null;
                                        if (activity!=null){
                                            // Same dismissal order as the ADX_WATERFALL case:
                                            // request the next ADX ad first, then release the
                                            // caller.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                                }
                                            });
                                        }
                                        toolAdClose.onClosedClicked();
                                    }
                                });
                                // Counter resets here because the ADX show started synchronously,
                                // unlike the delayed mediation show.
                                counter=0;
                                return true;
                            } else {
                                toolAdClose.onClosedClicked();
                                return false;
                            }
                        } else {
                            toolAdClose.onClosedClicked();
                            return false;
                        }
                    }
                }else{
                    // In this branch counter is below the threshold, so the test fails and the
                    // caller is released at once through the final else.
                    if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                        if (mInterstitialAd_WF != null) {
                            mInterstitialAd_WF.show(activity);
                            mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    mInterstitialAd_WF = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    mInterstitialAd_WF = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    mInterstitialAd_WF = null;
                                    if (activity!=null){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                            }
                                        });
                                    }
                                    toolAdClose.onClosedClicked();
                                }
                            });
                            counter=0;
                            return true;
                        } else {
                            toolAdClose.onClosedClicked();
                            return false;
                        }
                    } else {
                        toolAdClose.onClosedClicked();
                        return false;
                    }
                }

            case MEDIATION_IRONSORCE:
                // Same counting rule as the other cases: each call adds one and only a started
                // show resets it.
                counter=counter+1;
                if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                    // Reports whether the ad requested by IronSource.loadInterstitial, in loadAd
                    // or after an earlier close, has finished loading.
                    if (IronSource.isInterstitialReady()){

                        adShowing = new Tool_AdShowDia.Builder(activity);
                        adShowing.isCancellable(false);
                        adShowing.build();

                        Tool_AdShowDia.Builder finalAdShowing = adShowing;

                        // The Handler binds to the calling thread's Looper, like the TopOn path,
                        // and the dialog delay is the same adshowingdiatime.
                        handlerad = new Handler();
                        runnablead = new Runnable() {
                            public void run() {
                                if (finalAdShowing != null){
                                    finalAdShowing.dismiss();
                                }

                                // The ad is shown first, and the global listener is then swapped
                                // for one whose close handler reloads and releases the caller.
                                IronSource.showInterstitial();
                                IronSource.setInterstitialListener(new InterstitialListener() {
                                    @Override
                                    public void onInterstitialAdReady() {

                                    }

                                    @Override
                                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                        // An IronSource load failure after this show falls back to
                                        // requesting the ADX backup on the UI thread.
                                        if (activity!=null){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onInterstitialAdOpened() {

                                    }

                                    @Override
                                    public void onInterstitialAdClosed() {
                                        // Starts the next IronSource load before notifying the
                                        // caller, keeping one ad in flight for the next threshold.
                                        IronSource.loadInterstitial();
                                        toolAdClose.onClosedClicked();
                                    }

                                    @Override
                                    public void onInterstitialAdShowSucceeded() {

                                    }

                                    @Override
                                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                    }

                                    @Override
                                    public void onInterstitialAdClicked() {

                                    }
                                });

                                // Reset happens inside the runnable, so it is skipped if the
                                // runnable never runs.
                                counter=0;
                            }
                        };
                        handlerad.postDelayed(runnablead, ToolPrefAds.adshowingdiatime);

                        // True here means the IronSource ad is still pending behind the waiting
                        // dialog.
                        return true;
                    }else{
                        // counter is unchanged from the outer check, so whether mInterstitialAd_WF
                        // is loaded alone decides between showing the ADX ad and releasing the
                        // caller.
                        if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                            if (mInterstitialAd_WF != null) {
                                mInterstitialAd_WF.show(activity);
                                mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        mInterstitialAd_WF = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        mInterstitialAd_WF = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAd_WF = null;
                                        if (activity!=null){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The replacement ADX load reports through
                                                    // interstitialAdLoadCallback_WF, which refills
                                                    // mInterstitialAd_WF for the next threshold.
                                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                                }
                                            });
                                        }
                                        toolAdClose.onClosedClicked();
                                    }
                                });
                                counter=0;
                                return true;
                            } else {
                                toolAdClose.onClosedClicked();
                                return false;
                            }
                        } else {
                            toolAdClose.onClosedClicked();
                            return false;
                        }
                    }
                }else{
                    // counter is below the threshold here, so this test fails and control reaches
                    // the immediate close callback.
                    if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                        if (mInterstitialAd_WF != null) {
                            mInterstitialAd_WF.show(activity);
                            mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    mInterstitialAd_WF = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    mInterstitialAd_WF = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    mInterstitialAd_WF = null;
                                    if (activity!=null){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                            }
                                        });
                                    }
                                    toolAdClose.onClosedClicked();
                                }
                            });
                            counter=0;
                            return true;
                        } else {
                            toolAdClose.onClosedClicked();
                            return false;
                        }
                    } else {
                        toolAdClose.onClosedClicked();
                        return false;
                    }
                }

            case FAN_WATERFALL:
                // The Audience Network path adds a null check on top of the shared counting rule,
                // because the ad object exists only after a FAN_WATERFALL loadAd.
                counter=counter+1;
                if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                    if (mInterstitialAd_FAN != null) {
                        // Only a fully loaded Audience Network ad is shown; otherwise the ADX
                        // backup is tried.
                        if (mInterstitialAd_FAN.isAdLoaded()){

                            adShowing = new Tool_AdShowDia.Builder(activity);
                            adShowing.isCancellable(false);
                            adShowing.build();

                            // Local copy so this runnable dismisses its own dialog, even if a
                            // later call reassigns the static adShowing.
                            Tool_AdShowDia.Builder finalAdShowing = adShowing;

                            handlerad = new Handler();
                            runnablead = new Runnable() {
                                public void run() {
                                    if (finalAdShowing != null){
                                        finalAdShowing.dismiss();
                                    }

                                    // show is called, and then a listener is attached whose
                                    // dismiss handler reloads the same ad object and releases the
                                    // caller.
                                    mInterstitialAd_FAN.show();
                                    mInterstitialAd_FAN.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // The same InterstitialAd object is reloaded rather
                                            // than recreated, so mInterstitialAd_FAN stays
                                            // non-null for later calls.
                                            mInterstitialAd_FAN.loadAd();
                                            toolAdClose.onClosedClicked();
                                        }

                                        @Override
                                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                            // An Audience Network error after this show triggers
                                            // the ADX backup load on the UI thread.
                                            if (activity!=null){
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                        }
                                    });

                                    // Reset runs only when the delayed runnable does, so calls
                                    // made during the dialog delay still increment the count.
                                    counter=0;
                                }
                            };
                            // The delay is ToolPrefAds.adshowingdiatime milliseconds, the same
                            // waiting time used by the other mediation paths.
                            handlerad.postDelayed(runnablead, ToolPrefAds.adshowingdiatime);

                            return true;
                        }else{
                            // counter is unchanged since the outer check, so this test passes and
                            // only the ADX ad's presence matters.
                            if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                                if (mInterstitialAd_WF != null) {
                                    mInterstitialAd_WF.show(activity);
                                    mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            mInterstitialAd_WF = null;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                            mInterstitialAd_WF = null;
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            mInterstitialAd_WF = null;
                                            if (activity!=null){
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                                    }
                                                });
                                            }
                                            toolAdClose.onClosedClicked();
                                        }
                                    });
                                    // Reset after the synchronous ADX show, matching the
                                    // ADX_WATERFALL case.
                                    counter=0;
                                    return true;
                                } else {
                                    toolAdClose.onClosedClicked();
                                    return false;
                                }
                            } else {
                                toolAdClose.onClosedClicked();
                                return false;
                            }
                        }
                    } else {

                        // No Audience Network object exists, but the threshold is already reached,
                        // so the ADX backup is shown if one is loaded.
                        if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                            if (mInterstitialAd_WF != null) {
                                mInterstitialAd_WF.show(activity);
                                mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        mInterstitialAd_WF = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        mInterstitialAd_WF = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAd_WF = null;
                                        if (activity!=null){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Each ADX dismissal requests its replacement before
                                                    // toolAdClose runs, as in every other ADX branch.
                                                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                                }
                                            });
                                        }
                                        toolAdClose.onClosedClicked();
                                    }
                                });
                                counter=0;
                                return true;
                            } else {
                                toolAdClose.onClosedClicked();
                                return false;
                            }
                        } else {
                            toolAdClose.onClosedClicked();
                            return false;
                        }

                    }
                } else {

                    // Below the threshold: this test fails and the caller is released through the
                    // final else.
                    if (counter >= MainApplication.getLinkInstance().getADClickCount()) {
                        if (mInterstitialAd_WF != null) {
                            mInterstitialAd_WF.show(activity);
                            mInterstitialAd_WF.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    mInterstitialAd_WF = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    mInterstitialAd_WF = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    mInterstitialAd_WF = null;
                                    if (activity!=null){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, MainApplication.getLinkInstance().getADXFullID(), new AdRequest.Builder().build(), interstitialAdLoadCallback_WF);
                                            }
                                        });
                                    }
                                    toolAdClose.onClosedClicked();
                                }
                            });
                            counter=0;
                            return true;
                        } else {
                            toolAdClose.onClosedClicked();
                            return false;
                        }
                    } else {
                        toolAdClose.onClosedClicked();
                        // The caller continues without an ad, and counter keeps its incremented
                        // value.
                        return false;
                    }

                }
        }

        // Reached only when the stored ad type matches none of the cases. It returns false without
        // calling toolAdClose, so such callers get no close callback.
        return false;
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup does
        // not run when a real device kills the process.
        utilsapp_ILT.stopNotificationService(getApplicationContext());

        // Cleared after the notification service is stopped, so code that runs during that stop
        // still sees the instance.
        instance = null;

        super.onTerminate();
    }
}
