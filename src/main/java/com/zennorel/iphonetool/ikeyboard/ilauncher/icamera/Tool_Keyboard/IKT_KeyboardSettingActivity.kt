/*
 * Builds the keyboard settings screen, where tapping a row's label flips one of five checkboxes,
 * writes the new value to the default shared preferences and copies it into the matching
 * KT_UtilsApp flag. onCreate reads the screen metrics, wires the toggles, seeds them from those
 * flags and starts two ad flows. A native ad goes into the admobNative or fbnative container:
 * through ATNative when the configured native type is MEDIATION_AT, otherwise through
 * ToolNativeAds. A banner goes into adContainerView from the configured network, and every non-ADX
 * network falls back to an AdMob banner through loadBanner when it fails. The lifecycle overrides
 * pause, resume and destroy whichever ad objects exist.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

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
import com.facebook.ads.Ad
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

class IKT_KeyboardSettingActivity : AppCompatActivity() {

    /**
     * Default shared preferences; edit below is taken from it once and reused by every toggle
     * handler.
     */
    lateinit var prefs: SharedPreferences
    /**
     * These size fields are filled from the display metrics in onCreate and are not read again in
     * this class.
     */
    var defaultKeyboardHeight: Int = 0
    var defaultKeyboardHeightland: Int = 0
    var landscapeKeyboardHeight: Int = 0
    var screenHeight: Int = 0
    private lateinit var goKeyboardHeight: ImageView
    lateinit var previewOnOffchk: CheckBox
    lateinit var vibrateOnOffchk: CheckBox
    lateinit var soundOnOffchk: CheckBox
    lateinit var capsOnOffchk: CheckBox
    /**
     * One editor shared by all five label listeners, each of which calls commit() after its
     * putBoolean so the value is written at once.
     */
    lateinit var edit: SharedPreferences.Editor
    lateinit var suggestionOnOffchk: CheckBox

    /**
     * These banner references are static, so they are shared by every instance of this activity,
     * and each instance's onDestroy destroys whatever they point to at that time.
     */
    companion object {
        @JvmField
        var adView: AdView? = null
        @JvmField
        var playadView: com.facebook.ads.AdView? = null
        @JvmField
        var banner: IronSourceBannerLayout? = null
    }

    private lateinit var adContainerView: LinearLayout

    /**
     * Initialized only in the MEDIATION_AT native branch of onCreate and read only in its load
     * callback.
     */
    private lateinit var atNatives: ATNative
    /**
     * Holds the native ad currently on screen so the lifecycle methods can resume, pause and
     * destroy it, and so a later load can destroy the one it replaces.
     */
    private var mNativeAd: NativeAd? = null

    /**
     * Set from the "backflg" intent extra and false when the extra is missing.
     */
    var flg = false

    /**
     * Created once before the first AnyThink request and reused across loads; its contents are
     * cleared each time a new ad is rendered into it.
     */
    private var anyThinkNativeAdView: ATNativeAdView? = null
    /**
     * Holds whichever native ad wins, from AnyThink or from the ToolNativeAds path, while fbnative
     * is the second container that the AnyThink path hides.
     */
    lateinit var admobNative: LinearLayout
    lateinit var fbnative: NativeAdLayout

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before setContentView, so the layout is first measured
        // without the status bar.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.ikt_keyboardsettingactivity)

        capsOnOffchk = findViewById<CheckBox>(R.id.cbAutoCapitalizationForSetting)
        previewOnOffchk = findViewById<CheckBox>(R.id.cbPopupKeyPressForSetting)
        vibrateOnOffchk = findViewById<CheckBox>(R.id.cbVibrateKeyPressForSetting)
        soundOnOffchk = findViewById<CheckBox>(R.id.cbSoundKeyPressForSetting)
        suggestionOnOffchk = findViewById<CheckBox>(R.id.cbSuggetionKeyPressForSetting)
        goKeyboardHeight = findViewById<ImageView>(R.id.goKeyboardHeight)

        adContainerView = findViewById(R.id.adap_container)

        admobNative = findViewById(R.id.admobNative)
        fbnative = findViewById(R.id.native_ad_container)

        // Example: on a 1080 x 2340 screen, defaultKeyboardHeight is 2340 / 3 = 780,
        // defaultKeyboardHeightland is 1080 / 2 = 540 and landscapeKeyboardHeight is 1080.
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displaymetrics = DisplayMetrics()
        display.getMetrics(displaymetrics)
        defaultKeyboardHeight = displaymetrics.heightPixels / 3
        defaultKeyboardHeightland = displaymetrics.widthPixels / 2
        landscapeKeyboardHeight = displaymetrics.widthPixels
        screenHeight = displaymetrics.heightPixels

        //get preferences to Edit
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        edit = prefs.edit()

        // When the intent has no extras, getExtras()!! throws, and the catch leaves flg false and
        // prints the stack trace.
        try {
            flg = getIntent().getExtras()!!.getBoolean("backflg")
        } catch (e: Exception) {
            flg = false
            e.printStackTrace()
        }

        MainApplication.loadAd(this)

        // Only the MEDIATION_AT type uses ATNative here; any other type hands both containers to
        // ToolNativeAds.loadBigNative.
        if (MainApplication.getLinkInstance().getNativeAdType() == ToolPrefAds.AD_Network.MEDIATION_AT) {
            val anyThinkRender = ToolAnythinkNative(this)
            atNatives =
                ATNative(this, resources.getString(R.string.topon_nat_key), object : ATNativeNetworkListener {
                    // On each successful load, the shared ad view is emptied and attached to
                    // admobNative if it has no parent yet, the previous NativeAd is destroyed, and
                    // the new ad is rendered and prepared.
                    override fun onNativeAdLoaded() {
                        val nativeAd = atNatives.getNativeAd()

                        if (nativeAd != null) {
                            // Check if the ad is already showing in another ad asset
                            if (anyThinkNativeAdView != null) {
                                anyThinkNativeAdView!!.removeAllViews()
                                // If the view is not the container's subview, we can add it
                                if (anyThinkNativeAdView!!.getParent() == null) {
                                    // admobNative is shown and fbnative hidden, so only one native
                                    // container is visible while the AnyThink ad is displayed.
                                    admobNative.setVisibility(View.VISIBLE)
                                    fbnative.setVisibility(View.GONE)
                                    admobNative.addView(anyThinkNativeAdView)
                                }
                            }

                            // Destroy mNativeAd object before the strong reference of it is released
                            if (mNativeAd != null) {
                                mNativeAd!!.destory()
                            }

                            // You need to save the native ads object globally to avoid it from being garbage collected.
                            mNativeAd = nativeAd

                            // Every event callback here is empty; the listener is set, but
                            // impressions, clicks and video progress trigger nothing in this
                            // screen.
                            mNativeAd!!.setNativeEventListener(object : ATNativeEventExListener {
                                override fun onAdImpressed(view: ATNativeAdView, entity: ATAdInfo) {
                                }

                                override fun onAdClicked(view: ATNativeAdView, entity: ATAdInfo) {
                                }

                                override fun onAdVideoStart(view: ATNativeAdView) {
                                }

                                override fun onAdVideoEnd(view: ATNativeAdView) {
                                }

                                override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                                }

                                override fun onDeeplinkCallback(
                                    atNativeAdView: ATNativeAdView,
                                    adInfo: ATAdInfo,
                                    isSuccess: Boolean
                                ) {
                                }
                            })
                            mNativeAd!!.setDislikeCallbackListener(object : ATNativeDislikeListener {
                                override fun onAdCloseButtonClick(
                                    view: ATNativeAdView?,
                                    entity: ATAdInfo?
                                ) {
                                    // Closing the ad detaches the view from its parent and empties
                                    // it; the next load re-attaches it because its parent is null
                                    // again.
                                    if (view!!.getParent() != null) {
                                        (view.getParent() as ViewGroup).removeView(view)
                                        view.removeAllViews()
                                    }
                                }
                            })

                            // Any exception from rendering is swallowed, and the view is still
                            // made visible and prepared afterwards.
                            try {
                                // Render the ad data into the ad view
                                mNativeAd!!.renderAdView(anyThinkNativeAdView!!, anyThinkRender)
                            } catch (ex: Exception) {
                            }

                            anyThinkNativeAdView!!.setVisibility(View.VISIBLE)
                            // prepare receives the click view from the same ToolAnythinkNative
                            // renderer that drew the ad, so taps are bound to the rendered layout.
                            mNativeAd!!.prepare(
                                anyThinkNativeAdView!!,
                                anyThinkRender.getClickView(),
                                null
                            )
                        }
                    }

                    // On load failure the native slot falls back to ToolNativeAds.fillBigNative
                    // with the native unit from MainApplication.
                    override fun onNativeAdLoadFail(adError: AdError) {
                        ToolNativeAds.fillBigNative(
                            this@IKT_KeyboardSettingActivity,
                            admobNative,
                            fbnative,
                            MainApplication.getLinkInstance().getNativeUnit()
                        )
                    }
                })

            // The ad view must exist before makeAdRequest, because the load callback dereferences
            // it with !!.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = ATNativeAdView(this)
            }
            atNatives.makeAdRequest()
        } else {
            ToolNativeAds.loadBigNative(this, admobNative, fbnative)
        }

        // The banner setup is posted so it runs after adContainerView has been laid out, letting
        // getAdSize use the container's real width rather than the screen width.
        adContainerView.post(Runnable {
            when (MainApplication.getLinkInstance().getBannerAdType()) {
                ToolPrefAds.AD_Network.ADX_WATERFALL -> {
                    // The container reserves the adaptive banner height before the request, so the
                    // space exists before the ad arrives.
                    adContainerView.setMinimumHeight(
                        getAdSize().getHeightInPixels(this@IKT_KeyboardSettingActivity)
                    )
                    // Only this ADX path asks for an adaptive banner; every fallback call passes
                    // false and gets the fixed BANNER size.
                    loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true)
                }

                ToolPrefAds.AD_Network.FAN_WATERFALL -> {
                    // The Facebook banner is stored in the static playadView and is added to the
                    // container only after it loads.
                    playadView = com.facebook.ads.AdView(
                        this@IKT_KeyboardSettingActivity,
                        ToolPrefAds.newInstance(this@IKT_KeyboardSettingActivity).getAudienceBannerID(),
                        AdSize.BANNER_HEIGHT_50
                    )
                    val loadAdConfig = playadView!!.buildLoadAdConfig()
                        .withAdListener(object : AdListener {
                            // Any Facebook error replaces the banner with a standard AdMob banner
                            // loaded with the ADX banner ID.
                            override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false)
                            }

                            override fun onAdLoaded(ad: Ad) {
                                // The container is cleared first so the Facebook banner is its
                                // only child.
                                adContainerView.removeAllViews()
                                adContainerView.setVisibility(View.VISIBLE)
                                adContainerView.addView(playadView)
                            }

                            override fun onAdClicked(ad: Ad) {
                            }

                            override fun onLoggingImpression(ad: Ad) {
                            }
                        })
                        .build()

                    playadView!!.loadAd(loadAdConfig)
                }

                ToolPrefAds.AD_Network.MEDIATION_IRONSORCE -> {
                    // IronSource is initialized with the banner ad unit each time this branch
                    // runs, before a banner is created.
                    IronSource.init(
                        this@IKT_KeyboardSettingActivity,
                        MainApplication.getLinkInstance().getISAppKey(),
                        IronSource.AD_UNIT.BANNER
                    )
                    banner =
                        IronSource.createBanner(this@IKT_KeyboardSettingActivity, ISBannerSize.LARGE)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    // Add the banner to the adContainerView view.
                    adContainerView.addView(banner, 0, layoutParams)

                    val bannerListener = object : BannerListener {
                        override fun onBannerAdLoaded() {
                        }

                        override fun onBannerAdLoadFailed(error: IronSourceError) {
                            // The failure is handed to the UI thread before loadBanner runs, since
                            // loadBanner creates views and changes the container.
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    loadBanner(
                                        MainApplication.getLinkInstance().getADXBannerID(),
                                        false
                                    )
                                }
                            })
                        }

                        override fun onBannerAdClicked() {
                        }

                        override fun onBannerAdScreenPresented() {
                        }

                        override fun onBannerAdScreenDismissed() {
                        }

                        override fun onBannerAdLeftApplication() {

                        }
                    }

                    // set the banner listener
                    banner!!.setBannerListener(bannerListener)

                    // load ad into the created banner view
                    IronSource.loadBanner(banner)

                }

                ToolPrefAds.AD_Network.MEDIATION_AT -> {
                    val bannerView = ATBannerView(this@IKT_KeyboardSettingActivity)
                    bannerView.setPlacementId(
                        resources.getString(R.string.topon_ban_key)
                    )
                    // The banner width is the full screen width in pixels, while its height wraps
                    // the loaded ad.
                    val width = resources.getDisplayMetrics().widthPixels
                    val height = ViewGroup.LayoutParams.WRAP_CONTENT
                    bannerView.setLayoutParams(FrameLayout.LayoutParams(width, height))
                    adContainerView.addView(bannerView)

                    bannerView.setBannerAdListener(object : ATBannerListener {
                        override fun onBannerLoaded() {
                        }

                        // A failed AnyThink banner is replaced by a standard AdMob banner;
                        // loadBanner clears the container, which removes this view.
                        override fun onBannerFailed(adError: AdError) {
                            loadBanner(
                                MainApplication.getLinkInstance().getADXBannerID(), false
                            )
                        }

                        override fun onBannerClicked(atAdInfo: ATAdInfo) {
                        }

                        override fun onBannerShow(atAdInfo: ATAdInfo) {
                        }

                        override fun onBannerClose(atAdInfo: ATAdInfo) {
                            // When the user closes the banner, it is removed from whichever parent
                            // holds it, and the container is left empty.
                            if (bannerView != null && bannerView.getParent() != null) {
                                (bannerView.getParent() as ViewGroup).removeView(bannerView)
                            }
                        }

                        override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                        }

                        override fun onBannerAutoRefreshFail(adError: AdError) {
                        }
                    })

                    bannerView.loadAd()
                }

                else -> {
                }
            }
        })

        // Listeners are attached before the checkboxes get their initial state; the state is set
        // directly and does not go through these listeners.
        addListener()

        goKeyboardHeight.setOnClickListener {
            // Opening the height screen goes through MainApplication.showAd, and the activity
            // starts only from the onClosedClicked callback.
            MainApplication.showAd(object : ToolAdClose {
                override fun onClosedClicked() {
                    startActivity(Intent(this@IKT_KeyboardSettingActivity, IKT_AdjustHeightActivity::class.java))
                }
            }, this@IKT_KeyboardSettingActivity)
        }

        // The checkboxes start from the in-memory flags in KT_UtilsApp, which IKT_OptionActivity
        // loads from the preferences.
        if (KT_UtilsApp.SuggestionView) {
            suggestionOnOffchk.isChecked = true
        } else {
            suggestionOnOffchk.isChecked = false
        }
        if (KT_UtilsApp.isSoundOn) {
            soundOnOffchk.isChecked = true
        } else {
            soundOnOffchk.isChecked = false
        }
        if (KT_UtilsApp.isVibrateOn) {
            vibrateOnOffchk.isChecked = true
        } else {
            vibrateOnOffchk.isChecked = false
        }
        if (KT_UtilsApp.isPreviewEnabled) {
            previewOnOffchk.isChecked = true
        } else {
            previewOnOffchk.isChecked = false
        }
        if (KT_UtilsApp.isCapsOn) {
            capsOnOffchk.isChecked = true
        } else {
            capsOnOffchk.isChecked = false
        }
    }

    /**
     * Shared fallback for every banner path: it creates a new AdMob AdView, stores it in the
     * static adView and makes it the container's only child before loading it.
     */
    private fun loadBanner(adKey: String, isAdaptiveBanner: Boolean) {
        adView = AdView(this)
        adView!!.setAdUnitId(adKey)
        // Clearing the container also drops any earlier banner from another network, such as the
        // IronSource layout or the AnyThink view.
        adContainerView.removeAllViews()
        adContainerView.addView(adView)

        val adSize = getAdSize()
        // Passing false gives the fixed BANNER size, and passing true gives the adaptive size from
        // getAdSize.
        if (!isAdaptiveBanner) {
            adView!!.setAdSize(com.google.android.gms.ads.AdSize.BANNER)
        } else {
            adView!!.setAdSize(adSize)
        }

        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Converts the container width from pixels to density-independent units and asks AdMob for an
     * anchored adaptive banner of that width in the current orientation.
     */
    private fun getAdSize(): com.google.android.gms.ads.AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainerView.getWidth().toFloat()

        // A width of 0 means the container has not been laid out yet, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Example: a 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392
        // dp.
        val adWidth = (adWidthPixels / density).toInt()

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            adWidth
        )
    }

    /**
     * Each of the five label listeners follows the same steps: flip the checkbox, store its new
     * state under a preference key, commit, and copy it into the matching KT_UtilsApp flag.
     */
    private fun addListener() {
        val tvSuggestion = findViewById<TextView>(R.id.tvSuggetionKeyPressForSetting)
        tvSuggestion.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (suggestionOnOffchk.isChecked()) {
                    suggestionOnOffchk.setChecked(false)
                } else {
                    suggestionOnOffchk.setChecked(true)
                }

                // The keys are suggestionEnable, soundEnable, vibEnable, prevEnable and
                // capsEnable, one per toggle below.
                edit.putBoolean("suggestionEnable", suggestionOnOffchk.isChecked())
                edit.commit()
                // Updating the in-memory flag right after the commit keeps KT_UtilsApp in step
                // with the stored value without reading the preferences again.
                KT_UtilsApp.SuggestionView = suggestionOnOffchk.isChecked()
            }
        })

        val tvSound = findViewById<TextView>(R.id.tvSoundKeyPressForSetting)
        tvSound.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (soundOnOffchk.isChecked()) {
                    soundOnOffchk.setChecked(false)
                } else {
                    soundOnOffchk.setChecked(true)
                }
                edit.putBoolean("soundEnable", soundOnOffchk.isChecked())
                edit.commit()
                KT_UtilsApp.isSoundOn = soundOnOffchk.isChecked()
            }
        })

        val tvVibrate = findViewById<TextView>(R.id.tvVibrateKeyPressForSetting)
        tvVibrate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (vibrateOnOffchk.isChecked()) {
                    vibrateOnOffchk.setChecked(false)
                } else {
                    vibrateOnOffchk.setChecked(true)
                }
                edit.putBoolean("vibEnable", vibrateOnOffchk.isChecked())
                edit.commit()
                KT_UtilsApp.isVibrateOn = vibrateOnOffchk.isChecked()
            }
        })

        val tvPopup = findViewById<TextView>(R.id.tvPopupKeyPressForSetting)
        tvPopup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (previewOnOffchk.isChecked()) {
                    previewOnOffchk.setChecked(false)
                } else {
                    previewOnOffchk.setChecked(true)
                }
                edit.putBoolean("prevEnable", previewOnOffchk.isChecked())
                edit.commit()
                KT_UtilsApp.isPreviewEnabled = previewOnOffchk.isChecked()
            }
        })

        val tvCaps = findViewById<TextView>(R.id.tvAutoCapitalizationForSetting)
        tvCaps.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (capsOnOffchk.isChecked()) {
                    capsOnOffchk.setChecked(false)
                } else {
                    capsOnOffchk.setChecked(true)
                }

                edit.putBoolean("capsEnable", capsOnOffchk.isChecked())
                edit.commit()
                KT_UtilsApp.isCapsOn = capsOnOffchk.isChecked()
            }
        })
    }

    override fun onBackPressed() {
        // When getBackPress() is true, leaving the screen waits for the showAd close callback;
        // otherwise the activity finishes at once.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(object : ToolAdClose {
                override fun onClosedClicked() {
                    finish()
                }
            }, this@IKT_KeyboardSettingActivity)
        } else {
            finish()
        }
    }

    override fun onResume() {
        // The native ad is resumed before super.onResume, and the IronSource and AdMob banners
        // after it.
        if (mNativeAd != null) mNativeAd!!.onResume()
        super.onResume()
        IronSource.onResume(this)
        if (adView != null) {
            adView!!.resume()
        }
    }

    override fun onPause() {
        // Ads are paused in the reverse order of onResume: AdMob banner, native ad, then
        // IronSource after super.onPause.
        if (adView != null) {
            adView!!.pause()
        }
        if (mNativeAd != null) mNativeAd!!.onPause()
        super.onPause()
        IronSource.onPause(this)

        // Any pending MainApplication runnable is removed from its handler, and adShowing is
        // dismissed, so neither outlives this screen being paused.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad!!.removeCallbacks(MainApplication.runnablead!!)
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing!!.dismiss()
        }
    }


    override fun onDestroy() {
        // The static banner views are destroyed here, and banner is also set to null afterwards.
        if (adView != null) {
            adView!!.destroy()
        }
        if (playadView != null) {
            playadView!!.destroy()
        }
        // The IronSource banner is created only in onCreate, so it lives until the screen is destroyed.
        if (banner != null) {
            IronSource.destroyBanner(banner)
            banner = null
        }
        super.onDestroy()
        // The native ad is destroyed after super.onDestroy, followed by the same handler and
        // adShowing cleanup that onPause does.
        if (mNativeAd != null) mNativeAd!!.destory()

        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad!!.removeCallbacks(MainApplication.runnablead!!)
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing!!.dismiss()
        }
    }
}
