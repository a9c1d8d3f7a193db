package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the bundled themes as a grid and fills the bottom container with one banner, picked by the
 * configured mediation type. Every non-AdMob path falls back to a standard AdMob banner when it
 * fails.
 */
public class IKT_ListThemeActivity extends AppCompatActivity {
    public static AdView adView;
    public static IronSourceBannerLayout banner;
    public static com.facebook.ads.AdView playadView;
    SharedPreferences.Editor edit;
    String[] names;
    GridView gridView;

    Date datecount;
    String[] themenames;
    SharedPreferences prefs;
    DisplayImageOptions options;
    String str;
    private LinearLayout adContainerView;
    boolean booleanTheme0 = false;
    boolean booleanTheme1 = false;
    boolean booleanTheme10 = false;
    boolean booleanTheme11 = false;
    boolean booleanTheme12 = false;
    boolean booleanTheme13 = false;
    boolean booleanTheme14 = false;
    boolean booleanTheme15 = false;
    boolean booleanTheme16 = false;
    boolean booleanTheme2 = false;
    boolean booleanTheme3 = false;
    boolean booleanTheme4 = false;
    boolean booleanTheme5 = false;
    boolean booleanTheme6 = false;
    boolean booleanTheme7 = false;
    boolean booleanTheme8 = false;
    boolean booleanTheme9 = false;
    CustomAdapter customAdapter = new CustomAdapter();
    Bitmap bm = null;
    ArrayList<String> gridArray = new ArrayList<>();
    String path = null;
    ArrayList<String> themeArray = new ArrayList<>();

    public static void initImageLoader(Context context) {
        // LIFO processing loads the most recently requested images first, so the cells now on
        // screen win over ones already scrolled past. MD5 names keep disk-cache file names valid
        // whatever the URI holds.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ikt_listthemeactivity);
        gridView = (GridView) findViewById(R.id.gridlayout);
        adContainerView = findViewById(R.id.adap_container);
        MainApplication.loadAd(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        initImageLoader(this);
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves thumbnail
        // memory. Images are cached both in memory and on disk.
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(-16711936).showImageOnFail(-16777216).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        try {
            this.names = getImage("themes");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String str : this.names) {
            this.gridArray.add("assets://themes/" + str);
        }
        try {
            this.themenames = getImage("background");
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        // Background paths are built the same way from a separate folder, in the order
        // AssetManager lists them.
        for (String listThemeActivity : this.themenames) {
            themeArray.add("assets://background/" + listThemeActivity);
        }
        this.gridView.setAdapter(this.customAdapter);
        this.gridView.setOnItemClickListener(new ThemeAdapter());

        // Load a previously saved custom keyboard image, if any
        if (new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png").exists()) {
            this.path = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoded as ARGB_8888 so a saved image keeps full colour and any transparency.
            // decodeFile returns null if the file cannot be decoded, which leaves bm null.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.bm = BitmapFactory.decodeFile(this.path, options);
        }

        // Posting defers ad setup until the container has been laid out. That way getAdSize
        // usually sees a real container width rather than 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case FAN_WATERFALL:
                        // On error this falls back to a fixed-size AdMob banner, not the adaptive
                        // one.
                        playadView = new com.facebook.ads.AdView(IKT_ListThemeActivity.this, ToolPrefAds.newInstance(IKT_ListThemeActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);

                        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),
                                        false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Clears anything already in the container so only the loaded
                                // banner is shown.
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
                    case MEDIATION_AT:
                        final ATBannerView mBannerView = new ATBannerView(IKT_ListThemeActivity.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));

                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int widthPixels = metrics.widthPixels;

                        // Sized to the full screen width in pixels. The view is attached before
                        // loadAd so it can render as soon as the ad arrives.
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);

                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),
                                        false);
                            }

                            @Override
                            public void onBannerClicked(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerShow(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerClose(ATAdInfo atAdInfo) {
                                // Closing detaches the banner from whatever parent holds it. The
                                // container is left empty rather than falling back.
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
                        break;
                    case MEDIATION_IRONSORCE:
                        IronSource.init(IKT_ListThemeActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);

                        banner = IronSource.createBanner(IKT_ListThemeActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Index 0 places the banner ahead of any other children in the container.
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {

                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // loadBanner creates and attaches views, so it is run on the UI
                                // thread rather than on the thread that delivered the failure.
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
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(),
                                true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Replaces whatever the container holds with a new AdMob banner. isCollapse true requests an
     * adaptive banner that matches the container width. false requests the fixed BANNER size. The
     * size is set before loadAd, which is required for the request.
     */
    private void loadBanner(String str, boolean isCollapse) {
        adView = new AdView(IKT_ListThemeActivity.this);
        adView.setAdUnitId(str);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (isCollapse) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Returns 0 if the container has not been laid out yet. In that case the full screen width
        // is used instead.
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The adaptive size API takes dp, so pixels are divided by density. For example, 1080 px
        // at density 2.625 gives 411 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private String[] getImage(String folder) throws IOException {
        int count = getAssets().list(folder).length;
        // Returns the file names directly inside the asset folder. The result order is the order
        // used for the grid.
        return getAssets().list(folder);
    }
}
