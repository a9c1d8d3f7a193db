/*
 * Presents a grid of keyboard themes, previews one in a dialog and applies it, while also filling
 * a banner slot from one of several ad networks. onCreate lists the themes and background asset
 * folders into gridArray and themeArray, which are paired by index, and CustomAdapter draws each
 * cell from them, marking the cell equal to KT_UtilsApp.selectedThemeNo. A tap first runs
 * MainApplication.showAd, and only when that ad reports closed does ThemeAdapter open setTheme's
 * preview. The preview's Apply button runs ThemeClickListener, which stores theme_no, updates the
 * shared KT_UtilsApp state and sets RESULT_OK. The banner network comes from getBannerAdType, and
 * a failure in the Facebook, AnyThink or IronSource branch falls back to a fixed-size Google
 * banner through loadBanner.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * setResult is called only from ThemeClickListener, so leaving this screen without applying a
 * theme returns RESULT_CANCELED with no data.
 */
public class IKT_ListThemeActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen; each loadBanner call overwrites it
     * with a new Google banner, and onPause, onResume and onDestroy act on whichever banner it
     * holds at that moment.
     */
    public static AdView adView;
    /**
     * IronSource banner from the MEDIATION_IRONSORCE branch; onDestroy destroys it and resets it
     * to null, so a later onDestroy skips it.
     */
    public static IronSourceBannerLayout banner;
    /**
     * Facebook Audience Network banner, created only in the FAN_WATERFALL branch and destroyed in
     * onDestroy.
     */
    public static com.facebook.ads.AdView playadView;
    /**
     * Taken once from prefs in onCreate and reused by ThemeClickListener's worker thread to write
     * theme_no.
     */
    SharedPreferences.Editor edit;
    /**
     * Bare file names under assets/themes; each one becomes one grid cell.
     */
    String[] names;
    GridView gridView;

    Date datecount;
    /**
     * Bare file names under assets/background, used as the key overlay for the theme at the same
     * index.
     */
    String[] themenames;
    SharedPreferences prefs;
    /**
     * Image options shared by the grid cells and the preview dialog, so both use the same caches
     * and bitmap format.
     */
    DisplayImageOptions options;
    String str;
    private LinearLayout adContainerView;
    /**
     * Selection flags for positions 0 to 16; all start false, and onItemClickThemeFragment sets
     * the tapped one true and the other sixteen false, so at most one is true at a time.
     */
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
    /**
     * Created with the activity; ThemeClickListener calls notifyDataSetChanged on it so the
     * checkmark moves after a theme is applied.
     */
    CustomAdapter customAdapter = new CustomAdapter();
    /**
     * Saved keyboard photo decoded in onCreate; it stays null when keyboard_image.png does not
     * exist in the app's files directory.
     */
    Bitmap bm = null;
    ArrayList<String> gridArray = new ArrayList<>();
    String path = null;
    /**
     * Overlay URIs, read at the same index as gridArray by both CustomAdapter and setTheme.
     */
    ArrayList<String> themeArray = new ArrayList<>();

    /**
     * Configures the global ImageLoader singleton with MD5-hashed disk cache file names, a single
     * cached size per image in memory, and LIFO task order, so the most recently requested images,
     * such as cells that just came into view, are loaded first.
     */
    public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ikt_listthemeactivity);
        gridView = findViewById(R.id.gridlayout);
        adContainerView = findViewById(R.id.adap_container);
        MainApplication.loadAd(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        // Initialized here, ahead of setAdapter, because every grid cell and the preview dialog
        // load their images through this singleton.
        initImageLoader(this);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 600 by 400 preview takes
        // 480,000 bytes rather than 960,000, at the cost of transparency; memory and disk caching
        // let cells that scroll back into view reload without decoding the asset again.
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

        // Built the same way from the background folder; because cells and previews read this list
        // at the grid position, its order has to line up with gridArray's.
        for (String name : this.themenames) {
            themeArray.add("assets://background/" + name);
        }
        // The adapter reads gridArray, so it is attached only after both lists are filled.
        this.gridView.setAdapter(this.customAdapter);
        // Taps go through ThemeAdapter, which shows an ad before the preview opens.
        this.gridView.setOnItemClickListener(new ThemeAdapter());

        // Load a previously saved custom keyboard image, if any
        if (new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png").exists()) {
            this.path = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps the photo's full colour and alpha, unlike the RGB_565 used for the
            // theme assets.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.bm = BitmapFactory.decodeFile(this.path, options);
        }

        // Posted to the container so the banner setup runs on a later UI-thread pass after the
        // view is attached, giving layout a chance to assign the container a width that getAdSize
        // can read.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Picks one network for this screen from the type MainApplication supplies; any
                // value not listed adds no banner.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case FAN_WATERFALL:
                        // Facebook banner with the 50-high size and the placement ID stored by
                        // ToolPrefAds; unlike the other branches, it is added to the container
                        // only after it loads.
                        playadView = new com.facebook.ads.AdView(IKT_ListThemeActivity.this, ToolPrefAds.newInstance(IKT_ListThemeActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);

                        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                // A load failure hands the slot to a fixed-size Google banner
                                // using the ADX unit ID.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),
                                        false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Clears the container first so the loaded Facebook view is its
                                // only child.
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

                        // The listener is attached through the load config, so it is in place
                        // before the request starts.
                        playadView.loadAd(playadView.buildLoadAdConfig().withAdListener(adListener).build());
                        break;
                    case MEDIATION_AT:
                        // AnyThink banner; its placement comes from the topon_ban_key string
                        // resource.
                        final ATBannerView mBannerView = new ATBannerView(IKT_ListThemeActivity.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));

                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int widthPixels = metrics.widthPixels;

                        // Spans the full screen width in pixels and wraps its content height; it
                        // is added to the container before loadAd, so it occupies the slot while
                        // loading.
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);

                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                // Same fallback as the Facebook branch; loadBanner removes all
                                // views, so the failed AnyThink view is dropped from the
                                // container.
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
                                // Detaches the banner when the user closes it; the parent check
                                // keeps this from throwing if the view was already removed, for
                                // example by a fallback loadBanner.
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
                        // Called after the listener is set, so a failed load reaches the fallback.
                        mBannerView.loadAd();
                        break;
                    case MEDIATION_IRONSORCE:
                        // Initializes IronSource for the banner unit with the app key from
                        // MainApplication every time this branch runs, before the banner is
                        // created.
                        IronSource.init(IKT_ListThemeActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);

                        banner = IronSource.createBanner(IKT_ListThemeActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Inserted at index 0, ahead of anything else already in the container,
                        // with full width and wrapped height.
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {

                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // loadBanner creates and adds views, so the fallback is posted to
                                // the UI thread instead of running on whichever thread delivers
                                // this callback.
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
                        // ADX_WATERFALL goes straight to Google with an adaptive size and has no
                        // further fallback.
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
     * Replaces whatever the container holds with a new AdMob banner. isAdaptive true requests an
     * adaptive banner that matches the container width. false requests the fixed BANNER size. The
     * size is set before loadAd, which is required for the request.
     */
    private void loadBanner(String adUnitId, boolean isAdaptive) {
        adView = new AdView(IKT_ListThemeActivity.this);
        adView.setAdUnitId(adUnitId);
        // Drops any earlier banner view, including a failed Facebook, AnyThink or IronSource one,
        // so the new Google view is the container's only child.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // Computed in both cases but applied only when isAdaptive is true.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if (isAdaptive) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width to density-independent pixels for an anchored adaptive banner.
     * For example, a 1080-pixel container at density 2.75 gives 1080 / 2.75 = 392.7, truncated to
     * 392.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // A width of 0 means the container has not been laid out yet, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        // The Google SDK derives the banner height for the current orientation from that width.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private String[] getImage(String folder) throws IOException {
        return getAssets().list(folder);
    }

    @Override
    protected void onDestroy() {
        // Releases each banner this screen may have created; each field is checked first because
        // only the branch that ran creates its view.
        if (adView != null) {
            adView.destroy();
        }
        if (playadView != null) {
            playadView.destroy();
        }
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
        }
        super.onDestroy();
        // Cancels the pending MainApplication callback and dismisses MainApplication.adShowing, so
        // neither outlives this screen.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the Google banner and reports the pause to IronSource; the same MainApplication
        // cleanup as in onDestroy runs here, so a pending callback is cancelled whenever the
        // screen leaves the foreground.
        if (adView != null) {
            adView.pause();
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

    @Override
    public void onBackPressed() {
        // When MainApplication enables back-press ads, the screen closes only from the ad's close
        // callback; the return keeps finish from running straight away.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    IKT_ListThemeActivity.this.finish();
                }
            }, this);
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with IronSource.onPause and adView.pause in onPause.
        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();
        }

    }

    // Applies the chosen theme in the background, then refreshes the grid and reports the result.
    public class ThemeClickListener implements View.OnClickListener {
        /**
         * Grid position of the theme to apply; it is written both to the theme_no preference and
         * to KT_UtilsApp.selectedThemeNo.
         */
        final int themeNo;
        /**
         * Preview dialog that is closed once the theme has been applied.
         */
        final Dialog dialog;

        ThemeClickListener(int themeNo2, Dialog dialog2) {
            themeNo = themeNo2;
            dialog = dialog2;
        }

        @Override
        public void onClick(View view) {
            // The progress dialog stays up until the worker thread's UI callback dismisses it.
            ProgressDialog progDialog = new ProgressDialog(IKT_ListThemeActivity.this);
            progDialog.setMessage("Please Wait !");
            progDialog.show();
            // The preference write and setPhoto run off the UI thread; everything that touches
            // views is posted back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // commit blocks until the value is written; on this worker thread that does
                    // not stall the UI.
                    edit.putInt("theme_no", themeNo);
                    edit.commit();
                    // setPhoto runs only when no user photo is set and the tapped theme differs
                    // from the current one; for example, tapping theme 4 while 4 is already
                    // selected skips it. A failure is printed and the selection is still recorded
                    // below.
                    if (!KT_UtilsApp.isPhotoSet && KT_UtilsApp.selectedThemeNo != themeNo) {
                        try {
                            KT_UtilsApp.setPhoto(IKT_ListThemeActivity.this, themeNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Updated after setPhoto, so the comparison above still sees the previously
                    // selected theme.
                    KT_UtilsApp.selectedThemeNo = themeNo;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            progDialog.dismiss();
                            Intent result = new Intent();
                            // Resets flg_lang_change in the shared KT_UtilsApp state and returns
                            // RESULT_OK with selected set to 0.
                            KT_UtilsApp.flg_lang_change = 0;
                            result.putExtra("selected", 0);
                            setResult(RESULT_OK, result);
                            // Redraws the grid so the checkmark moves to the new selectedThemeNo.
                            customAdapter.notifyDataSetChanged();
                            Toast.makeText(IKT_ListThemeActivity.this, "Theme Applied Successfully", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).start();
            // Closes the preview right away; the later dismiss on the UI thread targets the same
            // dialog.
            dialog.dismiss();
            // Records when Apply was tapped.
            datecount = new Date();
        }
    }


    /**
     * Builds one cell per gridArray entry from three image views: the theme background, an overlay
     * that is either the paired background asset or the user photo, and a checkmark for the
     * selected theme.
     */
    public class CustomAdapter extends BaseAdapter {
        CustomAdapter() {
        }

        @Override
        public int getCount() {
            // The item count follows gridArray only; themeArray needs at least as many entries for
            // every overlay to appear.
            return gridArray.size();
        }

        @Override
        public Object getItem(int position) {
            return gridArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, which is also the theme number used by the click path
            // and by selectedThemeNo.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell on every call, so no image or checkmark state carries over
            // from another position.
            View v = getLayoutInflater().inflate(R.layout.theme_adapter, null);
            ImageView imageviewoverkey = v.findViewById(R.id.imageviewoverkey);
            ImageView imageviewselect = v.findViewById(R.id.imageviewselect);
            ImageView imageviewbackground = v.findViewById(R.id.imageviewbackground);

            // Asynchronous load through the shared options; every listener callback is empty, so
            // success and failure need no extra handling here.
            ImageLoader.getInstance().displayImage(gridArray.get(position), imageviewbackground, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            // A user photo replaces the theme's key overlay.
            if (KT_UtilsApp.isPhotoSet) {
                // bm is null when no saved photo exists, in which case the overlay shows no image.
                try {
                    imageviewoverkey.setImageBitmap(bm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // If themeArray is shorter than gridArray, get throws here and the catch
                    // leaves this overlay empty.
                    ImageLoader.getInstance().displayImage(themeArray.get(position), imageviewoverkey, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Compared against the shared static KT_UtilsApp.selectedThemeNo, so only one cell
            // shows the checkmark.
            if (position == KT_UtilsApp.selectedThemeNo) {
                imageviewselect.setVisibility(View.VISIBLE);
            } else {
                imageviewselect.setVisibility(View.GONE);
            }
            return v;
        }
    }
    /**
     * Sits between a grid tap and the preview: the ad is shown first, and the preview opens from
     * the ad's close callback.
     */
    public class ThemeAdapter implements AdapterView.OnItemClickListener {
        ThemeAdapter() {}

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // The theme is applied only once the ad has been closed
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        // position, adapterView, view and id are captured from the tap; if the
                        // close callback never runs, no preview appears.
                        onItemClickThemeFragment(position,adapterView,view,id,str);

                    }
                }, IKT_ListThemeActivity.this);
            }
        /**
         * Each handled position sets its own booleanTheme flag true and the other sixteen false,
         * then opens setTheme; for example, position 3 sets booleanTheme3 and previews gridArray
         * index 3.
         */
        public void onItemClickThemeFragment(int position, AdapterView adapterView, View view, long id, String str) {
            // These are separate ifs, but position is a single value, so at most one branch runs.
            if (position == 0) {
                IKT_ListThemeActivity.this.booleanTheme0 = true;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 1) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = true;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 2) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = true;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 3) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = true;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 4) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = true;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 5) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = true;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 6) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = true;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 7) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = true;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 8) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = true;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 9) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = true;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 10) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = true;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 11) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = true;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 12) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = true;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 13) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = true;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 14) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = true;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 15) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = true;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            // Position 16 is the last one handled; a cell at position 17 or beyond matches no
            // branch and opens no preview.
            if (position == 16) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = true;

                setTheme(adapterView,view,position,id);
            }
        }
    }
    // Shows the tapped theme's preview; Apply hands it to ThemeClickListener.
    public void setTheme(AdapterView<?> adapterView, View view, int position, long id) {
        // A new dialog is built for each tap; ThemeClickListener receives it so it can dismiss it
        // after applying.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ikt_themedialog);
        // Uses the same background URI as the grid cell and the same shared options, so the image
        // can come from the loader's caches.
        ImageLoader.getInstance().displayImage(gridArray.get(position), (ImageView) dialog.findViewById(R.id.dialogthemebackground), options);
        ImageView overkey = dialog.findViewById(R.id.dialogthemeoverkey);
        // Follows CustomAdapter's overlay rule: the saved photo when one is set, otherwise the
        // background asset at the same index.
        if (KT_UtilsApp.isPhotoSet) {
            overkey.setImageBitmap(bm);
        } else {
            ImageLoader.getInstance().displayImage(themeArray.get(position), overkey, options);
        }
        // The grid position is passed as the theme number to apply, together with this dialog.
        dialog.findViewById(R.id.btn_applytheme).setOnClickListener(new ThemeClickListener(position, dialog));
        dialog.show();
    }
}
