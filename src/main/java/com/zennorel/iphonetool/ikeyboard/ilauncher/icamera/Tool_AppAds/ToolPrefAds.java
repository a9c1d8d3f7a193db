/*
 * Stores ad settings in the app's private SharedPreferences file, which is named after the
 * package. The settings are ad unit IDs, an app key, a click counter, UI flags, and which network
 * serves full-screen, banner and native ads. Each ID getter falls back to a string resource when
 * its key has never been written. Every setter writes with apply, which updates memory at once and
 * saves to disk in the background. Network choices are kept as int codes 0 to 3 and mapped to and
 * from AD_Network.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

import net.idik.lib.cipher.so.CipherClient;

public class ToolPrefAds {




    /**
     * This value is static and mutable, shared by all callers and not stored in preferences, so a
     * change lasts only for the life of the process.
     */
    public static int adshowingdiatime=1250;


    private SharedPreferences mPrefs;
    private Context mContext;

    public ToolPrefAds(Context context) {
        // Every instance opens the same named file, so values written through one instance are
        // read by any other, including instances from newInstance.
        mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        mContext = context;
    }

    static public ToolPrefAds newInstance(Context context) {
        return new ToolPrefAds(context);
    }

    public String getNativeUnit() {

        // The resource default is read on each call but never written, so a later change to the
        // resource still applies until setNativeUnit stores a value.
        return mPrefs.getString("pref_nat", mContext.getResources().getString(R.string.am_native));
    }
    public void setNativeUnit(String id) {
        mPrefs.edit().putString("pref_nat", id).apply();
    }


    public String getFANNativeUnit() {

        return mPrefs.getString("pref_fannat", mContext.getResources().getString(R.string.f_native));
    }
    public void setFANNativeUnit(String id) {
        mPrefs.edit().putString("pref_fannat", id).apply();
    }
    public int getADClickCount() {
        // The key name comes from CipherClient.counternumber() on each call, so the getter and
        // setter match only while it returns the same string; an unset count reads as 0.
        return mPrefs.getInt(CipherClient.counternumber(), 0);
    }
    public void setADClickCount(int count) {
        mPrefs.edit().putInt (CipherClient.counternumber(),count ).apply();
    }







    public String getAudienceFullID() {
        return mPrefs.getString("WFAud_FULL", mContext.getResources().getString(R.string.f_interstitial));
    }
    public void setAudienceFullID(String id) {
        mPrefs.edit().putString("WFAud_FULL", id).apply();
    }



    public String getAudienceBannerID() {
        return mPrefs.getString("WFAud_BANNER", mContext.getResources().getString(R.string.f_banner));
    }
    public void setAudienceBannerID(String id) {
        mPrefs.edit().putString("WFAud_BANNER", id).apply();
    }






    public String getADXFullID() {
        return mPrefs.getString("ADX_FULL", mContext.getResources().getString(R.string.am_interstitial));
    }
    public String getADXBannerID() {
        return mPrefs.getString("ADX_BANNER", mContext.getResources().getString(R.string.am_banner));
    }

    public void setADXFullID(String id) {
        mPrefs.edit().putString("ADX_FULL", id).apply();
    }

    public void setADXBannerID(String id) {
        mPrefs.edit().putString("ADX_BANNER", id).apply();
    }
    public String getAppOpenID() {
        // ToolAppOpen.fetchAd passes the app-open unit ID read here to AppOpenAd.load.
        return mPrefs.getString("ADX_APPOPEN", mContext.getResources().getString(R.string.am_appopen));
    }
    public void setAppOpenID(String id) {
        mPrefs.edit().putString("ADX_APPOPEN", id).apply();
    }





    // iron source

    public String getISAppKey() {
        return mPrefs.getString("IS_Appkey", mContext.getResources().getString(R.string.irs_app_key));
    }
    public void setISAppKey(String id) {
        mPrefs.edit().putString("IS_Appkey", id).apply();
    }




    /**
     * The int codes stored for these constants are FAN_WATERFALL 0, ADX_WATERFALL 1, MEDIATION_AT
     * 2 and MEDIATION_IRONSORCE 3. They differ from the declaration order, so ordinal() must not
     * be used in their place.
     */
    public enum AD_Network {
        MEDIATION_AT,
        ADX_WATERFALL,
        FAN_WATERFALL,
        MEDIATION_IRONSORCE
    }
    public AD_Network getFullAdType() {
        AD_Network mFullAdNetwork;
        // A missing key and any code outside 0 to 3 both resolve to ADX_WATERFALL; for example, a
        // stored 7 reads back as ADX_WATERFALL.
        switch (mPrefs.getInt("ad_type_full", 1)) {
            case 0:
                mFullAdNetwork = AD_Network.FAN_WATERFALL;
                break;
            case 1:
                mFullAdNetwork = AD_Network.ADX_WATERFALL;
                break;
            case 2:
                mFullAdNetwork = AD_Network.MEDIATION_AT;
                break;

            case 3:
                mFullAdNetwork = AD_Network.MEDIATION_IRONSORCE;
                break;
            default:
                mFullAdNetwork = AD_Network.ADX_WATERFALL;
                break;
        }

        return mFullAdNetwork;
    }

    public void setFullAdType(AD_Network ad_type_network) {
        // The default branch writes 1 for an AD_Network with no case here; passing null throws
        // NullPointerException from the switch before anything is written.
        switch (ad_type_network) {
            case FAN_WATERFALL:
                mPrefs.edit().putInt("ad_type_full", 0).apply();
                break;
            case ADX_WATERFALL:
                mPrefs.edit().putInt("ad_type_full", 1).apply();
                break;
            case MEDIATION_AT:
                mPrefs.edit().putInt("ad_type_full", 2).apply();
                break;

            case MEDIATION_IRONSORCE:
                mPrefs.edit().putInt("ad_type_full", 3).apply();
                break;
            default:
                mPrefs.edit().putInt("ad_type_full", 1).apply();
        }
    }

    public AD_Network getBannerAdType() {
        AD_Network mBannerAdNetwork;
        // Uses the same mapping and fallback as getFullAdType, under the key ad_type_banner.
        switch (mPrefs.getInt("ad_type_banner", 1)) {
            case 0:
                mBannerAdNetwork = AD_Network.FAN_WATERFALL;
                break;
            case 1:
                mBannerAdNetwork = AD_Network.ADX_WATERFALL;
                break;
            case 2:
                mBannerAdNetwork = AD_Network.MEDIATION_AT;
                break;

            case 3:
                mBannerAdNetwork = AD_Network.MEDIATION_IRONSORCE;
                break;
            default:
                mBannerAdNetwork = AD_Network.ADX_WATERFALL;
                break;
        }

        return mBannerAdNetwork;
    }

    public void setBannerAdType(AD_Network ad_type_network) {
        switch (ad_type_network) {
            case FAN_WATERFALL:
                mPrefs.edit().putInt("ad_type_banner", 0).apply();
                break;
            case ADX_WATERFALL:
                mPrefs.edit().putInt("ad_type_banner", 1).apply();
                break;
            case MEDIATION_AT:
                mPrefs.edit().putInt("ad_type_banner", 2).apply();
                break;

            case MEDIATION_IRONSORCE:
                mPrefs.edit().putInt("ad_type_banner", 3).apply();
                break;
            default:
                mPrefs.edit().putInt("ad_type_banner", 1).apply();
        }


    }

    public AD_Network getNativeAdType() {

        AD_Network mNativeAdNetwork;
        // Uses the same mapping and fallback as the other type getters, under the key
        // ad_type_native.
        switch (mPrefs.getInt("ad_type_native", 1)) {
            case 0:
                mNativeAdNetwork = AD_Network.FAN_WATERFALL;
                break;
            case 1:
                mNativeAdNetwork = AD_Network.ADX_WATERFALL;
                break;
            case 2:
                mNativeAdNetwork = AD_Network.MEDIATION_AT;
                break;
            case 3:
                mNativeAdNetwork = AD_Network.MEDIATION_IRONSORCE;
                break;
            default:
                mNativeAdNetwork = AD_Network.ADX_WATERFALL;
                break;
        }

        return mNativeAdNetwork;
    }

    public void setNativeAdType(AD_Network ad_type_network) {
        switch (ad_type_network) {
            case FAN_WATERFALL:
                mPrefs.edit().putInt("ad_type_native", 0).apply();
                break;
            case ADX_WATERFALL:
                mPrefs.edit().putInt("ad_type_native", 1).apply();
                break;
            case MEDIATION_AT:
                mPrefs.edit().putInt("ad_type_native", 2).apply();
                break;
            case MEDIATION_IRONSORCE:
                mPrefs.edit().putInt("ad_type_native", 3).apply();
                break;
            default:
                mPrefs.edit().putInt("ad_type_native", 1).apply();
        }
    }


    public boolean getBackPress() {
        return mPrefs.getBoolean("is_backpressed", false);
    }

    public void setBackPress(boolean isPressed) {
        mPrefs.edit().putBoolean("is_backpressed", isPressed).apply();
    }

    public boolean getOptionVisible() {
        // Unlike the back-press flag, this flag reads as true until it has been set.
        return mPrefs.getBoolean("is_optionvisible", true);
    }

    public void setOptionVisible(boolean isVisible) {
        mPrefs.edit().putBoolean("is_optionvisible", isVisible).apply();
    }
}
