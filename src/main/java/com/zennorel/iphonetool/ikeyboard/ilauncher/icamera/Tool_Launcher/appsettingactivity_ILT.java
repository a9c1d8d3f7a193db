/*
 * Acts as a settings entry screen whose destination is chosen by intent extras. initIntentParams
 * reads the navigation target and the toolbar button style, defaulting to SETTINGS_HOME and
 * NAV_BACK. initNavigation then styles the toolbar from the button style, and init routes by the
 * target, either starting mainsettingsactivity_ILT or placing hiddenappfrag_ILT in the frame. The
 * extras must be read first because both later steps depend on those two fields.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.hiddenappfrag_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT.NavigationBtnType;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT.NavigationType;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.settingdevice_ILT.mainsettingsactivity_ILT;

public class appsettingactivity_ILT extends AppCompatActivity {

    private static String TAG = appsettingactivity_ILT.class.getSimpleName();

    private RelativeLayout loutRoot;
    private RelativeLayout loutList;
    private Toolbar toolBar;
    boolean doubleBackToExitPressedOnce = false;

    private utilsapp_ILT iosUtilsappILT;
    /**
     * This is the destination used when the intent carries no NAVIGATION_TYPE extra.
     */
    private NavigationType navigationType = NavigationType.SETTINGS_HOME;
    /**
     * This is the toolbar style used when the intent carries no NAVIGATION_BTN_TYPE extra.
     */
    private NavigationBtnType navigationBtnType = NavigationBtnType.NAV_BACK;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsettingsactivity_ilt);
        iosUtilsappILT = new utilsapp_ILT();

        // The order matters, because initNavigation and init read the fields this call fills.
        initIntentParams();
        FindViewById();
        initNavigation();
        init();
    }

    private void initIntentParams() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(stringapp_ILT.NAVIGATION_TYPE)) {
                    // A key that is present with a null value sets the field to null, which later
                    // turns off routing. A value of another type throws ClassCastException, caught
                    // below, leaving that field and any field not yet read at their defaults.
                    navigationType = (NavigationType) getIntent().getExtras().getSerializable(stringapp_ILT.NAVIGATION_TYPE);
                }
                if (getIntent().getExtras().containsKey(stringapp_ILT.NAVIGATION_BTN_TYPE)) {
                    navigationBtnType = (NavigationBtnType) getIntent().getExtras().getSerializable(stringapp_ILT.NAVIGATION_BTN_TYPE);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void FindViewById() {
        loutRoot = findViewById(R.id.loutRoot);
        loutList = findViewById(R.id.loutList);
    }

    private void initNavigation() {
        toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        // A null button type leaves the toolbar as setSupportActionBar set it up.
        if (navigationBtnType != null) {
            switch (navigationBtnType) {
                case NAV_BACK:
                    getSupportActionBar().setDisplayShowCustomEnabled(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    // The custom back icon is used only when one is returned; otherwise the action
                    // bar's standard up arrow stays.
                    Drawable drawable = iosUtilsappILT.getBackDrawable(this);
                    if (drawable != null) {
                        getSupportActionBar().setHomeAsUpIndicator(drawable);
                    }
                    // Tapping the toolbar's navigation button runs the same back handling as the
                    // back key.
                    toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                    break;
                case NAV_BLANK:
                    // NAV_BLANK keeps the toolbar but shows neither a title nor an up button.
                    getSupportActionBar().setDisplayShowCustomEnabled(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    break;
            }
        }
    }


    private void init() {
        goToFragment(navigationType);
    }


    private void goToFragment(NavigationType navType) {
        // A null target does nothing, so the frame stays empty.
        if (navType != null) {
            Fragment fragment = null;
            switch (navType) {
                case SETTINGS_HOME:
                    // Settings home is a separate activity, and this one is not finished, so it
                    // stays beneath that activity in the task.
                    startActivity(new Intent(this, mainsettingsactivity_ILT.class));
                    break;
                case HIDDEN_LIST:
                    fragment = new hiddenappfrag_ILT();
                    break;
                // Any other NavigationType value gets no fragment and causes no change on screen.
                default:
                    fragment = null;
                    break;
            }
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment replaces whatever is in frameLayout without being added to the back
                // stack, so back leaves the activity instead of removing the fragment.
                fragmentTransaction.replace(R.id.frameLayout, fragment);
                fragmentTransaction.commit();
            }
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the IronSource mediation SDK.
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.ironsource.mediationsdk.IronSource.onResume(this);
    }
}
