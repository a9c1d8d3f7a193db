/*
 * Splash screen that, on creation, decrypts an endpoint URL, fetches a JSON array from it with
 * Volley and copies decrypted ad settings into ToolPrefAds and MainApplication. Volley runs the
 * response listener on the main thread after the request completes, so these settings are written
 * only after onCreate has returned. Each element with a non-empty value yields placement IDs for
 * two platform objects, a click count, three network choices and two flags. IronSource is
 * initialised from the same data when a key is present, and the lifecycle methods forward pause
 * and resume to it.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.anythink.core.api.ATSDK;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolCipher;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashMainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate to the instance being created; nothing in this class resets it, so it
     * lets other code reach the splash activity statically.
     */
    public static SplashMainActivity iosActivitySplash;
    /**
     * Endpoint for the config request; it stays null when decryption in onCreate throws, because
     * the exception is only printed.
     */
    private String  stringUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashmain_activity);
        iosActivitySplash = this;
        ATSDK.integrationChecking(this);
        try {
            // The URL comes from a CipherClient constant decrypted through ToolCipher; on failure
            // the request below is still built and queued.
            stringUrl = ToolCipher.decrypt(CipherClient.adtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetches the encrypted ad configuration and stores it in the ad preferences
        RequestQueue queue = Volley.newRequestQueue(SplashMainActivity.this);
        // GET with no body; the anonymous subclass further down adds a header, and the parsed
        // array is passed to this listener.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, stringUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Elements are handled in order, so when several carry a value, later ones
                    // overwrite what earlier ones stored.
                    for(int i=0; i<response.length(); i++){
                        JSONObject mainObj = response.getJSONObject(i);
                        // Elements with an empty value are skipped. getString throws when the key
                        // is missing, and that aborts the whole loop through the outer catch.
                        if (!mainObj.getString("value").equals(""))
                        {
                            // The value is itself encrypted JSON. Most keys inside it come from
                            // CipherClient; is_key, backpress_click and is_optionvisible are
                            // literals.
                            JSONObject parentObj = new JSONObject(ToolCipher.decrypt(mainObj.getString("value")));
                            JSONObject fanObject = parentObj.getJSONObject(CipherClient.fan_platform());
                            ToolPrefAds.newInstance(SplashMainActivity.this).setAudienceFullID(fanObject.getString(CipherClient.placement_full()));
                            ToolPrefAds.newInstance(SplashMainActivity.this).setAudienceBannerID(fanObject.getString(CipherClient.placement_banner()));
                            ToolPrefAds.newInstance(SplashMainActivity.this).setFANNativeUnit(fanObject.getString(CipherClient.placement_native()));

                            // The same three placement keys are read from this second platform
                            // object, which also supplies an app-open ID.
                            JSONObject parentObjADX = parentObj.getJSONObject(CipherClient.adx_platform());
                            ToolPrefAds.newInstance(SplashMainActivity.this).setADXFullID(parentObjADX.getString(CipherClient.placement_full()));
                            ToolPrefAds.newInstance(SplashMainActivity.this).setADXBannerID(parentObjADX.getString(CipherClient.placement_banner()));
                            ToolPrefAds.newInstance(SplashMainActivity.this).setNativeUnit(parentObjADX.getString(CipherClient.placement_native()));
                            ToolPrefAds.newInstance(SplashMainActivity.this).setAppOpenID(parentObjADX.getString(CipherClient.placement_open()));

                            ToolPrefAds.newInstance(SplashMainActivity.this).setADClickCount(parentObj.getInt(CipherClient.res_click()));

                            // This array needs at least three integers: index 0 picks the
                            // full-screen network, index 1 the banner network and index 2 the
                            // native network.
                            JSONArray jsonArray = parentObj.getJSONArray(CipherClient.ads_type());

                            // Codes 0 to 3 map to FAN_WATERFALL, ADX_WATERFALL, MEDIATION_AT and
                            // MEDIATION_IRONSORCE; any other code leaves the stored type
                            // unchanged. For example, [2, 0, 1] selects MEDIATION_AT for
                            // full-screen, FAN_WATERFALL for banner and ADX_WATERFALL for native.
                            switch (jsonArray.getInt(0)) {
                                case 0:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setFullAdType(ToolPrefAds.AD_Network.FAN_WATERFALL);
                                    break;
                                case 1:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setFullAdType(ToolPrefAds.AD_Network.ADX_WATERFALL);
                                    break;
                                case 2:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setFullAdType(ToolPrefAds.AD_Network.MEDIATION_AT);
                                    break;
                                case 3:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setFullAdType(ToolPrefAds.AD_Network.MEDIATION_IRONSORCE);
                                    break;
                            }

                            // Same code mapping, applied to banner ads from index 1.
                            switch (jsonArray.getInt(1)) {
                                case 0:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setBannerAdType(ToolPrefAds.AD_Network.FAN_WATERFALL);
                                    break;
                                case 1:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setBannerAdType(ToolPrefAds.AD_Network.ADX_WATERFALL);
                                    break;
                                case 2:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setBannerAdType(ToolPrefAds.AD_Network.MEDIATION_AT);
                                    break;
                                case 3:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setBannerAdType(ToolPrefAds.AD_Network.MEDIATION_IRONSORCE);
                                    break;
                            }

                            // Same code mapping, applied to native ads from index 2.
                            switch (jsonArray.getInt(2)) {
                                case 0:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setNativeAdType(ToolPrefAds.AD_Network.FAN_WATERFALL);
                                    break;
                                case 1:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setNativeAdType(ToolPrefAds.AD_Network.ADX_WATERFALL);
                                    break;
                                case 2:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setNativeAdType(ToolPrefAds.AD_Network.MEDIATION_AT);
                                    break;
                                case 3:
                                    ToolPrefAds.newInstance(SplashMainActivity.this).setNativeAdType(ToolPrefAds.AD_Network.MEDIATION_IRONSORCE);
                                    break;
                            }

                            // IronSource is set up only when is_key differs from the literal xxx.
                            // The key is saved first, so it stays stored even if a later call
                            // throws.
                            if (!parentObj.getString("is_key").equals("xxx"))
                            {
                                ToolPrefAds.newInstance(SplashMainActivity.this).setISAppKey(parentObj.getString("is_key"));
                                // The device advertiser ID becomes the IronSource user ID.
                                // Metadata and client-side callbacks are configured before init is
                                // called.
                                String advertiserId = IronSource.getAdvertiserId(SplashMainActivity.this);
                                IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
                                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
                                IronSource.setUserId(advertiserId);
                                // Initialised for interstitial units only.
                                IronSource.init(SplashMainActivity.this, parentObj.getString("is_key"), IronSource.AD_UNIT.INTERSTITIAL);
                                IronSource.getAdvertiserId(SplashMainActivity.this);
                                IronSource.shouldTrackNetworkState(SplashMainActivity.this, true);
                            }

                            // Each flag is true only for the integer 1, so 0 and 2 both store
                            // false.
                            MainApplication.getLinkInstance()
                                    .setBackPress(parentObj.getInt("backpress_click") == 1);

                            MainApplication.getLinkInstance()
                                    .setOptionVisible(parentObj.getInt("is_optionvisible") == 1);
                        }
                    }
                } catch (Exception e) {
                    // A parse, decryption or missing-key error stops processing of the remaining
                    // elements, and values already stored are kept.
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            // Network errors are not handled here, so preferences keep whatever values they held
            // before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Every request carries a header named key whose value comes from CipherClient.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("key", CipherClient.keypara());
                return params;
            }
        };

        // Enqueuing starts the request on Volley's worker threads; the listeners above run once it
        // completes.
        queue.add(request);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells IronSource the activity is paused; onResume below makes the matching call.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells IronSource the activity is active again.
        IronSource.onResume(this);
    }

}
