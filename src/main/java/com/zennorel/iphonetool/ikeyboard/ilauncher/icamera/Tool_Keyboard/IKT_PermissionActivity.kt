/*
 * Hosts the keyboard setup screen, where the user opens the system input method settings and then
 * picks the input method. Around that it fills a large native slot and a bottom banner from
 * whichever ad network MainApplication's link instance names. Failed loads fall back to the AdMob
 * banner or to ToolNativeAds. onCreate loads the ads, seeds default languages and templates into
 * KT_UtilsApp and the default SharedPreferences, and wires the two buttons. Each button acts only
 * from a ToolAdClose callback. Later lifecycle callbacks check the default input method and, while
 * isKeyboardEnabled is true and isKeyboardSet is false, post a notification that reopens this
 * screen.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Vibrator
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAnythinkNative
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolNativeAds
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType

import java.io.File
import java.util.HashSet

import org.json.JSONArray

/**
 * Acts as its own click listener, so onClick tells the two setup buttons apart by view id.
 */
class IKT_PermissionActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * One native ad view reused for every AnyThink load. It is created in onCreate before the
     * request is sent, so it exists when the load callback arrives.
     */
    private var anyThinkNativeAdView: ATNativeAdView? = null
    /**
     * The AnyThink native ad now on screen. The next loaded ad destroys it before taking its
     * place, and onDestroy destroys the last one.
     */
    private var mNativeAd: NativeAd? = null
    /**
     * Assigned only on the AnyThink mediation path; on any other native network it stays
     * uninitialised.
     */
    private lateinit var atNatives: ATNative

    private var file: File? = null
    private var img_toggle: ImageView? = null
    private lateinit var enableKeyboard: ImageView
    private lateinit var switchkeyboard: ImageView
    private lateinit var adContainerView: LinearLayout
    /**
     * Set once the switch button's callback runs; only after that does onWindowFocusChanged read
     * the default input method.
     */
    private var flag = false
    /**
     * Together with isKeyboardSet, this decides both the automatic jump to IKT_MainActivity and
     * whether pause, stop or destroy post the setup notification.
     */
    private var isKeyboardEnabled = false
    private var isKeyboardSet = false
    /**
     * Gate value for PassIntent, which opens settings only when this equals 6; the enable button's
     * callback sets it just before calling PassIntent.
     */
    private var ActivityIntent = 0
    private lateinit var imageLoader: ImageLoader
    lateinit var prefs: SharedPreferences
    lateinit var edit: SharedPreferences.Editor
    /**
     * Companion fields are static. The last instance created overwrites them, and views stored
     * here can outlive the screen until replaced; only banner is set back to null, in onDestroy.
     */
    companion object {
        private var activity: Activity? = null
        private var mFileTemp: File? = null
        public var playadView: com.facebook.ads.AdView? = null
        public var adView : AdView? = null
        public  var banner: IronSourceBannerLayout? = null
    }
    lateinit var admobNative: LinearLayout
    lateinit var fbnative: NativeAdLayout
    /**
     * Order matters: views are found before any ad code uses them, init runs before the
     * preferences seeding, and the banner waits for layout through post.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests fullscreen before setContentView so the layout is built without the status bar.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.ikt_permissionactivity)
        activity = this
        enableKeyboard = findViewById(R.id.enablekeyboard)
        switchkeyboard = findViewById(R.id.switchkeyboard)
        adContainerView = findViewById(R.id.adap_container)
        admobNative = findViewById(R.id.admobNative)
        fbnative = findViewById(R.id.native_ad_container)
        MainApplication.loadAd(this)

        // With AnyThink mediation selected, the native ad loads through ATNative. Any other type
        // hands both containers to ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance()
                .getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT
        ) {

            // The renderer is shared by renderAdView and prepare, so the click view given to
            // prepare comes from the same render pass.
            var anyThinkRender = ToolAnythinkNative(this)
            atNatives = ATNative(
                this, resources.getString(R.string.topon_nat_key),
                object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {

                        val nativeAd: NativeAd? = atNatives.getNativeAd()
                        if (nativeAd != null) {
                            // Clears the reused view of the previous ad's content, then shows the
                            // AnyThink slot in place of the Facebook container.
                            if (anyThinkNativeAdView != null) {
                                anyThinkNativeAdView!!.removeAllViews()
                                // A view can have only one parent. It is added only on the first
                                // load, and later loads reuse the attached view.
                                if (anyThinkNativeAdView!!.getParent() == null) {
                                    admobNative.setVisibility(View.VISIBLE)
                                    fbnative.setVisibility(View.GONE)
                                    admobNative.addView(anyThinkNativeAdView)
                                }
                            }

                            // Destroys the previous ad before replacing the reference, so at most
                            // one native ad stays held.
                            if (mNativeAd != null) {
                                mNativeAd!!.destory()
                            }
                            mNativeAd = nativeAd
                            nativeAd.setNativeEventListener(object :
                                ATNativeEventExListener {
                                override fun onAdImpressed(
                                    atNativeAdView: ATNativeAdView,
                                    atAdInfo: ATAdInfo
                                ) {
                                }

                                override fun onAdClicked(
                                    atNativeAdView: ATNativeAdView,
                                    atAdInfo: ATAdInfo
                                ) {
                                }

                                override fun onAdVideoStart(atNativeAdView: ATNativeAdView) {}
                                override fun onAdVideoEnd(atNativeAdView: ATNativeAdView) {}
                                override fun onAdVideoProgress(
                                    atNativeAdView: ATNativeAdView,
                                    i: Int
                                ) {
                                }

                                override fun onDeeplinkCallback(
                                    atNativeAdView: ATNativeAdView,
                                    atAdInfo: ATAdInfo,
                                    b: Boolean
                                ) {
                                }
                            })
                            // On close, the view is detached and emptied. A later load then finds
                            // it without a parent and attaches it again.
                            nativeAd.setDislikeCallbackListener(object :
                                ATNativeDislikeListener {
                                override fun onAdCloseButtonClick(
                                    nativeAdView: ATNativeAdView,
                                    atAdInfo: ATAdInfo
                                ) {
                                    if (nativeAdView.getParent() != null) {

                                        (nativeAdView.getParent() as ViewGroup).removeView(
                                            nativeAdView
                                        )
                                        nativeAdView.removeAllViews()
                                    }
                                }
                            })
                            // A render failure is swallowed. The view is still made visible and
                            // prepared, so the slot may show empty.
                            try {
                                nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender)
                            } catch (e: Exception) {
                            }
                            anyThinkNativeAdView!!.setVisibility(View.VISIBLE)
                            nativeAd.prepare(
                                anyThinkNativeAdView,
                                anyThinkRender.getClickView(),
                                null
                            )
                        }
                    }

                    // Falls back to ToolNativeAds.fillBigNative with the configured nativeUnit
                    // when AnyThink returns no ad.
                    override fun onNativeAdLoadFail(p0: AdError) {
                        ToolNativeAds.fillBigNative(
                            this@IKT_PermissionActivity,
                            admobNative,
                            fbnative,
                            MainApplication.getLinkInstance().nativeUnit
                        )
                    }

                })
            // The view must exist before makeAdRequest, because onNativeAdLoaded dereferences it
            // with !!.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = ATNativeAdView(this)
            }
            atNatives.makeAdRequest()

        } else {
            ToolNativeAds.loadBigNative(this@IKT_PermissionActivity, admobNative, fbnative)
        }
        init()
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        edit = prefs.edit()
        // Seeds three default layouts only when the in-memory list is empty and none are saved yet
        // (a new process starts empty). They are stored as a JSON array string, e.g.
        // ["English.0","English(AZERTY).1","English(QWERTZ).2"], with both indices set to 0.
        if (KT_UtilsApp.langueges.size <= 0 && !prefs.contains("SelectedLanguages")) {

            try {
                KT_UtilsApp.langueges.add("English.0")
                KT_UtilsApp.langueges.add("English(AZERTY).1")
                KT_UtilsApp.langueges.add("English(QWERTZ).2")
                edit.putString("SelectedLanguages", JSONArray(KT_UtilsApp.langueges).toString())
                edit.putInt("CurrLang", 0)
                edit.putInt("SelectLang", 0)
                edit.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Template seeding works like language seeding: it runs only when both the in-memory array
        // and the saved "templates" key are empty.
        if (KT_UtilsApp.TemplatsArray.size <= 0 && !prefs.contains("templates")) {
            try {
                KT_UtilsApp.ADDTempWordAsType()
                // Templates are saved as a string set. A HashSet keeps neither order nor duplicate
                // entries of TemplatsArray.
                val temps: MutableSet<String> = HashSet()
                temps.addAll(KT_UtilsApp.TemplatsArray)
                edit.putStringSet("templates", temps)
                edit.apply()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        addListener()
        // Posting defers the banner until the container is laid out, so adSize can read its real
        // width rather than 0.
        adContainerView.post {
            when (MainApplication.getLinkInstance().bannerAdType) {
                ToolPrefAds.AD_Network.ADX_WATERFALL -> {
                    // Reserves the adaptive banner height before the load, so the layout does not
                    // jump when the ad arrives.
                    adContainerView.minimumHeight = adSize.getHeightInPixels(
                        this@IKT_PermissionActivity
                    )
                    loadBanner(MainApplication.getLinkInstance().adxBannerID, true)
                }

                ToolPrefAds.AD_Network.FAN_WATERFALL -> {
                    // Kept in the companion so onDestroy can destroy it. If Facebook fails, an
                    // AdMob banner of standard size takes its place.
                    playadView = com.facebook.ads.AdView(
                        this@IKT_PermissionActivity,
                        ToolPrefAds.newInstance(this@IKT_PermissionActivity).audienceBannerID,
                        AdSize.BANNER_HEIGHT_50
                    )
                    playadView!!.loadAd(
                        playadView!!.buildLoadAdConfig()
                            .withAdListener(object : AdListener {
                                // Each fallback below passes false to loadBanner, which picks the
                                // fixed BANNER size rather than the adaptive one.
                                override fun onError(p0: Ad?, adError: com.facebook.ads.AdError) {
                                    loadBanner(
                                        MainApplication.getLinkInstance().adxBannerID, false
                                    )
                                }

                                override fun onAdLoaded(p0: Ad?) {
                                    adContainerView.removeAllViews()
                                    adContainerView.visibility = View.VISIBLE
                                    adContainerView.addView(playadView)
                                }

                                override fun onAdClicked(p0: Ad?) {}
                                override fun onLoggingImpression(p0: Ad?) {}
                            })
                            .build()
                    )
                }

                // The AnyThink banner is sized to the full screen width in pixels and added to the
                // container before it loads.
                ToolPrefAds.AD_Network.MEDIATION_AT -> {
                    val mBannerView = ATBannerView(this)
                    mBannerView.setPlacementId(resources.getString(R.string.topon_ban_key))
                    mBannerView.setLayoutParams(
                        FrameLayout.LayoutParams(
                            resources.displayMetrics.widthPixels,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    adContainerView.addView(mBannerView)
                    mBannerView.setBannerAdListener(object : ATBannerListener {
                        override fun onBannerLoaded() {
                        }

                        override fun onBannerFailed(p0: AdError) {
                            loadBanner(
                                MainApplication.getLinkInstance().adxBannerID, false
                            )
                        }

                        override fun onBannerClicked(atAdInfo: ATAdInfo) {}
                        override fun onBannerShow(atAdInfo: ATAdInfo) {}
                        // Detaches the banner when the user closes it, leaving the container
                        // empty.
                        override fun onBannerClose(p0: ATAdInfo) {
                            if (mBannerView.getParent() != null) (mBannerView.getParent() as ViewGroup).removeView(
                                mBannerView
                            )
                        }

                        override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                        }

                        override fun onBannerAutoRefreshFail(adError: AdError) {
                        }
                    })

                    mBannerView.loadAd()
                }

                // IronSource is initialised for banners on this path and given a LARGE banner,
                // which is inserted at index 0 with full width.
                ToolPrefAds.AD_Network.MEDIATION_IRONSORCE -> {
                    IronSource.init(
                        this@IKT_PermissionActivity,
                        MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER
                    )
                    banner = IronSource.createBanner(this@IKT_PermissionActivity, ISBannerSize.LARGE)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    adContainerView.addView(banner, 0, layoutParams)
                    banner!!.setBannerListener(object :
                        BannerListener {
                        override fun onBannerAdLoaded() {
                        }

                        override fun onBannerAdLoadFailed(ironSourceError: IronSourceError) {
                            // loadBanner touches views, so the call is posted to the UI thread
                            // however the callback is delivered.
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    loadBanner(
                                        MainApplication.getLinkInstance().adxBannerID, false
                                    )
                                }
                            })
                        }

                        override fun onBannerAdClicked() {}
                        override fun onBannerAdScreenPresented() {}
                        override fun onBannerAdScreenDismissed() {}
                        override fun onBannerAdLeftApplication() {}
                    })
                    IronSource.loadBanner(banner)
                }

                else -> {}
            }
        }
    }

    /**
     * Replaces whatever the container holds with a new AdMob AdView stored in the companion. The
     * flag picks the size: true for the adaptive width, false for the fixed BANNER size.
     */
    private fun loadBanner(unitId: String, flag: Boolean) {
        adView = AdView(this)
        adView!!.adUnitId = unitId
        // Clearing first removes any failed Facebook, AnyThink or IronSource view, so only the
        // AdMob banner stays.
        adContainerView.removeAllViews()
        adContainerView.addView(adView)

        val bannerSize = adSize

        if (flag)
            adView!!.adSize = bannerSize
        else adView!!.adSize = com.google.android.gms.ads.AdSize.BANNER

        // Start loading the ad in the background.
        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Adaptive banner size for the container width in dp, read on each access.
     */
    private val adSize: com.google.android.gms.ads.AdSize
        get() {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // Before layout the container width is 0, and the full screen width is used instead.
            // Example: 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, truncated to a 392 dp
            // request.
            var adWidthPixels = adContainerView.width.toFloat()
            if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()
            val adWidth = (adWidthPixels / density).toInt()
            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth
            )
        }

    /**
     * Opens the system input method settings with request code 99, but only when ActivityIntent is
     * 6.
     */
    fun PassIntent() {
        if (ActivityIntent == 6) {
            val intent = Intent("android.settings.INPUT_METHOD_SETTINGS")
            startActivityForResult(intent, 99)
        }
    }

    private fun KeyboardIsEnabled(): Boolean {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        return false
    }


    /**
     * Compares the component named by Secure.DEFAULT_INPUT_METHOD with KT_KeyboardUtils in this
     * app. The field is set to true first, but the caller overwrites it with the result.
     */
    private fun KeyboardIsSet(): Boolean {
        isKeyboardSet = true
        return ComponentName(
            applicationContext,
            KT_KeyboardUtils::class.java
        ) == ComponentName.unflattenFromString(
            Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
        )
    }

    /**
     * Newest image requests run first (LIFO), on threads at priority NORM_PRIORITY - 2 = 3; one
     * cached size per image is kept in memory, and disc files are named by MD5.
     */
    fun initImageLoader(context: Context?) {
        val config: ImageLoaderConfiguration =
            ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build()
        ImageLoader.getInstance().init(config)
        imageLoader = ImageLoader.getInstance()
        imageLoader.init(config)
    }

    /**
     * Forwards to the superclass only when the result is not RESULT_OK or the request code is 6;
     * the settings result, code 99 with RESULT_OK, is not forwarded.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK || requestCode == 6) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each button's action sits inside a ToolAdClose callback, so it runs only when
     * MainApplication.showAd calls onClosedClicked; any other clicked view opens the picker at
     * once.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.enablekeyboard -> MainApplication.showAd(object : ToolAdClose {
                override fun onClosedClicked() {
                    ActivityIntent = 6
                    PassIntent()
                }
            }, this@IKT_PermissionActivity)

            R.id.switchkeyboard -> MainApplication.showAd(object : ToolAdClose {
                override fun onClosedClicked() {
                    // Setting flag before the picker makes the next focus change, seen when the
                    // picker closes, check whether this keyboard became the default.
                    flag = true
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
                    startActivity(
                        Intent(
                            this@IKT_PermissionActivity,
                            IKT_MainActivity::class.java
                        )
                    )
                }
            }, this@IKT_PermissionActivity)


            else -> (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }
    }

    /**
     * Must run before the preferences block in onCreate. It sets up the shared ImageLoader and
     * records screen size for other code through KT_UtilsApp.
     */
    private fun init() {
        initImageLoader(applicationContext)
        // With external storage mounted, the temp photo path points into the public Downloads
        // folder; otherwise it uses the app's private files dir. Either way only the File object
        // is made.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            mFileTemp = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "temp_photo.jpeg"
            )
        } else {
            mFileTemp = File(filesDir, "temp_photo.jpeg")
        }
        val dm = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(dm)
        // Stores the full display size in pixels, read from the default display's metrics, not the
        // content area.
        KT_UtilsApp.screenHeight = dm.heightPixels
        KT_UtilsApp.screenWidth = dm.widthPixels
    }

    /**
     * Also sets the path of keyboard_image.png in the internal files dir, which is only stored in
     * the file field.
     */
    private fun addListener() {
        enableKeyboard.setOnClickListener(this)
        switchkeyboard.setOnClickListener(this)
        file = File(filesDir.absolutePath + "/keyboard_image.png")
    }

    public override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        var runningActivity: String? = null
        val mm = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Above KITKAT_WATCH the first running app process names the app in front; older releases
        // use the package of the top task's activity.
        runningActivity = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            val processes = mm.runningAppProcesses
            processes[0].processName
        } else {
            val taskInfo = mm.getRunningTasks(1)
            val componentInfo = taskInfo[0].topActivity
            componentInfo!!.packageName
        }
        // The notification is posted only when another app is in front, the keyboard is enabled
        // and it is not yet the default.
        if (runningActivity != applicationContext.packageName) {
            if (isKeyboardEnabled && !isKeyboardSet) {
                sendNotification()
            }
        }
        super.onStop()
    }

    /**
     * flag gates the default-keyboard check, so before the switch button is used only the enabled
     * state is read on each focus change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (flag) {
            isKeyboardSet = KeyboardIsSet()
        }
        isKeyboardEnabled = KeyboardIsEnabled()
        // Once enabled and set, the user is sent to IKT_MainActivity, and isKeyboardSet is cleared
        // so later focus changes do not launch it again.
        if (isKeyboardEnabled && isKeyboardSet){
            isKeyboardSet = KeyboardIsSet1()
            val intent = Intent(
                applicationContext,
                IKT_MainActivity::class.java
            )
            startActivity(intent)
            isKeyboardSet = false
        }
        super.onWindowFocusChanged(hasFocus)
    }

    private fun KeyboardIsSet1(): Boolean {
        return false
    }

    /**
     * Builds an auto-cancelling notification that reopens this screen with the extra
     * fromNotifClick = true and vibrates for 600 ms.
     */
    fun sendNotification() {
        val mBuilder = NotificationCompat.Builder(this)
        val resultIntent =
            Intent(applicationContext, IKT_PermissionActivity::class.java)
        resultIntent.putExtra("fromNotifClick", true)
        // Request code 0 and flags 0, so each call yields a PendingIntent matching the same intent
        // shape.
        val resultPendingIntent =
            PendingIntent.getActivity(this, 0, resultIntent, 0)
        mBuilder.setContentIntent(resultPendingIntent)
        mBuilder.setContentTitle("Set Input Method")
        mBuilder.setContentText("error setting ioskeyboard method...")
        mBuilder.setSubText("Tap to set it now.")
        mBuilder.setAutoCancel(true)
        val mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A fixed ID from KT_UtilsApp makes each new post replace the previous one rather than
        // stack.
        mNotificationManager.notify(KT_UtilsApp.NOTIFICATION_ID, mBuilder.build())
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(600)
    }

    /**
     * When getBackPress is on, finishing waits for the ad's close callback; otherwise the screen
     * finishes at once.
     */
    override fun onBackPressed() {
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(object : ToolAdClose {
                override fun onClosedClicked() {
                    finish()
                }
            }, this)
        } else finish();
    }

    /**
     * The native ad resumes before the superclass call, and IronSource and the AdMob banner after
     * it.
     */
    override fun onResume() {
        if (mNativeAd != null) {
            mNativeAd!!.onResume()
        }
        super.onResume()
        IronSource.onResume(this)
        if (adView != null) {
            adView!!.resume()
        }
    }

    /**
     * Pauses the AdMob banner and native ad, runs the same foreground check as onStop, then stops
     * MainApplication's pending ad runnable and dismisses adShowing.
     */
    override fun onPause() {
        if (adView != null) {
            adView!!.pause()
        }
        if (mNativeAd != null) {
            mNativeAd!!.onPause()
        }
        var runningActivity:String? = ""
        val mm = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        runningActivity = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            val processes = mm.runningAppProcesses
            // If reading the process list throws, a fixed name that differs from the package name
            // is used, so the check below counts the app as not in front.
            try {
                processes[0].processName
            } catch (e : Exception){
                "KT_KeyboardApp For Iphone 13"
            }
        } else {
            val taskInfo = mm.getRunningTasks(1)
            val componentInfo = taskInfo[0].topActivity
            componentInfo!!.packageName
        }

        if (runningActivity != applicationContext.packageName.toString()) {
            if (isKeyboardEnabled && !isKeyboardSet) {
                sendNotification()
            }
        }
        super.onPause()
        IronSource.onPause(this)
        // Removing the callback keeps MainApplication's scheduled ad from running while this
        // screen is not shown.
        if(MainApplication.handlerad!=null && MainApplication.runnablead!=null){
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead)
        }
        if(MainApplication.adShowing!=null){
            MainApplication.adShowing.dismiss()
        }
    }

    /**
     * Destroys both banners, posts the setup notification under the same enabled-but-not-set
     * condition, then frees the native ad and MainApplication's ad state.
     */
    override fun onDestroy() {
        adView?.destroy()
        playadView?.destroy()
        if (isKeyboardEnabled && !isKeyboardSet) {
            sendNotification()
        }
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner!!)
            banner = null
        }
        super.onDestroy()
        // The native ad is destroyed only after super.onDestroy, unlike the banners above, which
        // are destroyed before it.
        if (mNativeAd != null) {
            mNativeAd!!.destory()
        }
        if(MainApplication.handlerad!=null && MainApplication.runnablead!=null){
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead)
        }
        if(MainApplication.adShowing!=null){
            MainApplication.adShowing.dismiss()
        }
    }
}
