/*
 * Lists the ringtones of one category from a SQLite helper in a RecyclerView, reseeding the song
 * table in the background the first time the stored version is below 9, and fills a banner slot
 * from an ad network chosen at runtime. onCreate sets up prefs and edit before insertSongData
 * because the seeding task writes through edit, then builds the adapter that onResume and the task
 * later refresh. A failed AnyThink, Facebook or IronSource banner falls back to loadBanner, which
 * puts a Google AdView in the same container. Permission and activity results pass the selection
 * held in KT_ConstantApp to Tool_RingtoneSet, or write a custom ringtone onto a picked contact.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard

import android.Manifest
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.ContactsContract
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterRingtone
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_ConstantApp
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_RingtoneSet
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite.Tool_HelperSong
import com.facebook.ads.Ad
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

import java.util.ArrayList

class IKT_ListRingtoneActivity : AppCompatActivity() {
    /**
     * Replaced with a new helper on every getListRecycleData call; the seeding task keeps a helper
     * of its own.
     */
    private lateinit var songHelper: Tool_HelperSong

    /**
     * Nothing in this class reassigns it, so the list is always queried with category "1".
     */
    private var category = 1

    /**
     * Replaced on every getListRecycleData call; onResume calls notifyDataSetChanged on it, so
     * onCreate must have built it before the first resume.
     */
    private lateinit var recycleAdapterRegular: Tool_AdapterRingtone

    private lateinit var adContainerView: LinearLayout
    private lateinit var progressDialog: ProgressDialog
    private lateinit var recyclerview: RecyclerView
    private lateinit var prefs: SharedPreferences
    /**
     * One editor is made in onCreate and reused; each put is followed by apply.
     */
    private lateinit var edit: SharedPreferences.Editor


    /**
     * prefs is lateinit, so calling this before onCreate throws instead of returning null.
     */
    fun getPrefs(): SharedPreferences {
        return this.prefs
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Window flags are set before setContentView so the layout is inflated into a fullscreen
        // window.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.ikt_listringtoneactivity)
        adContainerView = findViewById<LinearLayout>(R.id.adap_container)
        MainApplication.loadAd(this)
        this.prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        this.edit = this.prefs.edit()
        // onPostExecute runs on the main thread only after onCreate returns, so recyclerview and
        // the adapter it touches exist by then, even though they are assigned below.
        insertSongData()
        // Created here so the non-null assertion in onPause always finds a player.
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.stop()
        this.recyclerview = findViewById<RecyclerView>(R.id.recyclerView)
        this.recyclerview.setLayoutManager(LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))
        getListRecycleData()
        this.recyclerview.setAdapter(this.recycleAdapterRegular)
        // Posting waits until the container has been laid out, so the adaptive size getter can
        // read its real width instead of 0.
        adContainerView.post {
            // Only these four network values load a banner; any other value leaves the container
            // empty.
            when (MainApplication.getLinkInstance().getBannerAdType()) {
                ToolPrefAds.AD_Network.MEDIATION_AT -> {
                    val mBannerView = ATBannerView(this@IKT_ListRingtoneActivity)
                    mBannerView.setPlacementId(resources.getString(R.string.topon_ban_key))
                    val widthPixels = resources.displayMetrics.widthPixels
                    // The banner spans the full screen width in pixels and wraps its height.
                    mBannerView.setLayoutParams(FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))
                    adContainerView.addView(mBannerView)
                    mBannerView.setBannerAdListener(object : ATBannerListener {
                        override fun onBannerFailed(adError: AdError?) {
                            // A failure falls back to a fixed-size Google banner rather than an
                            // adaptive one.
                            loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false)
                        }

                        override fun onBannerLoaded() {}
                        override fun onBannerAutoRefreshFail(adError: AdError?) {}
                        override fun onBannerAutoRefreshed(info: ATAdInfo?) {}
                        override fun onBannerClicked(info: ATAdInfo?) {}
                        override fun onBannerShow(info: ATAdInfo?) {}
                        // Removes the closed banner from the container so the slot no longer holds
                        // it.
                        override fun onBannerClose(info: ATAdInfo?) {
                            if (null != mBannerView) {
                                if (mBannerView.getParent() != null) {
                                    (mBannerView.getParent() as ViewGroup).removeView(mBannerView)
                                }
                            }
                        }
                    })
                    mBannerView.loadAd()
                }
                ToolPrefAds.AD_Network.ADX_WATERFALL -> {
                    // This path goes straight to Google with the adaptive, width-based size.
                    loadBanner(MainApplication.getLinkInstance().getADXBannerID(), true)
                }
                ToolPrefAds.AD_Network.FAN_WATERFALL -> {
                    // Kept in the companion object so onDestroy can destroy it.
                    playadView = com.facebook.ads.AdView(
                        this@IKT_ListRingtoneActivity,
                        ToolPrefAds.newInstance(this@IKT_ListRingtoneActivity)!!.getAudienceBannerID(),
                        AdSize.BANNER_HEIGHT_50
                    )
                    // Request an ad
                    val loadAdConfig = playadView!!.buildLoadAdConfig().withAdListener(object : AdListener {
                        override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
                            loadBanner(MainApplication.getLinkInstance().getADXBannerID(), false)
                        }

                        // The view is added only once an ad has loaded, replacing whatever the
                        // container held before.
                        override fun onAdLoaded(ad: Ad) {
                            // Add the ad view to your activity layout
                            adContainerView.removeAllViews()
                            adContainerView.visibility = View.VISIBLE
                            adContainerView.addView(playadView)
                        }

                        override fun onAdClicked(ad: Ad) {}
                        override fun onLoggingImpression(ad: Ad) {}
                    }).build()
                    playadView!!.loadAd(loadAdConfig)
                }
                ToolPrefAds.AD_Network.MEDIATION_IRONSORCE -> {
                    // Initialises the banner unit each time this screen builds its banner.
                    IronSource.init(
                        this@IKT_ListRingtoneActivity,
                        MainApplication.getLinkInstance().getISAppKey(),
                        IronSource.AD_UNIT.BANNER
                    )
                    // Stored in the companion object so onDestroy can release it through
                    // IronSource.destroyBanner.
                    banner = IronSource.createBanner(this@IKT_ListRingtoneActivity, ISBannerSize.LARGE)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Inserted at index 0, full width, ahead of any other child of the container.
                    adContainerView.addView(banner, 0, layoutParams)
                    banner!!.setBannerListener(object : BannerListener {
                        override fun onBannerAdLoaded() {}
                        override fun onBannerAdLoadFailed(error: IronSourceError) {
                            // loadBanner changes views, which must happen on the main thread, so
                            // the fallback is wrapped in case this callback arrives on another
                            // thread.
                            runOnUiThread {
                                loadBanner(
                                    MainApplication.getLinkInstance().getADXBannerID(),
                                    false
                                )
                            }
                        }

                        override fun onBannerAdLeftApplication() {}
                        override fun onBannerAdScreenDismissed() {}
                        override fun onBannerAdScreenPresented() {}
                        override fun onBannerAdClicked() {}
                    })
                    IronSource.loadBanner(banner)
                }
            }
        }
    }

    /**
     * Clears the container and adds a new Google AdView under the given unit ID; isAdaptive picks
     * the anchored adaptive size from the adSize getter, otherwise the fixed 320x50 BANNER size.
     * The new view is stored in the companion object, where the lifecycle methods pause, resume
     * and destroy it.
     */
    private fun loadBanner(ID: String, isAdaptive: Boolean) {

        adView = AdView(this)
        adView!!.adUnitId = ID
        adContainerView.removeAllViews()
        adContainerView.addView(adView)
        // The adaptive size is computed even when the fixed size is chosen.
        val adSize = adSize
        if (isAdaptive)
            adView!!.adSize = adSize
        else
            adView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView!!.loadAd(adRequest)
    }

    /**
     * Turns the container width from pixels into dp and asks for an anchored adaptive banner for
     * the current orientation; a 1080 px container at density 2.75 gives 392 dp.
     */
    private val adSize: com.google.android.gms.ads.AdSize
        private get() {
            val display: Display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density: Float = outMetrics.density
            var adWidthPixels = adContainerView.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // toInt truncates, so 392.7 dp becomes 392.
            val adWidth = (adWidthPixels / density).toInt()
            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }

    private fun insertSongData() {
        // With no stored value the default 7 is read and 9 > 7 starts the reseed; once
        // onPostExecute stores 9, 9 > 9 is false and later launches skip it.
        if (9 > this.prefs.getInt("lastVersion", 7)) {
            // The single empty string is never read, because doInBackground ignores its arguments.
            insertTone(this, this).execute(*arrayOf(""))
        }
    }

    /**
     * Inner class, so it can reach the activity's progressDialog, edit, recyclerview and adapter
     * directly.
     */
    inner class insertTone(val ringtoneListAct: IKT_ListRingtoneActivity, var context: Context) :
        AsyncTask<String, String, String>() {
        var songHelper: Tool_HelperSong
        override public fun onPreExecute() {
            // The dialog is built on the activity, not the application context, because it needs a
            // window to show in.
            progressDialog = ProgressDialog(ringtoneListAct)
            progressDialog.setMessage("Please Wait...")
            progressDialog.show()
        }

        override public fun doInBackground(vararg aurl: String?): String? {
            // All rows are deleted before the insert, so the table holds only the fresh set; both
            // steps run off the main thread.
            songHelper.deleteAllSongs()
            songHelper.insertSongs()
            return null
        }

        override public fun onPostExecute(unused: String?) {
            progressDialog.dismiss()
            // lastVersion is written only here, after both database steps have returned, so a run
            // that never reaches this point repeats the whole reseed on the next launch.
            edit.putInt("lastVersion", 9)
            edit.apply()
            // Rebuilds the adapter from the freshly inserted rows, replacing the one built in
            // onCreate from the table as it was before the reseed.
            ringtoneListAct.getListRecycleData()
            recyclerview.setAdapter(recycleAdapterRegular)
            recycleAdapterRegular.notifyDataSetChanged()
        }

        init {
            songHelper = Tool_HelperSong(context)
        }
    }

    /**
     * Opens a new helper, queries the rows for the current category as a string, and attaches a
     * fresh adapter, so any earlier adapter is discarded rather than updated.
     */
    fun getListRecycleData() {
        songHelper = Tool_HelperSong(applicationContext)
        recycleAdapterRegular =
            Tool_AdapterRingtone(
                this,
                songHelper.getItemByCat(category.toString() + "")
            )
        recyclerview.setAdapter(recycleAdapterRegular)
    }

    /**
     * Builds a list of permissions to ask for and calls requestPermissions only when the list is
     * not empty, using request code 5, which onRequestPermissionsResult handles.
     */
    fun getPermissionToRead() {
        val permission =
            checkSelfPermission(
                Manifest.permission.WRITE_SETTINGS
            )
        val listPermissionsNeeded = ArrayList<String>()

        if (permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded
                .add(
                    Manifest
                        .permission.WRITE_EXTERNAL_STORAGE
                )
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(
                listPermissionsNeeded
                    .toTypedArray(), 5
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Runs only when the result array is non-empty, which it is not when the request was
            // interrupted; the file, tone and URL come from the shared selection state in
            // KT_ConstantApp.
            1 -> if (grantResults.size > 0) Tool_RingtoneSet(
                KT_ConstantApp.selFile,
                KT_ConstantApp.selTone,
                KT_ConstantApp.onlineUrl,
                100,
                this@IKT_ListRingtoneActivity
            ).execute(*arrayOf(""))
            5 ->
                for (iCounter in 0 until permissions.size) {
                    // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. A denial asks again
                    // through getPermissionToRead, unless the user chose not to be asked again.
                    if (grantResults[iCounter] == PackageManager.PERMISSION_GRANTED) {
                        // Only a grant is recorded; nothing here writes false back to
                        // "permission".
                        edit.putBoolean("permission", true)
                        edit.apply()
                    } else {
                        if (grantResults[iCounter] == PackageManager.PERMISSION_DENIED && shouldShowRequestPermissionRationale(permissions[iCounter])) {
                            getPermissionToRead();
                        }
                    }
                }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * Code 3 handles the return from the system settings screen, and code 1 handles a picked
     * contact.
     */
    override public fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 3) {
            // resultCode is not checked here; whether the app may now write system settings is
            // read directly with canWrite.
            if (Settings.System.canWrite(this@IKT_ListRingtoneActivity)) {
                Tool_RingtoneSet(
                    KT_ConstantApp.selFile, KT_ConstantApp.selTone, KT_ConstantApp.onlineUrl,
                    KT_ConstantApp.selType, this@IKT_ListRingtoneActivity
                ).execute(*arrayOf(""))
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // The returned contact URI is queried for its _id and display_name; a null
                    // intent, URI or cursor, or an empty cursor, throws and ends in the catch
                    // below.
                    val query: Cursor? = contentResolver.query(
                        intent!!.data!!,
                        arrayOf("_id", "display_name"), null, null, null
                    )
                    query!!.moveToFirst()
                    val id = query.getString(query.getColumnIndexOrThrow("_id"))
                    val name = query.getString(query.getColumnIndexOrThrow("display_name"))
                    query.close()
                    val contentValues = ContentValues()
                    contentValues.put("custom_ringtone", KT_ConstantApp.selUrl)
                    // Sets custom_ringtone to KT_ConstantApp.selUrl on the Contacts row whose _id
                    // matches the picked contact.
                    contentResolver.update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id = " + id, null)
                    Toast.makeText(
                        this,
                        KT_ConstantApp.selTone + " " + getString(R.string.success_contact_ring) + " " + name,
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: Exception) {
                    // Every failure in the lookup or update is reported as a toast with the
                    // exception message, and the activity stays open.
                    Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    public override fun onBackPressed() {
        // When the back-press flag is set, the screen closes only after the ad's close callback
        // fires; otherwise it closes at once.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(object : ToolAdClose {
                override fun onClosedClicked() {
                    finish()
                }
            }, this)
        } else {
            finish()
        }
    }

    companion object {
        @JvmField
        var mediaPlayer: MediaPlayer? = null

        @JvmField
        var adView: AdView? = null
        @JvmField
        var banner: IronSourceBannerLayout? = null
        @JvmField
        var playadView: com.facebook.ads.AdView? = null

        @JvmStatic
        fun stringPlus(s: String?, o: Any?): String {
            return s + o
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the adapter's shared ringtone value and redraws every row so the rows rebind with
        // it empty.
        Tool_AdapterRingtone.ringtone = ""
        recycleAdapterRegular.notifyDataSetChanged()
        IronSource.onResume(this)
        if (null != adView) {
            adView!!.resume()
        }
    }

    /**
     * The Google AdView is paused before super.onPause, then the shared player is paused, the
     * pending ad runnable is removed and any showing ad dialog is dismissed.
     */
    override fun onPause() {
        if (null != adView) {
            adView!!.pause()
        }
        super.onPause()
        mediaPlayer!!.pause()
        IronSource.onPause(this)
        if (null != MainApplication.handlerad && null != MainApplication.runnablead)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead)
        if (null != MainApplication.adShowing) {
            MainApplication.adShowing.dismiss()
        }
    }

    override fun onDestroy() {
        // The Google and Facebook views are destroyed, but their static fields keep pointing at
        // them after this screen is gone.
        if (adView != null) {
            adView!!.destroy()
        }
        if (null != playadView)
            playadView!!.destroy()
        // The IronSource banner lives as long as the screen: it is destroyed here, not on pause.
        if (banner != null) {
            IronSource.destroyBanner(banner)
            // Nulling the field keeps a later onDestroy from passing the same banner to
            // destroyBanner again.
            banner = null
        }
        super.onDestroy()
        // The same ad runnable and dialog cleanup as onPause is repeated here after
        // super.onDestroy.
        if (null != MainApplication.handlerad && null != MainApplication.runnablead)
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead)
        if (null != MainApplication.adShowing)
            MainApplication.adShowing.dismiss()
    }
}
