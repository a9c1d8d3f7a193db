/*
 * Runs a home screen with three image buttons, each of which opens the theme option, wallpaper
 * list or ringtone list screen after an ad step, while a native ad and a banner load from
 * whichever network the remote ad settings name. When the chosen native or banner network fails, a
 * fallback loader takes over. On creation it also makes sure a copy of the bundled English word
 * list exists under the app's files directory. Unless that was already done in this process, it
 * fills the shared suggestion word list on a background thread. The lifecycle callbacks pause,
 * resume and destroy the ad views held in static and instance fields.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_DictionaryLoad;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IKT_MainActivity extends AppCompatActivity {
    private ImageView wallpaper, ringtone, themes;
    private LinearLayout adContainerView;
    /**
     * Static, so every instance of this screen shares one Google banner view; each loadBanner call
     * replaces it, and onResume, onPause and onDestroy act on whichever view it holds at that
     * moment.
     */
    public static AdView adView;
    /**
     * Static Audience Network banner, created only in the FAN_WATERFALL case and destroyed in
     * onDestroy.
     */
    public static com.facebook.ads.AdView playadView;
    /**
     * Static IronSource banner, created only in the MEDIATION_IRONSORCE case and set back to null
     * once onDestroy has destroyed it.
     */
    public static IronSourceBannerLayout banner;
    private TextView txtNext;
    public RecyclerView recyclerView;
    /**
     * AnyThink native loader; its listener fills anyThinkNativeAdView, which is created once and
     * reused for every ad it loads.
     */
    private ATNative atNatives;
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * AnyThink native ad now on screen; it is destroyed before a newer one replaces it, and it
     * receives the resume and pause calls.
     */
    private NativeAd mNativeAd;
    /**
     * Hosts either the AnyThink native view or the fallback native ad; when an AnyThink ad arrives
     * it is shown and fbnative is hidden.
     */
    LinearLayout admobNative;
    NativeAdLayout fbnative;


    public final TextView getTxtNext() {
        return this.txtNext;
    }

    public final void setTxtNext(TextView textView) {
        this.txtNext = textView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ikt_mainactivity);
        this.themes = findViewById(R.id.ktheme);
        this.wallpaper = findViewById(R.id.kwallpaper);
        this.ringtone = findViewById(R.id.kringtone);
        this.adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);

        MainApplication.loadAd(this);
        // The remote settings choose the native path: AnyThink mediation uses the loader built
        // here, and any other network type goes straight to ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(IKT_MainActivity.this);
            atNatives = new ATNative(IKT_MainActivity.this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // getNativeAd can return null, in which case this load shows nothing and the
                    // earlier ad stays.
                    NativeAd nativeAd = atNatives.getNativeAd();
                    if (nativeAd != null) {
                        // The reused view is emptied first. It is attached only when it has no
                        // parent, because Android refuses to add a view that already has one.
                        // After a close click has detached it, the next load attaches it again.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {
                                admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }
                        }
                        // The previous ad is destroyed before the new one takes its place, so only
                        // one AnyThink native ad is held at a time.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;

                        // Every event callback is left empty, so impressions, clicks and video
                        // events cause no action on this screen.
                        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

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
                        // The close button detaches the ad view from its parent and clears its
                        // children; the parent check turns a repeated click into a no-op.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                if (atNativeAdView.getParent() != null) {
                                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                                    atNativeAdView.removeAllViews();
                                }
                            }
                        });

                        // Rendering errors are swallowed, so the view is still made visible and
                        // prepared even if filling it failed.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception ignored) {
                        }

                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // prepare binds the clickable area reported by the same renderer that
                        // filled the view.
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                    }
                }

                // If AnyThink fails, the native slot is filled by ToolNativeAds.fillBigNative with
                // the native unit from the remote settings.
                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    ToolNativeAds.fillBigNative(IKT_MainActivity.this, admobNative, fbnative, MainApplication.getLinkInstance().getNativeUnit());
                }
            });


            // The view is created after the loader but before makeAdRequest, so it already exists
            // by the time onNativeAdLoaded can run.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();
        } else {
            ToolNativeAds.loadBigNative(IKT_MainActivity.this, admobNative, fbnative);
        }

        // Each button passes a ToolAdClose callback to MainApplication.showAd, and the target
        // screen is started only from onClosedClicked, so navigation waits for the ad helper to
        // report the close.
        this.themes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View it) {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(IKT_MainActivity.this, IKT_OptionActivity.class));
                    }
                }, IKT_MainActivity.this);

            }
        });
        this.wallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View it) {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(IKT_MainActivity.this, IKT_ListWallpaperActivity.class));
                    }
                }, IKT_MainActivity.this);
            }
        });
        this.ringtone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View it) {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(IKT_MainActivity.this, IKT_ListRingtoneActivity.class));
                    }
                }, IKT_MainActivity.this);
            }
        });
        // Posting onto the container's message queue runs the banner choice after the current
        // layout work, so getAdSize can read the container's real width. If that width still reads
        // 0, getAdSize uses the screen width instead.
        this.adContainerView.post(new Runnable() {
            public final void run() {
                switch (MainApplication.getLinkInstance().getBannerAdType()) {
                    case MEDIATION_AT:
                        // The AnyThink banner is added to the container before it loads. Its width
                        // is the full screen width in pixels and its height wraps its content.
                        final ATBannerView mBannerView = new ATBannerView(IKT_MainActivity.this);
                        mBannerView.setPlacementId(IKT_MainActivity.this.getResources().getString(R.string.topon_ban_key));
                        int widthPixels = IKT_MainActivity.this.getResources().getDisplayMetrics().widthPixels;
                        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerView.addView(mBannerView);
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {

                            }

                            // Each banner network's failure falls back to a fixed-size Google
                            // banner with the ADX unit id; only the ADX_WATERFALL case asks for
                            // the adaptive size.
                            @Override
                            public void onBannerFailed(AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onBannerClicked(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onBannerShow(ATAdInfo atAdInfo) {

                            }

                            // On close the banner removes itself from its parent. The checks make
                            // a second close do nothing.
                            @Override
                            public void onBannerClose(ATAdInfo atAdInfo) {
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
                    // The container's minimum height is set to the adaptive banner height before
                    // loading, so the layout keeps its space while the ad arrives. For example, a
                    // 392 dp width yields whatever pixel height the Google SDK computes for that
                    // width.
                    case ADX_WATERFALL:
                        adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(IKT_MainActivity.this));
                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                        break;
                    case FAN_WATERFALL:
                        // The Audience Network view is placed in the container only after it has
                        // loaded, so a failed load leaves the container free for the Google
                        // fallback.
                        playadView = new com.facebook.ads.AdView(IKT_MainActivity.this, ToolPrefAds.newInstance(IKT_MainActivity.this).getAudienceBannerID(), AdSize.BANNER_HEIGHT_50);
                        AdListener adListener = new AdListener() {
                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // The container is cleared first, so the loaded banner is its only
                                // child.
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
                        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = playadView.buildLoadAdConfig().withAdListener(adListener).build();
                        playadView.loadAd(loadAdConfig);
                        break;
                    case MEDIATION_IRONSORCE:
                        // IronSource is initialised for banners only, and then a LARGE banner is
                        // inserted as the container's first child.
                        IronSource.init(IKT_MainActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                        banner = IronSource.createBanner(IKT_MainActivity.this, ISBannerSize.LARGE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adContainerView.addView(banner, 0, layoutParams);
                        banner.setBannerListener(new BannerListener() {
                            @Override
                            public void onBannerAdLoaded() {

                            }

                            /**
                             * Called after a banner ad has been clicked.
                             */
                            @Override
                            public void onBannerAdClicked() {

                            }

                            /**
                             * called after a banner has attempted to load an ad but failed.
                             *
                             * @param error The reason for the error
                             */
                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // runOnUiThread makes sure loadBanner, which creates and adds
                                // views, runs on the UI thread whichever thread delivers this
                                // callback.
                                IKT_MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                                    }
                                });

                            }

                            /**
                             * Called after a full screen content has been presented
                             * after the user clicked on the banner ad.
                             * An example would be when an ad shows a full screen content.
                             */
                            @Override
                            public void onBannerAdScreenPresented() {

                            }

                            /**
                             * Called after the full screen content has been dismissed
                             */
                            @Override
                            public void onBannerAdScreenDismissed() {

                            }

                            /**
                             * Invoked when the user leaves the app
                             */
                            @Override
                            public void onBannerAdLeftApplication() {

                            }
                        });
                        IronSource.loadBanner(banner);
                        break;
                }

            }
        });
        // An empty shared suggestion list means nothing has been loaded in this process yet, so
        // the selected language's word file is reloaded.
        if (KT_UtilsApp.SuggestionWords.size() < 1) {
            loadDictionaryAgain();
        }
        // rootPath is assigned here, after loadDictionaryAgain above has already built its path
        // from it. On the first creation in a process, that call therefore sees the earlier static
        // value.
        KT_UtilsApp.rootPath = getFilesDir().getAbsolutePath();
        // The dictionaries directory under the files directory is created if it is missing, before
        // the English file path is built inside it.
        final File dicToLoad = new File(stringPlus(KT_UtilsApp.rootPath, "/dictionaries"));
        if (!dicToLoad.exists()) {
            dicToLoad.mkdirs();
        }
        final File target = new File(stringPlus(dicToLoad.getAbsolutePath(), "/English.txt"));

        // The bundled english.txt asset is copied to English.txt only when that file is missing.
        // The copy runs off the UI thread.
        if (!target.exists()) {
            // On newer platforms plain execute runs tasks one at a time, so executeOnExecutor with
            // the thread pool lets this copy run in parallel with the other tasks started here.
            if (KT_UtilsApp.isUpHoneycomb) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voidArr) {
                        IKT_MainActivity.this.copyFile("english.txt", target);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voidArr) {
                        IKT_MainActivity.this.copyFile("english.txt", target);
                        return null;
                    }
                }.execute(new Void[0]);
            }
        }
        // The dictionaryisLoad flag stops the word list from being rebuilt each time this screen
        // is created within the same process.
        if (!KT_UtilsApp.dictionaryisLoad) {
            DictionaryLoad1 dictionaryLoad = new DictionaryLoad1(this);
            if (KT_UtilsApp.isUpHoneycomb) {
                dictionaryLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "load");
            } else {
                dictionaryLoad.execute("load");
            }
        }
    }

    /**
     * Replaces the static adView with a new Google banner and makes it the container's only child,
     * dropping whatever an earlier network had placed there. With isAdaptive it uses getAdSize;
     * otherwise it uses the fixed 320x50 dp BANNER size. It then loads a default ad request.
     */
    private void loadBanner(String idUnit, boolean isAdaptive) {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(idUnit);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Get Ad Size
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        if (isAdaptive) {
            adView.setAdSize(adSize);

        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        // Create an ad request.
        AdRequest adRequest;
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequest = adRequestBuilder.build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Converts the ad width from pixels to dp for the adaptive size. For example, a container 1080
     * px wide at density 2.75 gives 1080 / 2.75 = 392.7, which the int cast truncates to 392 dp. A
     * container not yet laid out reports 0, so the screen width in pixels is used instead.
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

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds the path rootPath/dictionaries/<selectLangName>.txt and starts Tool_DictionaryLoad on
     * it with the application context, but only if that file exists. The return after
     * executeOnExecutor keeps the task from being executed a second time. A missing file does
     * nothing.
     */
    private final void loadDictionaryAgain() {
        try {
            String langName = KT_UtilsApp.selectLangName;
            final File target1 = new File(KT_UtilsApp.rootPath + "/dictionaries/" + langName + ".txt");
            if (target1.exists()) {
                if (KT_UtilsApp.isUpHoneycomb) {
                    new Tool_DictionaryLoad(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, target1);
                    return;
                }
                new Tool_DictionaryLoad(getApplicationContext()).execute(target1);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Background task whose only work is calling AddDictionaryWord on the activity it was given.
     * It returns the fixed string "load".
     */
    public final class DictionaryLoad1 extends AsyncTask<String, String, String> {
        private final String resp = "load";
        final IKT_MainActivity mainActivity;

        public DictionaryLoad1(IKT_MainActivity mainActivities) {
            mainActivity = mainActivities;
        }

        public void onPreExecute() {
        }

        public String doInBackground(String... strings) {
            mainActivity.AddDictionaryWord();
            return "load";
        }

        public void onProgressUpdate(String... strings) {
        }

        /**
         * Runs on the UI thread after doInBackground and sets the flag, which AddDictionaryWord
         * has already set on the worker thread.
         */
        public void onPostExecute(String result) {
            KT_UtilsApp.dictionaryisLoad = true;
        }
    }

    /**
     * Copies an asset into a file in 1024-byte chunks, writing only as many bytes as each read
     * returned. For example, a 2500-byte asset is read as 1024, 1024 and 452 bytes, and then read
     * returns -1, which ends the copy.
     */
    public final void copyFile(String in, File out) {
        try {
            InputStream input = this.getAssets().open(in);
            OutputStream output = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[1024];

                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        return;
                    }

                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // copyFile runs from a background task, so the failure toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Failed To Copy English Dictionary", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a worker thread. It copies the english.txt asset to dictionaries/English.txt if that
     * file is missing, clears the shared suggestion list and then refills it line by line from the
     * asset itself, not from the copied file.
     */
    public final void AddDictionaryWord() {
        try {
            InputStream input = this.getAssets().open("english.txt");
            File dictionaryFile = new File(stringPlus(KT_UtilsApp.rootPath, "/dictionaries/English.txt"));
            if (!dictionaryFile.getParentFile().exists()) {
                dictionaryFile.getParentFile().mkdirs();
            }

            if (!dictionaryFile.exists()) {
                OutputStream output = new FileOutputStream(dictionaryFile);
                byte[] buffer = new byte[1024];

                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        output.flush();
                        output.close();
                        break;
                    }

                    output.write(buffer, 0, read);
                }
            }

            // The asset is opened again because the first stream may already have been read to its
            // end by the copy above.
            input = this.getAssets().open("english.txt");
            // The flag is set and the list is cleared before any words are read, so during the
            // read other code sees the flag set while the list is still filling.
            KT_UtilsApp.dictionaryisLoad = true;
            KT_UtilsApp.SuggestionWords.clear();
            // Contacts and the user dictionary are queried before the word list is read.
            getMobileData();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    input.close();
                    return;
                }

                // Each line becomes one entry, so blank lines and repeated words are kept as they
                // appear in the asset.
                KT_UtilsApp.SuggestionWords.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Reads contact names and user dictionary words without keeping them.
    public void getMobileData() {
        try {
            ContentResolver cr = getContentResolver();
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);

            // When the contacts query finds no rows, it only logs a warning. Any exception,
            // including one raised for missing permission, is caught and logged.
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));

                }
            } else {
                Log.w("msg", "Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user dictionary query sits in its own try block, so a failure in the contacts query
        // does not stop it.
        try {
            ContentResolver cr1 = getContentResolver();
            Cursor cur1 = cr1.query(UserDictionary.Words.CONTENT_URI,
                    null, null, null, null);
            while (cur1.moveToNext()) {
                String word = cur1.getString(cur1.getColumnIndex(UserDictionary.Words.WORD));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins with Java string concatenation, so a null text gives a result starting with "null".
     * For example, stringPlus("a", "/b") returns "a/b".
     */
    public static String stringPlus(String text, Object other) {
        return text + other;
    }

    @Override
    public void onBackPressed() {
        // When the remote settings enable the back-press ad, the screen closes only from the ad
        // helper's close callback; otherwise it closes at once.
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
     * The native ad resumes before the activity's own onResume, while IronSource and the Google
     * banner resume after it.
     */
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

    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
        IronSource.onPause(this);

        // Removes any pending MainApplication.runnablead from handlerad and dismisses adShowing,
        // so nothing queued by the ad helper fires or stays on screen while this screen is not in
        // front.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }

    /**
     * Destroys every banner this screen may have created, then the native ad after
     * super.onDestroy, and finally cancels the same ad-helper callbacks as onPause.
     */
    protected void onDestroy() {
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
        if (mNativeAd != null) {
            mNativeAd.destory();
        }

        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }

    }

    /**
     * Opens a vendor permission editor activity for this app's package. If starting that activity
     * throws, it shows a short toast instead. The dialog is dismissed either way.
     */
    public static final void enableAutoStart(final IKT_MainActivity activity, DialogInterface dialog, int i) {
        try { // Open the MIUI permission editor for this app
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Can't perform action", Toast.LENGTH_SHORT).show();

        }
        dialog.dismiss();
    }
}
