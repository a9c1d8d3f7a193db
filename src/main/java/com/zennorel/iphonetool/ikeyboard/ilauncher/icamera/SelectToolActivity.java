/*
 * Shows a chooser screen whose two buttons lead to the launcher flow or the keyboard flow, each
 * opened only after MainApplication.showAd reports that its ad was closed. Around the buttons it
 * fills a native ad slot and a banner slot, choosing the ad network from the type returned by
 * MainApplication.getLinkInstance(). onCreate wires the views, starts the native ad request,
 * starts the background app-list sync through init, and posts the banner setup so it runs after
 * layout. The launcher button works only after the sync callback sets isAppAvailable, and the
 * keyboard button first needs five runtime permissions, with onRequestPermissionsResult and
 * showdia handling a denial. The lifecycle methods pause, resume and release the ad objects and
 * clear MainApplication's shared ad callback and dialog.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAnythinkNative;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolNativeAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_PermissionActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT.syncallapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.launcherpermissionactivity_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.mainlauncheractivity_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.wallpaperactivity_ILT;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.List;

public class SelectToolActivity extends AppCompatActivity {
    ImageView setlauncher;
    ImageView setkeyboard;
    /**
     * checkPermission asks for permissions only while this equals -1, its starting value.
     */
    int Responce = -1;
    /**
     * Starts false and turns true only in the app-list sync callback in init; until then the
     * launcher button only shows a toast.
     */
    boolean isAppAvailable = false;
    /**
     * Request code for the five-permission request made by checkPermission;
     * onRequestPermissionsResult checks for it to tell that request apart from the follow-up
     * request with code 101.
     */
    private static final int PERMISSION_REQUEST_CODE = 5;
    private LinearLayout adContainerView;
    /**
     * Static, so it holds the most recent AdMob banner made by loadBanner in any instance of this
     * activity; onPause, onResume and onDestroy act on whichever banner it holds at the time.
     */
    public static AdView adView;
    /**
     * Static IronSource banner; onDestroy destroys it and sets it back to null so a later
     * onDestroy does not destroy it again.
     */
    public static IronSourceBannerLayout banner;
    public static com.facebook.ads.AdView playadView;
    NativeAdLayout fbnative;
    LinearLayout admobNative;
    /**
     * Loader for the AnyThink native ad, created only when the native ad type is MEDIATION_AT.
     */
    private ATNative atNatives;
    /**
     * The native ad currently shown; a newly loaded ad destroys the previous one before replacing
     * it, so at most one is held at a time.
     */
    private com.anythink.nativead.api.NativeAd mNativeAd;
    /**
     * Host view for the AnyThink native ad, created once in onCreate before the request and reused
     * for every load.
     */
    private ATNativeAdView anyThinkNativeAdView;
    private PreferManager iosPreferManager;
    utilsapp_ILT iosUtilsappILT;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selecttool_activity);

        setlauncher = findViewById(R.id.setlauncher);
        setkeyboard = findViewById(R.id.setkeyboard);
        adContainerView = findViewById(R.id.adap_container);
        admobNative = findViewById(R.id.admobNative);
        fbnative = findViewById(R.id.native_ad_container);


        MainApplication.loadAd(SelectToolActivity.this);
        // The MEDIATION_AT type uses the AnyThink native loader, which falls back to ToolNativeAds
        // on failure; every other type goes straight to ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {

            ToolAnythinkNative anyThinkRender = new ToolAnythinkNative(this);

            // The listener reads anyThinkNativeAdView, which is assigned further down, before
            // makeAdRequest is called, so the callbacks find it non-null.
            atNatives = new ATNative(this, getResources().getString(R.string.topon_nat_key), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    final com.anythink.nativead.api.NativeAd nativeAd = atNatives.getNativeAd();
                    if (nativeAd != null) {

                        // Old ad content is cleared first. The view is added to admobNative only
                        // when it has no parent, which happens on the first load or after the
                        // close button has detached it, so it is never added twice.
                        if (anyThinkNativeAdView != null) {
                            anyThinkNativeAdView.removeAllViews();
                            if (anyThinkNativeAdView.getParent() == null) {

                               // The AnyThink ad shares the admobNative container, so the Audience
                               // Network container is hidden to keep just one native slot visible.
                               admobNative.setVisibility(View.VISIBLE);
                                fbnative.setVisibility(View.GONE);
                                admobNative.addView(anyThinkNativeAdView);
                            }
                        }
                        // destory is the SDK's own method name; it releases the earlier ad before
                        // the field is overwritten.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                        mNativeAd = nativeAd;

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

                        // Tapping the ad's close button detaches the host view from its parent and
                        // empties it, leaving the native slot blank until a later load adds the
                        // view back.
                        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                if (atNativeAdView.getParent() != null) {
                                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                                    atNativeAdView.removeAllViews();
                                }
                            }
                        });
                        // A rendering exception is ignored, so the view is still made visible and
                        // prepared even if rendering failed.
                        try {
                            mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                        } catch (Exception ignored) {

                        }
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                        // Registers the renderer's click view as the clickable area; the third
                        // argument is null.
                        mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
                        return;
                    }

                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // On failure the same two containers are filled by ToolNativeAds.fillBigNative
                    // with the native unit from the link settings.
                    ToolNativeAds.fillBigNative(SelectToolActivity.this, admobNative, fbnative, MainApplication.getLinkInstance().getNativeUnit());

                }
            });
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(this);
            }
            atNatives.makeAdRequest();

        } else {
            ToolNativeAds.loadBigNative(SelectToolActivity.this, admobNative, fbnative);

        }

        iosUtilsappILT = new utilsapp_ILT();
        iosPreferManager = new PreferManager(this);
        init();
        // A remote option decides whether the keyboard button is shown at all.
        if (MainApplication.getLinkInstance().getOptionVisible()) {
            setkeyboard.setVisibility(View.VISIBLE);
        } else {
            setkeyboard.setVisibility(View.GONE);

        }
        setlauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown first and the destination is picked only after it closes. The
                // wallpaper flag is checked first, so once a default wallpaper is set the
                // permission check is skipped and the main launcher opens directly.
                if (isAppAvailable) {
                    MainApplication.showAd(new ToolAdClose() {
                        @Override
                        public void onClosedClicked() {
                            if (iosPreferManager.isDefaultWallpaperSet()) {
                                startActivity(new Intent(SelectToolActivity.this, mainlauncheractivity_ILT.class));
                            } else if (utilsapp_ILT.checkForAskPermissionNeeded(SelectToolActivity.this)) {
                                startActivity(new Intent(SelectToolActivity.this, launcherpermissionactivity_ILT.class));
                            } else {
                                startActivity(new Intent(SelectToolActivity.this, wallpaperactivity_ILT.class));
                            }

                        }
                    }, SelectToolActivity.this);

                } else {
                    // Shown while the background app-list sync has not yet called back.
                    Toast.makeText(SelectToolActivity.this, "Sorry! GetApps not found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        setkeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When any permission is missing, checkPermission starts the request and the tap
                // ends here without an ad, so the user must tap again after granting.
                if (!checkPermission(SelectToolActivity.this)) {
                    return;
                }
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        startActivity(new Intent(SelectToolActivity.this, IKT_PermissionActivity.class));

                    }
                }, SelectToolActivity.this);


            }
        });
        // The post runs after layout, so adContainerView.getWidth() in getAdSize returns the
        // measured width instead of 0.
        adContainerView.post(
                () -> {
                    // The switch has no default branch, so any other banner type leaves the
                    // container empty.
                    switch (MainApplication.getLinkInstance().getBannerAdType()) {
                        case ADX_WATERFALL:
                            // Reserves the height of the anchored adaptive banner before it loads,
                            // so the screen does not shift when the ad arrives.
                            adContainerView.setMinimumHeight(getAdSize().getHeightInPixels(SelectToolActivity.this));
                            loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true);
                            break;
                        case MEDIATION_IRONSORCE:

                            // IronSource is set up for the banner unit each time this screen is
                            // created. The LARGE banner is inserted at index 0, full width, before
                            // it loads.
                            IronSource.init(SelectToolActivity.this, MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                            banner = IronSource.createBanner(SelectToolActivity.this, ISBannerSize.LARGE);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            adContainerView.addView(banner, 0, layoutParams);
                            banner.setBannerListener(new BannerListener() {
                                @Override
                                public void onBannerAdLoaded() {

                                }

                                @Override
                                public void onBannerAdLoadFailed(IronSourceError error) {
                                    // loadBanner changes views, so the fallback is posted to the
                                    // UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Every non-AdMob branch falls back to an AdMob banner
                                            // of fixed size (isAnchored false), using the same ADX
                                            // banner ID.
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

                        case FAN_WATERFALL:

                            // Inside a lambda, this refers to the activity, so it is a valid
                            // Context here.
                            playadView = new com.facebook.ads.AdView(this, ToolPrefAds.newInstance(SelectToolActivity.this).getAudienceBannerID(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                    // Unlike the IronSource failure path, this fallback is not
                                    // posted through runOnUiThread.
                                    loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false);
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // The container is emptied and filled only after the Audience
                                    // Network ad has loaded, so it holds nothing until then.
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

                            playadView.loadAd(playadView.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build());

                            break;

                        case MEDIATION_AT:

                            // This banner is sized to the full screen width in pixels with wrap
                            // height, and is added to the container before it loads.
                            ATBannerView mBannerView = new ATBannerView(SelectToolActivity.this);

                            mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int w = dm.widthPixels;
                            mBannerView.setLayoutParams(new FrameLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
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
                                public void onBannerClicked(ATAdInfo atAdInfo) {

                                }

                                @Override
                                public void onBannerShow(ATAdInfo atAdInfo) {

                                }

                                @Override
                                public void onBannerClose(ATAdInfo atAdInfo) {
                                    // Closing the banner removes it from its parent; nothing is
                                    // loaded in its place.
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

                    }
                }
        );
    }

    /**
     * Clears the notification counts, then starts the app-list fetch in the background; onCreate
     * goes on at once, and isAppAvailable stays false until the fetch's callback has run.
     */
    public void init() {
        getDefaultValues();
        utilsapp_ILT.arrNotificationMainCountList.clear();
        new syncallapplist_ILT(this, new interfaceapp_ILT.OnAppListFetchInterface() {
            @Override
            public void onAppListFetch(List<modelinfoapp_ILT> list) {
                isAppAvailable = true;
            }
        }).execute();
    }
    private void getDefaultValues() {


        utilsapp_ILT.isNotificationPanelEnabled = iosPreferManager.isNotificationPanelEnabled();

        utilsapp_ILT.isControlCenterEnabled = iosPreferManager.isControlCenterPanelEnabled();

        utilsapp_ILT.is12HTimeFormat = iosPreferManager.is12HTimeFormat();

        utilsapp_ILT.isBatteryPercentShow = iosPreferManager.isShowBatteryPer();
    }


    /**
     * Replaces whatever the container holds with a new AdMob banner and overwrites the static
     * adView. When isAnchored is true the banner uses the anchored adaptive size; otherwise it
     * uses the fixed AdSize.BANNER (320x50 dp).
     */
    private void loadBanner(String bannerID, boolean isAnchored) {
        // The new banner overwrites the static adView, so any earlier AdMob banner held there is
        // no longer paused or destroyed by the lifecycle methods.
        adView = new AdView(this);

        adView.setAdUnitId(bannerID);

        // Removes whatever a failed network put in the container, such as the IronSource or
        // AnyThink banner view, before adding the AdMob view.
        adContainerView.removeAllViews();

        adContainerView.addView(adView);

        // The adaptive size is computed in both cases but is used only when isAnchored is true.
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        if (isAnchored) {
            adView.setAdSize(adSize);

        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        }

        adView.loadAd(new AdRequest.Builder().build());
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Use the container width for the ad width, falling back to the screen width.

        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);


        float density = outMetrics.density;


        // The width is 0 when nothing has been laid out yet, which is what the screen-width
        // fallback below covers.
        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels become dp for the adaptive size API; for example, 1080 px at density 2.75 gives
        // 392.7, which the int cast cuts to 392 dp.
        int adWidth = (int) (adWidthPixels / density);



        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private boolean checkPermission(Activity mContext) {
        // Below API 23 permissions are granted at install, so the check is skipped and the method
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkall(mContext)) {
                if (Responce == -1) {
                    // The request is asynchronous and its answer goes to
                    // onRequestPermissionsResult, so this call still returns false.
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, PERMISSION_REQUEST_CODE);
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Any result other than PackageManager.PERMISSION_GRANTED for any of the five permissions
     * counts as missing.
     */
    private boolean checkall(Activity mContext) {
        int writeExternalStorage = 0, readExternalStorage = 0, recordAudio = 0, contact = 0, writeContact = 0;
        readExternalStorage = ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        writeExternalStorage = ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        recordAudio = ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO);
        contact = ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_CONTACTS);
        writeContact = ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_CONTACTS);

        if (readExternalStorage != PackageManager.PERMISSION_GRANTED || writeExternalStorage != PackageManager.PERMISSION_GRANTED || recordAudio != PackageManager.PERMISSION_GRANTED || contact != PackageManager.PERMISSION_GRANTED || writeContact != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean accept = false;
        // Acceptance is decided by re-reading the live state of all five permissions, not from
        // grantResults. Any other request code, including the follow-up code 101, counts as
        // accepted, so its result never opens the dialog.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if ((ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                    accept = true;

                }
                break;
            default:
                accept = true;
                break;
        }
        // The settings dialog is shown whenever any of the five permissions is still missing after
        // the request with code 5.
        if (!accept) showdia();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, which happens when the request is cancelled, skips the follow-up
        // request, and so does the follow-up's own result (code 101). Otherwise only the first
        // permission's result decides whether to ask again.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                requestStoragePermission();
        }

    }

    /**
     * On API 23 and above it returns true without asking only if CAMERA is already granted;
     * otherwise it asks for four permissions with code 101 and returns false. Below API 23 it
     * returns true.
     */
    private final boolean requestStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE}, 101);
            }
        } else {

            return true;

        }
        return false;
    }

    /**
     * Explains that permissions are needed; Grant sends the user to this app's system settings
     * page, and Cancel just closes the dialog.
     */
    public void showdia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("Permissions Access");


        builder.setMessage("Please allow these permissions for working this app");


        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI carrying this app's package name makes the settings screen open
                // on this app's own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                Toast.makeText(SelectToolActivity.this, "Go to Permissions & Grant All Permissions", Toast.LENGTH_SHORT).show();


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });


        // Show the Alert Dialog box
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // A remote flag decides whether an ad is shown before the screen closes; in both cases
        // finish runs, after the ad closes when one is shown.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    finish();
                }
            }, SelectToolActivity.this);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {

        // Ads are paused before super.onPause. IronSource is paused after it.
        if (adView != null) {
            adView.pause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
        IronSource.onPause(this);

        // Cancels the pending ad runnable on MainApplication's shared handler and dismisses its
        // shared ad dialog, so neither fires or stays on screen after this activity leaves the
        // foreground.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Resumes in the opposite order to onPause: the native ad before super.onResume,
        // IronSource and the AdMob banner after it.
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
        // Releases the AdMob, Audience Network and IronSource banners and the TopOn native ad. It
        // also clears the shared ad callback and dialog, as onPause does.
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
        // Only the IronSource banner is reset to null; adView and playadView keep their destroyed
        // instances.
        if (banner != null) {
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
