/*
 * Shows the text typed into an edit field rewritten in 44 letter styles, one per row of a vertical
 * list, and fills an ad container with a banner. Every text change runs makeStylishOf, which
 * lowercases the text, maps each a–z letter through one style table per row in applyStyle, and
 * hands the 44 strings to styleTheFont, which rebuilds the row list and attaches a new adapter.
 * The banner source is picked from the app's configured banner type, and a failure from any other
 * network falls back to a fixed-size banner through loadBanner. The three banner views sit in
 * static fields shared by every instance, and are resumed, paused and destroyed with the activity.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.ArrayList;

public class Tool_FontActivity extends AppCompatActivity{

    EditText etText;
    RecyclerView rvStylishFonts;
    /**
     * Trimmed copy of the field's text, refreshed on each styling pass and tested for emptiness
     * there.
     */
    String fontText;
    /**
     * Row models for the list; on each text change it is cleared and either refilled with exactly
     * 44 entries or left empty.
     */
    ArrayList<Tool_ModelFont> ToolModelFontList;
    /**
     * Each new banner replaces the reference held in these static fields, and the lifecycle
     * methods below act on whichever one is current.
     */
    public static AdView adView;
    private LinearLayout adContainerView;
    public static com.facebook.ads.AdView playadView;
    public static IronSourceBannerLayout banner ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_fontactivity);
        // Hides the navigation bar; in sticky immersive mode a swipe shows it briefly before it
        // hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        etText = findViewById(R.id.et_text);
        rvStylishFonts = findViewById(R.id.rv_fonts);
        adContainerView = findViewById(R.id.adap_container);
        ToolModelFontList =new ArrayList<>();

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restyles on every keystroke, so 44 strings are built and a new adapter may be
                // set each time the text changes.
                makeStylishOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Ad setup is posted to the container's message queue instead of running inline, so it
        // happens after onCreate returns; getAdSize still copes if the container reports zero
        // width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // A banner type outside these four cases matches nothing, which leaves the
                        // container empty.
                        switch (MainApplication.getLinkInstance().getBannerAdType()){
                            case MEDIATION_AT:
                                final ATBannerView mBannerView = new ATBannerView(Tool_FontActivity.this);
                                mBannerView.setPlacementId(getResources().getString(R.string.topon_ban_key));
                                // The banner is sized to the full screen width in pixels, not to
                                // the container's width.
                                int widthPixeles = getResources().getDisplayMetrics().widthPixels;
                                mBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixeles, ViewGroup.LayoutParams.WRAP_CONTENT));
                                adContainerView.addView(mBannerView);
                                mBannerView.setBannerAdListener(new ATBannerListener() {
                                    @Override
                                    public void onBannerLoaded() {

                                    }

                                    @Override
                                    public void onBannerFailed(AdError adError) {
                                        // A failed mediation banner is replaced by a fixed
                                        // standard-size Google Mobile Ads banner using the ADX
                                        // unit ID.
                                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);

                                    }

                                    @Override
                                    public void onBannerClicked(ATAdInfo entity) {

                                    }

                                    @Override
                                    public void onBannerShow(ATAdInfo atAdInfo) {

                                    }

                                    @Override
                                    public void onBannerClose(ATAdInfo entity) {
                                        // Removes the closed banner from its parent, which leaves
                                        // the container without an ad.
                                        if (mBannerView != null && mBannerView.getParent() != null)
                                            ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);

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
                            case MEDIATION_IRONSORCE:
                                // IronSource is initialized for the banner unit before
                                // createBanner is called; the view is then inserted at index 0,
                                // ahead of anything already in the container.
                                IronSource.init(Tool_FontActivity.this,MainApplication.getLinkInstance().getISAppKey(), IronSource.AD_UNIT.BANNER);
                                banner = IronSource.createBanner(Tool_FontActivity.this,ISBannerSize.LARGE);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                adContainerView.addView(banner,0,params);
                                banner.setBannerListener(new BannerListener() {
                                    @Override
                                    public void onBannerAdLoaded() {

                                    }

                                    @Override
                                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                                        // loadBanner changes the view tree, so the fallback is run
                                        // on the UI thread whichever thread delivers this
                                        // callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);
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
                                playadView = new com.facebook.ads.AdView(Tool_FontActivity.this, ToolPrefAds.newInstance(Tool_FontActivity.this).getAudienceBannerID(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener(){
                                    @Override
                                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                        loadBanner(MainApplication.getLinkInstance().getADXBannerID(),false);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Unlike the other networks, this view is added only after
                                        // a successful load, and clearing first means it replaces
                                        // anything the container held.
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
                                // The listener travels in the load config, so it is in place
                                // before the request starts.
                                com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = playadView.buildLoadAdConfig().withAdListener(adListener).build();
                                playadView.loadAd(loadAdConfig);
                                break;
                            case ADX_WATERFALL:
                                // This is the only path that requests an adaptive size; every
                                // fallback uses the fixed banner size.
                                loadBanner(MainApplication.getLinkInstance().getADXBannerID(),true);
                                break;
                        }

                    }
                }
        );

    }

    /**
     * Creates a new Google Mobile Ads banner, stores it in the static adView and swaps out
     * whatever the container held. With isAdaptive true the size comes from getAdSize; otherwise
     * the standard banner size is used.
     */
    private void loadBanner(String unitID, boolean isAdaptive) {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(unitID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        if(isAdaptive)
            adView.setAdSize(adSize);
        else
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // A container that has not been measured yet reports 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0f)
            adWidthPixels = outMetrics.widthPixels;
        // The adaptive size API takes dp, so pixels are divided by density; for example, a 1080 px
        // container at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Lowercasing first gives 'A' and 'a' the same styled glyph. The loop reads indexes 0 to 43,
     * so Tool_StyleText.a must hold at least 44 entries.
     */
    public void makeStylishOf(CharSequence text) {

        String[] fonts = new String[44];
        char[] letter=text.toString().toLowerCase().toCharArray();
        for (int i = 0; i < 44; i++) {
            fonts[i]=applyStyle(letter,Tool_StyleText.a[i]);
        }

        styleTheFont(fonts);
    }

    /**
     * Maps each character by its offset from 'a' (code 97). Offsets 0–25 pick style[offset], so
     * style needs 26 entries, and everything else (digits, spaces, punctuation, non-ASCII letters)
     * is copied unchanged. Example: "b2" gives style[1] followed by "2".
     */
    private String applyStyle(char[] letter, String[] style) {
        StringBuffer newstyle = new StringBuffer();
        for (int i = 0; i < letter.length; i++) {
            if (letter[i] - 97 >= 0 && letter[i] - 97 <= 25)
                newstyle.append(style[letter[i] - 97]);
            else
                newstyle.append(letter[i]);
        }
        return newstyle.toString();
    }

    private void styleTheFont(String[] fonts) {
        ToolModelFontList.clear();
        // This checks the field, not the styled strings. Empty or whitespace-only text leaves the
        // list empty and sets no new adapter; the shown one is told its list emptied.
        fontText=etText.getText().toString().trim();
        if(!fontText.isEmpty()){
            // One model is made per style, in style order, so row i shows style i; only fontText
            // is filled.
            for (int i = 0; i < 44; i++) {
                Tool_ModelFont modelFont = new Tool_ModelFont();
                modelFont.fontText =fonts[i];

                ToolModelFontList.add(modelFont);
            }

            // Every non-empty pass makes a new layout manager and adapter instead of updating the
            // existing adapter.
            rvStylishFonts.setLayoutManager(new LinearLayoutManager(Tool_FontActivity.this, LinearLayoutManager.VERTICAL, false));

            rvStylishFonts.setAdapter(new Tool_AdapterFont(Tool_FontActivity.this, ToolModelFontList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }

            }));

        } else if (rvStylishFonts.getAdapter() != null) {
            rvStylishFonts.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {

        // When the back-press ad is enabled, the activity closes only from the ad's close
        // callback; otherwise it finishes at once. super.onBackPressed is never called, so
        // finish() is the only way out here.
        if(MainApplication.getLinkInstance().getBackPress()){
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    Tool_FontActivity.this.finish();
                }
            },Tool_FontActivity.this);
        }else
            Tool_FontActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad SDKs resume after the activity itself resumes; onPause mirrors this by pausing
        // the banner before super.onPause.
        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Destroys whichever banners this or an earlier instance left in the static fields.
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
    }
}
