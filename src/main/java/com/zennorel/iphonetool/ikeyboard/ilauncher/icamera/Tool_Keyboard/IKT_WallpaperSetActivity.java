/*
 * Shows one wallpaper image, identified by a drawable resource id passed as the int extra
 * "POSITION", and lets the user share it, save it to the Downloads folder or apply it as the
 * device wallpaper. Saving and applying are passed to MainApplication.showAd as ToolAdClose
 * callbacks, so they run from onClosedClicked rather than straight from the click. Once the ad
 * container is laid out, one banner is chosen by MainApplication's banner type. The Facebook,
 * IronSource and AnyThink paths fall back to a fixed-size Google banner when they fail, while
 * ADX_WATERFALL loads an adaptive Google banner directly. The lifecycle methods forward pause,
 * resume and destroy to whichever ad views exist, which are held in static fields.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IKT_WallpaperSetActivity extends Activity
{
    /**
     * Holds a drawable resource id, not an index: it is passed straight to setImageResource.
     */
    int imageResId;

    ImageView imgview, btn_share, btn_download, btn_setwallpaper;
    /**
     * These are static, so the ad views are shared across instances. loadBanner overwrites adView
     * on each call, and onDestroy destroys whichever of the three are set.
     */
    public static AdView adView;
    public static com.facebook.ads.AdView playadView;
    private LinearLayout adContainerView;
    public static IronSourceBannerLayout banner;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ikt_wallpapersetactivity);
        // The launching intent must carry extras, or getExtras() returns null. If "POSITION" is
        // absent, getInt yields 0.
        imageResId= getIntent().getExtras().getInt("POSITION");

        imgview = findViewById(R.id.imgview);
        btn_share = findViewById(R.id.btn_share);
        btn_download = findViewById(R.id.btn_download);
        btn_setwallpaper = findViewById(R.id.btn_setwallpaper);

        adContainerView = findViewById(R.id.adap_container);

        // Called before any click handler can run, since download and set-wallpaper both go
        // through MainApplication.showAd.
        MainApplication.loadAd(this);

        imgview.setImageResource(imageResId);

        btn_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The bitmap is read back from the view, so the cast requires the drawable set in
                // onCreate to be a BitmapDrawable.
                Bitmap bitmap= ((BitmapDrawable)imgview.getDrawable()).getBitmap();
                // Each share inserts another copy of the bitmap into the shared media store. The
                // content URI string it returns is what gets attached to the share intent.
                // insertImage returns null when the media store refuses the entry; nothing is shared then.
                String saved = MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, "title", null);
                if (saved == null) return;
                Uri uri = Uri.parse(saved);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Wallpaper"));
            }
        });

        btn_download.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The save happens inside the callback, so nothing is written until showAd invokes
                // onClosedClicked.
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        Bitmap bitmap= ((BitmapDrawable)imgview.getDrawable()).getBitmap();
                        // The toast appears only when downloadWallpaper returns true. A failed
                        // write gives no feedback beyond the printed stack trace.
                        if (downloadWallpaper(bitmap))
                        Toast.makeText(IKT_WallpaperSetActivity.this, "Wallpaper Downloaded Successfully", Toast.LENGTH_SHORT).show();
                    }
                },IKT_WallpaperSetActivity.this);
            }
        });

        btn_setwallpaper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        // Applying the wallpaper runs in addImageTask, so the WallpaperManager
                        // call happens in doInBackground while a progress dialog blocks input.
                        new addImageTask().execute();
                    }
                },IKT_WallpaperSetActivity.this);
            }
        });

        // Posted to the container so it runs after layout, when getAdSize can read the container's
        // real width. Each case adds its own view to adContainerView.
        adContainerView.post(new Runnable()
        {
            @Override
            public void run() {
                // Only the case matching the configured type runs. A type not listed here loads no
                // banner at all.
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case FAN_WATERFALL:
                        playadView = new com.facebook.ads.AdView(IKT_WallpaperSetActivity.this, ToolPrefAds.newInstance(IKT_WallpaperSetActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);

                        AdListener listener = new AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                // The fallback passes isAdaptive false, so it uses the standard
                                // BANNER size instead of the adaptive one.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // The view is attached only after a successful load, so a failed
                                // Facebook request never leaves an empty view in the container.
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
                        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = playadView.buildLoadAdConfig().withAdListener(listener).build();
                        playadView.loadAd(loadAdConfig);

                        break;

                    case MEDIATION_IRONSORCE:

                        // Initialisation for the banner ad unit must come before createBanner and
                        // loadBanner below.
                        IronSource.init(IKT_WallpaperSetActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(IKT_WallpaperSetActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Inserted at index 0 so the banner sits first in the container. A later
                        // fallback's removeAllViews drops it again.
                        adContainerView.addView(banner, 0, params);

                        banner.setBannerListener(new BannerListener()
                        {
                            @Override
                            public void onBannerAdLoaded() {

                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // The fallback is posted to the UI thread because loadBanner
                                // creates views and changes the container.
                                runOnUiThread(new Runnable()
                                {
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

                    case MEDIATION_AT:

                        ATBannerView mBannerView = new ATBannerView(IKT_WallpaperSetActivity.this);
                        mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                        // Uses the full screen width in pixels, not the container width.
                        int mScreenWidthPx = getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidthPx, FrameLayout.LayoutParams.WRAP_CONTENT));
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
                                // Detaches the banner from its current parent when the user closes
                                // it, and leaves the container in place.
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
                        // Reserves the adaptive banner's height before the request is made, so the
                        // container already has its final size when the ad arrives.
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(IKT_WallpaperSetActivity.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                }
            }
        });
    }

    /**
     * Creates a fresh Google AdView on every call and replaces the container's contents with it,
     * so a fallback removes any view the first network added. The static adView is overwritten, so
     * the lifecycle methods pause, resume and destroy only the latest view.
     */
    private void loadBanner(String ADUnitId, boolean isAdaptive)
    {
        adView = new AdView(this);
        adView.setAdUnitId(ADUnitId);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        com.google.android.gms.ads.AdSize adSize=getAdSize();
        if (isAdaptive)
            adView.setAdSize(adSize);
        else
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp and requests an anchored adaptive banner of
     * that width for the current orientation.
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

        // The cast truncates: a 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7, which
        // becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into Downloads/IPhone Keyboard Wallpaper. Any
     * exception is only printed; the result says whether the file was written.
     */
    public boolean downloadWallpaper(Bitmap bmp)
    {
        String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File wallpaperDir = new File(downloadsPath + "/"+"IPhone Keyboard Wallpaper");
        // The result of mkdirs is ignored. If the folder cannot be created, the FileOutputStream
        // below throws and the method returns false.
        wallpaperDir.mkdirs();
        // The timestamp only resolves to the second, so two saves in the same second get the same
        // name. The delete below makes the later save replace the earlier one.
        SimpleDateFormat m_sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String formattedDate2 = m_sdf.format(new Date());
        File file = new File(wallpaperDir, "IPhoneWallpaper" + formattedDate2 + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Applies the bitmap through WallpaperManager. Failures are only printed, so callers cannot
     * tell whether it worked.
     */
    public void setAsWallpaper(Bitmap bitmap)
    {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            wallpaperManager.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, applies the view's bitmap as wallpaper in doInBackground, then
     * dismisses the dialog and shows a toast. Because doInBackground catches every exception,
     * onPostExecute always runs and shows the success toast.
     */
    private class addImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        public addImageTask() {
        }

        public void onPreExecute() {
            pd = new ProgressDialog(IKT_WallpaperSetActivity.this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage("Please wait...");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        public Void doInBackground(Void... unused) {
            try {
                Bitmap bitmap= ((BitmapDrawable)imgview.getDrawable()).getBitmap();
                setAsWallpaper(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            pd.dismiss();
            Toast.makeText(IKT_WallpaperSetActivity.this, "Set Wallpaper Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // getBackPress decides whether leaving goes through showAd first. finish runs either from
        // the callback or immediately.
        if (MainApplication.getLinkInstance().getBackPress())
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    finish();
                }
            },this);
        else
            finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // IronSource is resumed on every resume, whichever banner type was chosen.
        IronSource.onResume(this);
        if (adView!=null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView!=null)
            adView.pause();

        super.onPause();
        IronSource.onPause(this);

        // Cancels MainApplication's pending ad runnable on its shared handler and dismisses
        // adShowing while this screen is not in front.
        if (MainApplication.handlerad!=null && MainApplication.runnablead!=null)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);

        if (MainApplication.adShowing!=null)
            MainApplication.adShowing.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Destroys the Google and Facebook views if they were ever created. Their static fields
        // keep the references afterwards, unlike banner, which is reset to null below.
        if (adView!=null)
            adView.destroy();
        if (playadView!=null)
            playadView.destroy();

        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
        }
        super.onDestroy();

        // Repeats the cleanup from onPause, with the same null checks, after the activity itself
        // is destroyed.
        if (MainApplication.handlerad!=null && MainApplication.runnablead!=null)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);

        if (MainApplication.adShowing!=null)
            MainApplication.adShowing.dismiss();
    }
}
