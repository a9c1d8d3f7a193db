/*
 * Shows a full-screen list of keyboard language names with a banner ad below it. onCreate seeds
 * the shared KT_UtilsApp.langueges list when it is empty, fills langs and gives it to
 * Tool_AdapterLanguage. It then posts a task that picks a banner network from
 * MainApplication.getLinkInstance().bannerAdType. When a TopOn, Audience Network or IronSource
 * banner fails, its listener falls back to loadBanner, which shows a Google Mobile Ads AdView in
 * adContainerView. The banner views live in companion fields, so the lifecycle callbacks pause,
 * resume and destroy whatever was last stored there.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterLanguage
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp
import com.facebook.ads.Ad
import com.facebook.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

class IKT_ListLanguageActivity : AppCompatActivity() {
    var langlist: ListView? = null
    /**
     * Only appended to; each new instance gets 46 names from addLanguages, in display order.
     */
    var langs = ArrayList<String>()
    private lateinit var adContainerView: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before setContentView so the first layout pass already uses
        // the full screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )




        setContentView(R.layout.ikt_listlanguageactivity)

        adContainerView = findViewById<LinearLayout>(R.id.adap_container)
        MainApplication.loadAd(this)
        langlist = findViewById<ListView>(R.id.lvLangForActivityLang)
        // The shared list is seeded only while empty, so visiting the screen again does not add
        // duplicates. Entries carry a ".N" suffix, e.g. "English(AZERTY).1". setLangAdapter is
        // called only on this seeding path.
        if (KT_UtilsApp.langueges.size <= 0) {
            KT_UtilsApp.langueges.add("English.0")
            KT_UtilsApp.langueges.add("English(AZERTY).1")
            KT_UtilsApp.langueges.add("English(QWERTZ).2")
            KT_UtilsApp.setLangAdapter(this@IKT_ListLanguageActivity)
        }
        addLanguages()
        // The adapter gets langs after addLanguages has filled it, so the list shows all names on
        // first layout.
        langlist!!.setAdapter(
            Tool_AdapterLanguage(this@IKT_ListLanguageActivity, langs)
        )


        // Posting waits until the container is laid out, so adSize can read a real width. The when
        // has no else branch, so any other bannerAdType shows no banner.
        adContainerView.post {
            when (MainApplication.getLinkInstance().bannerAdType) {

                // Only this path asks loadBanner for the adaptive size; every fallback below
                // passes false and gets the fixed BANNER size.
                ToolPrefAds.AD_Network.ADX_WATERFALL -> loadBanner(
                    MainApplication.getLinkInstance().adxBannerID,
                    true
                )
                ToolPrefAds.AD_Network.MEDIATION_AT -> {
                    // Kept as a local var that the listener captures, so onBannerClose can find
                    // this view and remove it.
                    var mBannerView: ATBannerView?
                    mBannerView = ATBannerView(this@IKT_ListLanguageActivity)
                    mBannerView!!.setPlacementId(resources.getString(R.string.topon_ban_key))
                    // Uses the full screen width in pixels, not the container's width.
                    val width = resources.displayMetrics.widthPixels
                    mBannerView!!.setLayoutParams(
                        FrameLayout.LayoutParams(
                            width,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    adContainerView.addView(mBannerView)
                    mBannerView!!.setBannerAdListener(object : ATBannerListener {
                        override fun onBannerLoaded() {}
                        // loadBanner clears the container first, so this failed TopOn view is
                        // removed before the AdMob view is added.
                        override fun onBannerFailed(adError: AdError) {
                            loadBanner(MainApplication.getLinkInstance().adxBannerID, false)
                        }

                        override fun onBannerClicked(atAdInfo: ATAdInfo) {}
                        override fun onBannerShow(atAdInfo: ATAdInfo) {}
                        // When the user closes the banner, it is detached from whatever parent
                        // holds it; the null and parent checks skip views that were already
                        // removed.
                        override fun onBannerClose(atAdInfo: ATAdInfo) {
                            if (mBannerView != null) {
                                if (mBannerView!!.getParent() != null) {
                                    val mBannerParent =
                                        mBannerView!!.getParent() as ViewGroup
                                    mBannerParent.removeView(mBannerView)
                                }
                            }
                        }

                        override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {}
                        override fun onBannerAutoRefreshFail(adError: AdError) {}
                    })
                    mBannerView!!.loadAd()
                }
                ToolPrefAds.AD_Network.FAN_WATERFALL -> {
                    // Stored in the companion field so onDestroy can destroy it; the placement ID
                    // comes from ToolPrefAds rather than from the link instance.
                    playadView = com.facebook.ads.AdView(
                        this, ToolPrefAds.newInstance(
                            this@IKT_ListLanguageActivity
                        ).audienceBannerID,
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50
                    )
                    val listener: AdListener = object : AdListener {
                        override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
                            loadBanner(
                                MainApplication.getLinkInstance().adxBannerID,
                                false
                            )
                        }

                        // Unlike the TopOn and IronSource paths, this view is added only after it
                        // loads. The container is cleared and made visible first.
                        override fun onAdLoaded(ad: Ad) {
                            adContainerView.removeAllViews()
                            adContainerView.setVisibility(View.VISIBLE)
                            adContainerView.addView(playadView)
                        }

                        override fun onAdClicked(ad: Ad) {}
                        override fun onLoggingImpression(ad: Ad) {}
                    }
                    playadView!!.loadAd(
                        playadView!!.buildLoadAdConfig()
                            .withAdListener(listener).build()
                    )
                }


                // IronSource is initialised for the banner unit right before the banner is
                // created, so the init runs each time this path is taken.
                ToolPrefAds.AD_Network.MEDIATION_IRONSORCE -> {
                    IronSource.init(
                        this,
                        MainApplication.getLinkInstance().isAppKey,
                        IronSource.AD_UNIT.BANNER
                    )
                    banner = IronSource.createBanner(
                        this,
                        ISBannerSize.LARGE
                    )
                    val layout = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Inserted at index 0 with full width, so it sits above any views already in
                    // the container.
                    adContainerView.addView(banner, 0, layout)
                    banner!!.setBannerListener(object : BannerListener {
                        override fun onBannerAdLoaded() {
                        }

                        override fun onBannerAdLoadFailed(error: IronSourceError) {
                            // loadBanner creates and adds views, so the fallback is posted to the
                            // UI thread.
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    loadBanner(
                                        MainApplication.getLinkInstance().adxBannerID,
                                        false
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
            }
        }
    }

    /**
     * Replaces the companion adView with a new AdView and clears the container, so any earlier
     * banner view is dropped from the layout. The size is set before loadAd; isAdaptiveBanner
     * chooses between the anchored adaptive size and the fixed BANNER size.
     */
    private fun loadBanner(bannerID: String, isAdaptiveBanner: Boolean) {
        adView = AdView(this)
        adView!!.adUnitId = bannerID
        adContainerView.removeAllViews()
        adContainerView.addView(adView)
        // Runs the adSize getter below, which reads the container width at this moment.
        val adSize = adSize

        if (isAdaptiveBanner) {
            adView!!.adSize = adSize
        } else {
            adView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        }
        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Converts the container width from pixels to dp and asks for an anchored adaptive size for
     * the current orientation. Example: 1080 px at density 2.75 gives 392.7, which truncates to
     * 392 dp.
     */
    private val adSize: com.google.android.gms.ads.AdSize
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView.width.toFloat()
            // The width is 0 before layout, so the screen width in pixels is used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }


    /**
     * Appends without clearing, so a second call would list every name twice. These are plain
     * display names without the ".N" suffix used in KT_UtilsApp.langueges.
     */
    fun addLanguages() {
        langs.add("English")
        langs.add("English(AZERTY)")
        langs.add("English(QWERTZ)")
        langs.add("Arabic")
        langs.add("Bulgarian")
        langs.add("Catalan")
        langs.add("Croatian")
        langs.add("Czech")
        langs.add("Danish")
        langs.add("Dutch")
        langs.add("Dutch(België)")
        langs.add("French")
        langs.add("Finnish")
        langs.add("Georgian")
        langs.add("German")
        langs.add("Greek")
        langs.add("Hebrew")
        langs.add("Hindi")
        langs.add("Hungarian")
        langs.add("Indonesian")
        langs.add("Italian")
        langs.add("Japanese")
        langs.add("Korean")
        langs.add("Korean(한국어)")
        langs.add("Lithuanian")
        langs.add("Malay")
        langs.add("Norwegian")
        langs.add("Persian")
        langs.add("Polish")
        langs.add("Portuguese")
        langs.add("Romanian")
        langs.add("Russian")
        langs.add("Serbian")
        langs.add("Spanish")
        langs.add("Slovak")
        langs.add("Swedish")
        langs.add("Tagalog")
        langs.add("Thai")
        langs.add("Turkish")
        langs.add("Turkish(F key)")
        langs.add("Ukrainian")
        langs.add("Urdu")
        langs.add("Vietnamese")
        langs.add("\u5009\u9821")
        langs.add("注音")
        langs.add("\u901f\u9821")
    }

    /**
     * When backPress is set, finish waits for the ad's close callback; otherwise the screen closes
     * at once.
     */
    override fun onBackPressed() {
        if (MainApplication.getLinkInstance().backPress) MainApplication.showAd(
            object : ToolAdClose {
                override fun onClosedClicked() {
                    finish()
                }
            },
            this
        ) else finish()
    }

    override fun onResume() {
        super.onResume()
        // IronSource gets the resume event on every resume; adView exists only if loadBanner ran.
        IronSource.onResume(this)
        if (adView != null) {
            adView!!.resume()
        }
    }

    override fun onPause() {
        // The AdMob view is paused before super.onPause, mirroring the resume order above.
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
        IronSource.onPause(this)
        // Removes any pending MainApplication.runnablead and dismisses adShowing, so nothing from
        // the shared ad flow stays pending or showing once this screen pauses.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead!!)
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing!!.dismiss()
        }
    }

    override fun onDestroy() {
        // Destroys each view that a network path stored. adView and playadView keep their
        // references afterwards; only banner is reset.
        if (adView != null) {
            adView!!.destroy()
        }
        if (playadView != null) {
            playadView!!.destroy()
        }
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner)
            // Resetting banner stops a later onDestroy from destroying the same layout again
            // through the shared field.
            banner = null
        }
        super.onDestroy()
        // Repeats the onPause cleanup so the shared handler and dialog are also cleared when the
        // screen is destroyed.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead!!)
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing!!.dismiss()
        }
    }

    /**
     * JvmField companion fields act as statics shared by every instance, so a new instance of this
     * screen overwrites references stored by an earlier one.
     */
    companion object {
        @JvmField
        var adView: AdView? = null
        @JvmField
        var banner: IronSourceBannerLayout? = null
        @JvmField
        var playadView: com.facebook.ads.AdView? = null
    }
}
