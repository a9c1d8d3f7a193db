/*
 * Onboarding screen shown before the main launcher. Tapping get-started shows an ad. Once the ad
 * closes, the screen saves the default-wallpaper preference and applies a bundled wallpaper if the
 * box is checked, then starts mainlauncheractivity_ILT and finishes. onCreate requests the ad,
 * then finds the views, then wires the button. onPause and onDestroy cancel MainApplication's
 * pending ad runnable and dismiss adShowing, and onPause and onResume forward the lifecycle to
 * IronSource.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;

public class wallpaperactivity_ILT extends AppCompatActivity {

    //Create object class
    private  utilsapp_ILT iosUtilsappILT;
    private  PreferManager iosPreferManager;

    //Create object RelativeLayout
    private RelativeLayout loutList;

    //Create object ImageView
    private ImageView imgWallpaper;
    private ImageView btnGetStarted;

    //Create object CheckBox
    private CheckBox chkUseWallpaper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaperactivity_ilt);

        // The ad is requested at creation, before the button can be tapped. The click handler
        // later shows it through MainApplication.showAd.
        MainApplication.loadAd(wallpaperactivity_ILT.this);

        //Class object initialize
        iosUtilsappILT = new utilsapp_ILT();
        iosPreferManager = new PreferManager(wallpaperactivity_ILT.this);
        //call FindViewById...
        FindViewById();

        //call method
        init();
    }

    /**
     * Must run after setContentView and before init, because init dereferences loutList and
     * btnGetStarted, which are looked up here.
     */
    private void FindViewById()
    {
        loutList = findViewById(R.id.loutList);
        imgWallpaper = findViewById(R.id.imgWallpaper);
        chkUseWallpaper = findViewById(R.id.chkUseWallpaper);
        btnGetStarted = findViewById(R.id.btnGetStarted);
    }

    private void init () {

        iosUtilsappILT.setStatusBarHeight(wallpaperactivity_ILT.this,loutList);

        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        // The preference is written before the wallpaper is applied, and only when
                        // the box is checked. Leaving it unchecked touches neither the preference
                        // nor the current wallpaper.
                        if(chkUseWallpaper.isChecked()){
                            iosPreferManager.setDefaultWallpaper(true);
                            setWallpaper();
                        }
                        // Navigation happens whether or not the wallpaper was applied. finish
                        // removes this screen from the back stack, so Back from the launcher does
                        // not return here.
                        Intent intent = new Intent(wallpaperactivity_ILT.this, mainlauncheractivity_ILT.class);
                        startActivity(intent);
                        finish();
                    }
                },wallpaperactivity_ILT.this);


            }
        });
    }

    public  void setWallpaper(){
        try {
            WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
            // setResource replaces the system wallpaper with the bundled drawable. An IOException
            // is printed and setWallpaper returns normally, so the caller still navigates on.
            wm.setResource(R.drawable.itl_iphonewallpaper);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
        // The pending ad runnable is removed only when both MainApplication.handlerad and
        // runnablead are set, since either may be null.
        if(MainApplication.handlerad!=null){
            if(MainApplication.runnablead!=null){
                MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
            }
        }
        // adShowing is dismissed when present, so it does not stay up over a paused screen.
        if(MainApplication.adShowing!=null){
            MainApplication.adShowing.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onPause cleanup, so the ad runnable and adShowing are also cleared when the
        // activity is destroyed.
        if(MainApplication.handlerad!=null){
            if(MainApplication.runnablead!=null){
                MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
            }
        }
        if(MainApplication.adShowing!=null){
            MainApplication.adShowing.dismiss();
        }
    }
}
