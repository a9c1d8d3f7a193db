/*
 * Shows a full-screen grid of 30 bundled wallpaper drawables with one banner ad below it. The
 * CustomGrid adapter draws each tile with Picasso. After layout, the banner provider is chosen
 * from MainApplication's link config, and every non-AdMob provider falls back to a fixed-size
 * AdMob banner when it fails. Tapping a tile goes through MainApplication.showAd, and only its
 * close callback opens IKT_WallpaperSetActivity with that tile's drawable id. The banner views are
 * kept in static fields, so the lifecycle methods can pause, resume or destroy whichever one
 * exists. Those methods also cancel MainApplication's pending ad runnable and dismiss its showing
 * dialog.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class IKT_ListWallpaperActivity extends Activity {

    /**
     * Static, so each field holds the last banner of its kind created by any instance. The
     * lifecycle methods below act only on the ones that are non-null.
     */
    public static AdView adView;
    public static IronSourceBannerLayout banner;
    public static com.facebook.ads.AdView playadView;
    /**
     * Set true together with pos when a tile's ad is closed. onCreate resets closevar to false but
     * leaves pos at its last value.
     */
    public static boolean closevar = false;
    public static int pos = -1;
    Date datecount;
    private GridView gridView;
    private LinearLayout adContainerView;

    /**
     * Grid position i shows imageId[i], and the same id is sent as the POSITION extra. Reordering
     * this array therefore changes the tile and the opened wallpaper together. For example,
     * tapping position 0 sends R.drawable.wallpaper_1.
     */
    int[] imageId = {
            R.drawable.wallpaper_1,
            R.drawable.wallpaper_2,
            R.drawable.wallpaper_3,
            R.drawable.wallpaper_4,
            R.drawable.wallpaper_5,
            R.drawable.wallpaper_6,
            R.drawable.wallpaper_7,
            R.drawable.wallpaper_8,
            R.drawable.wallpaper_9,
            R.drawable.wallpaper_10,
            R.drawable.wallpaper_11,
            R.drawable.wallpaper_12,
            R.drawable.wallpaper_13,
            R.drawable.wallpaper_14,
            R.drawable.wallpaper_15,
            R.drawable.wallpaper_16,
            R.drawable.wallpaper_17,
            R.drawable.wallpaper_18,
            R.drawable.wallpaper_19,
            R.drawable.wallpaper_20,
            R.drawable.wallpaper_21,
            R.drawable.wallpaper_22,
            R.drawable.wallpaper_23,
            R.drawable.wallpaper_24,
            R.drawable.wallpaper_25,
            R.drawable.wallpaper_26,
            R.drawable.wallpaper_27,
            R.drawable.wallpaper_28,
            R.drawable.wallpaper_29,
            R.drawable.wallpaper_30
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the first layout already has no
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ikt_listwallpaperactivity);

        datecount = new Date();
        closevar = false;
        gridView = findViewById(R.id.grid);
        adContainerView = findViewById(R.id.adap_container);
        MainApplication.loadAd(this);
        CustomGrid adapter = new CustomGrid(this, imageId);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new WallpaperAdapter());
        // Posting defers the banner setup until the container has been laid out, so getAdSize can
        // read a real width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // There is no default branch, so any other ad type leaves the container empty.
                // ADX_WATERFALL is the only case that asks for an adaptive-size banner.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case MEDIATION_AT:
                        ATBannerView mBannerView = new ATBannerView(IKT_ListWallpaperActivity.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        // The banner is as wide as the screen in pixels, and its height follows
                        // the ad content.
                        int w = getResources().getDisplayMetrics().widthPixels;
                        ViewGroup.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(w,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mBannerView.setLayoutParams(mLayoutParams);
                        adContainerView.addView(mBannerView);
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                // A failed load here is replaced by a fixed-size AdMob banner.
                                // loadBanner clears the container first, so the failed view is
                                // removed.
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
                                // On close the banner takes itself out of whatever parent holds
                                // it. The null checks make this a no-op if it is already detached.
                                if (mBannerView != null && mBannerView.getParent() != null)
                                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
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
                    case FAN_WATERFALL:
                        // The ID comes from ToolPrefAds rather than the link config. The banner
                        // has a fixed 50dp height.
                        playadView = new com.facebook.ads.AdView(IKT_ListWallpaperActivity.this, ToolPrefAds.newInstance(IKT_ListWallpaperActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);
                        AdListener adListener = new AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // The view is attached only after it has loaded, so the container
                                // shows nothing while loading. Clearing the container first keeps
                                // any earlier banner from staying alongside this one.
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
                        // IronSource is initialised for the banner unit every time this case runs,
                        // and this has to happen before createBanner.
                        IronSource.init(IKT_ListWallpaperActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(IKT_ListWallpaperActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Index 0 places the banner ahead of any child already in the container.
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {

                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                                // loadBanner creates and attaches views, so the fallback is posted
                                // to the UI thread instead of running inside the listener
                                // callback.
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
                    case ADX_WATERFALL:
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                }
            }
        });
    }

    /**
     * Replaces whatever the container holds with a new AdMob view. isAdaptive true gives an
     * adaptive width, false the fixed BANNER size.
     */
    private void loadBanner(String banner_id, boolean isAdaptive) {
        adView = new AdView(this);
        adView.setAdUnitId(banner_id);
        // Clearing the container leaves only the new AdMob view, whichever provider's view was
        // there before.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (isAdaptive) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for the adaptive size. If the container has
     * not been measured yet, the full screen width is used. For example, 1080 px at density 2.75
     * gives 392 dp, because the cast truncates 392.7.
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
        // The link config decides whether back shows an ad first. With the flag set, the activity
        // finishes only from the ad's close callback.
        if (MainApplication.getLinkInstance().getBackPress())
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    finish();
                }
            }, IKT_ListWallpaperActivity.this);
        else finish();
    }

    /**
     * The item count equals logos.length. getItem returns null and getItemId returns 0, so the
     * click handler can rely only on position, never on the id argument.
     */
    public class CustomGrid extends BaseAdapter {
        Context context;
        int[] logos;
        LayoutInflater inflater;

        public CustomGrid(Context applicationContext, int[] logos) {
            this.context = applicationContext;
            this.logos = logos;
            inflater = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return logos.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call; the recycled view passed in is replaced. fit()
            // makes Picasso wait for the ImageView's measured size, and centerCrop fills it. The
            // placeholder shows while loading and also when loading fails.
            view = inflater.inflate(R.layout.wallpaperapplyitem, null);

            Picasso.get()
                    .load(logos[position])
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.customplaceholder)
                    .error(R.drawable.customplaceholder)
                    .into((ImageView) view.findViewById(R.id.album_image));

            return view;
        }
    }

    class WallpaperAdapter implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            {
                // Every tap goes through showAd, and the next screen starts only from
                // onClosedClicked. The position is captured from this tap's arguments.
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        closevar = true;
                        pos = position;
                        Intent i = new Intent(IKT_ListWallpaperActivity.this, IKT_WallpaperSetActivity.class);
                        // Despite the key name, the extra carries the drawable resource id, not
                        // the grid index.
                        i.putExtra("POSITION", imageId[position]);
                        startActivity(i);
                    }
                }, IKT_ListWallpaperActivity.this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // Resumes the AdMob banner paused in onPause. The other banner kinds are handled through
        // IronSource.onResume or not at all.
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
        IronSource.onPause(this);
        // Removes MainApplication's queued ad runnable so it does not fire while this screen is in
        // the background. It also dismisses any ad dialog still on screen.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null)
            MainApplication.adShowing.dismiss();
    }

    @Override
    protected void onDestroy() {
        // onDestroy repeats the onPause cleanup after destroying each static banner that is
        // non-null.
        if (adView != null)
            adView.destroy();
        if (playadView != null)
            playadView.destroy();
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner);
            // The field is static, so clearing it keeps a later onDestroy from destroying this
            // same banner again.
            banner = null;
        }
        super.onDestroy();
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null)
            MainApplication.adShowing.dismiss();
    }
}
