/*
 * Loads a Google app-open ad, shows it when the app process comes to the foreground, and manages
 * the move from SplashMainActivity to MainStartActivity. The constructor registers for activity
 * callbacks, which keep currentActivity up to date, and for the process lifecycle, whose ON_START
 * calls showAdIfAvailable. fetchAd stores a loaded ad with its load time, and isAdAvailable
 * accepts it for four hours. On the splash, a Runnable polls every 100 ms for up to 4000 ms. The
 * splash then moves to the main screen when the ad closes or fails, or when the wait runs out.
 * Pausing the splash cancels the polling and resuming restarts it.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.MainStartActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.SplashMainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class ToolAppOpen  implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * The flag is static, so every instance shares it. It is set when an ad reports it is on
     * screen and cleared on dismissal, and it stops a second show from starting over an ad that is
     * already visible.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final  MainApplication HBDMainApplication;
    private Activity currentActivity;
    /**
     * Holds the epoch milliseconds of the last successful load; it stays 0 until then, which makes
     * the age check fail.
     */
    private long loadTime = 0;

    /**
     * Set when the splash pauses, so onActivityResumed knows the splash is coming back and
     * restarts the wait.
     */
    private boolean ISSPLASHPAUSED=false;


    /**
     * Constructor.
     */
    public ToolAppOpen(MainApplication myApplication) {

        this.HBDMainApplication = myApplication;
        // Activity callbacks supply currentActivity, while the process observer supplies onStart,
        // which fires when the app as a whole comes to the foreground rather than once per
        // activity.
        this.HBDMainApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        showAdIfAvailable();
    }

    /**
     * Request an ad.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists, and haven't expired.
     *
     * @return true if ad is available.
     */
    public boolean isAdAvailable() {
        // An ad counts only while it is held and was loaded under four hours ago; a dismissed ad
        // is nulled, so it is not offered again.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: with numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded
        // 14,399,999 ms ago passes and one loaded exactly 14,400,000 ms ago does not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            // Skipping the load keeps a fresh unused ad. A stale ad over four hours old falls
            // through and is replaced when the new load succeeds.
            return;
        }

        // A new callback is built for each request. Success stores the ad and stamps loadTime,
        // while failure stores nothing, so the next fetchAd call simply tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        // The ad unit comes from ToolPrefAds, so a stored ADX_APPOPEN value overrides the
        // R.string.am_appopen default; the request asks for portrait orientation.
        AppOpenAd.load(this.HBDMainApplication, ToolPrefAds.newInstance(this.HBDMainApplication).getAppOpenID(), getAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    /**
     * Marks the start of the splash wait. The polling Runnable reads this field on each run, so
     * resetting it restarts the 4000 ms window even for a Runnable that already exists.
     */
    private  long starttime;
    /**
     * The handler and the Runnable are created once, by whichever of showAdIfAvailable or
     * onActivityResumed runs first, and both then reuse them. new Handler() binds to the looper of
     * the thread that creates it.
     */
    private  Handler handlerAppOpen;
    private  Runnable runnableAppOpen;

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.

        if (currentActivity instanceof SplashMainActivity) {
            // On the splash, an ad that is ready now is shown at once, and the splash moves on
            // only through the ad callbacks. Otherwise the else branch loads an ad and waits for
            // it.
            if (!isShowingAd && isAdAvailable()) {
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                ToolAppOpen.this.appOpenAd = null;
                                isShowingAd = false;
                                // The splash is left only after the ad closes, so the main screen
                                // does not appear beneath the ad; fetchAd then preloads the next
                                // ad.
                                SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                SplashMainActivity.iosActivitySplash.finish();
                                fetchAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The ad cannot be shown: the splash moves on as it does when the ad closes.
                                SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                SplashMainActivity.iosActivitySplash.finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isShowingAd = true;
                            }
                        };


                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);

            } else {
                // Start the load, then poll for it: the Runnable checks every 100 ms and gives up
                // once more than 4000 ms have passed since starttime.
                fetchAd();
                starttime = (new Date()).getTime();
                if (handlerAppOpen == null || runnableAppOpen == null) {
                    handlerAppOpen = new Handler();
                    runnableAppOpen = new Runnable() {
                        @Override
                        public void run() {

                            // Example: with starttime = 10,000 ms, a run at 14,000 ms is inside
                            // the window (difference 4000 ≤ 4000) and still checks. A run at
                            // 14,100 ms goes to the main screen without an ad.
                            if ((new Date()).getTime() - starttime <= 4000L) {
                                if (!isShowingAd && isAdAvailable()) {
                                    // Removing any pending copy of this Runnable before showing
                                    // stops a later polling run from showing an ad or navigating
                                    // while this ad is up.
                                    handlerAppOpen.removeCallbacks(this);
                                    FullScreenContentCallback fullScreenContentCallback =
                                            new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Set the reference to null so isAdAvailable() returns false.
                                                    ToolAppOpen.this.appOpenAd = null;
                                                    isShowingAd = false;
                                                    SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                                    SplashMainActivity.iosActivitySplash.finish();
                                                    fetchAd();
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    // The ad cannot be shown: the splash moves on as it does when the ad closes.
                                                    SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                                    SplashMainActivity.iosActivitySplash.finish();
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    isShowingAd = true;
                                                }
                                            };


                                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                                    appOpenAd.show(currentActivity);
                                } else {
                                    // With no ad yet, this same Runnable is rescheduled, which
                                    // gives roughly 40 checks within the 4000 ms window.
                                    handlerAppOpen.postDelayed(this, 100L);
                                }
                            } else {
                                // Timed out: the splash moves to the main screen without an ad.
                                handlerAppOpen.removeCallbacks(this);
                                SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                SplashMainActivity.iosActivitySplash.finish();

                            }
                        }
                    };
                }
                // post queues the first check instead of running it inline.
                handlerAppOpen.post(runnableAppOpen);

            }

        } else {
            // Outside the splash there is no navigation to manage. A ready ad is shown over the
            // current activity; otherwise a load starts so an ad is ready for the next foreground
            // event.
            if (!isShowingAd && isAdAvailable()) {
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                ToolAppOpen.this.appOpenAd = null;
                                isShowingAd = false;
                                fetchAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {


                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isShowingAd = true;
                            }
                        };


                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                fetchAd();
            }

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // currentActivity is updated on both start and resume so that showAdIfAvailable, called
        // from the process ON_START, can see which screen is in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (currentActivity instanceof SplashMainActivity) {
            // Only a splash coming back after a pause restarts the wait here. Its first resume is
            // left to the process ON_START path, because ISSPLASHPAUSED is still false then.
            if (ISSPLASHPAUSED) {
                // A fresh starttime gives the resumed splash a full 4000 ms again, rather than the
                // time left over from before the pause.
                starttime = (new Date()).getTime();
                if (handlerAppOpen == null || runnableAppOpen == null) {
                    handlerAppOpen = new Handler();
                    runnableAppOpen = new Runnable() {
                        @Override
                        public void run() {
                            if ((new Date()).getTime() - starttime <= 4000L) {
                                if (!isShowingAd && isAdAvailable()) {
                                    handlerAppOpen.removeCallbacks(this);
                                    FullScreenContentCallback fullScreenContentCallback =
                                            new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Set the reference to null so isAdAvailable() returns false.
                                                    ToolAppOpen.this.appOpenAd = null;
                                                    isShowingAd = false;
                                                    SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                                    SplashMainActivity.iosActivitySplash.finish();
                                                    fetchAd();
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    // The ad cannot be shown: the splash moves on as it does when the ad closes.
                                                    SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                                    SplashMainActivity.iosActivitySplash.finish();
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    isShowingAd = true;
                                                }
                                            };


                                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                                    appOpenAd.show(currentActivity);
                                } else {
                                    handlerAppOpen.postDelayed(this, 100L);
                                }
                            } else {
                                handlerAppOpen.removeCallbacks(this);
                                SplashMainActivity.iosActivitySplash.startActivity(new Intent(SplashMainActivity.iosActivitySplash, MainStartActivity.class));
                                SplashMainActivity.iosActivitySplash.finish();

                            }
                        }
                    };
                }
                handlerAppOpen.post(runnableAppOpen);
            }
        }



    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {

        // Cancelling the pending poll stops the splash from timing out or showing an ad while it
        // is not in front; onActivityResumed posts the poll again.
        if (activity instanceof SplashMainActivity) {
            ISSPLASHPAUSED=true;

            if (handlerAppOpen != null && runnableAppOpen != null) {
                handlerAppOpen.removeCallbacks(runnableAppOpen);
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any activity's destruction clears the reference; the next start or resume sets it again.
        currentActivity = null;
    }
}
