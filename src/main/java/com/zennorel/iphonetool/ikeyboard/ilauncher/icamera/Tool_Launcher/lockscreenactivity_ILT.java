/*
 * Shows a full-screen lock screen that hosts the control center fragment in frameLayout, with a
 * flag telling the fragment to show swipe info. A tap or an upward swipe on that frame, reported
 * by SwipeDetector, opens the main launcher activity and finishes this one. Write-settings results
 * are passed to the hosted fragment, Back presses are ignored, and IronSource is told about pause
 * and resume.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.fragcontrolcenter_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.SwipeDetector;
import com.ironsource.mediationsdk.IronSource;

public class lockscreenactivity_ILT extends AppCompatActivity {

    //control
    private RelativeLayout loutRoot;
    private RelativeLayout loutList;
    private FrameLayout frameLayout;
    private static String TAG = "lockscreenactivity_ILT";


    private utilsapp_ILT iosUtilsappILT;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hiding devices statusbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature and these window flags are set before setContentView, because
        // Android requires window features to be requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //let the window extend outside the screen limits
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.lockscreenactivity_ilt);
        //Init Device
        iosUtilsappILT = new utilsapp_ILT();
        //ui components find id
        FindViewById();
        //init main logic
        init();

    }

    private void FindViewById() {
        loutRoot = findViewById(R.id.loutRoot);
        loutList = findViewById(R.id.loutList);
        frameLayout =findViewById(R.id.frameLayout);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {

        loadControlCenterFragment();

        // Of the gesture callbacks, only onClick and onSwipeUp navigate away. The rest just call
        // their SwipeDetector defaults.
        frameLayout.setOnTouchListener(new SwipeDetector(lockscreenactivity_ILT.this) {
            @Override
            public void onClick() {
                super.onClick();
                moveToMainActivity();
            }

            @Override
            public void onDoubleClick() {
                super.onDoubleClick();
            }

            @Override
            public void onLongClick() {
                super.onLongClick();
            }

            @Override
            public void onSwipeUp() {
                super.onSwipeUp();
                moveToMainActivity();
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
            }
        });

    }


    private void loadControlCenterFragment() {
        fragcontrolcenter_ILT controlCenterFragment = new fragcontrolcenter_ILT();
        //Add parameter for check that fragment opened from lockscreenactivity so show swipe info
        Bundle bundle = new Bundle();
        bundle.putBoolean(stringapp_ILT.IS_SHOW_SWIPE_INFO, true);
        controlCenterFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, controlCenterFragment);
        // replace swaps out any fragment already in frameLayout, so the screen holds exactly one
        // control center instance.
        fragmentTransaction.commit();

    }

    public void moveToMainActivity() {
        Intent intent = new Intent(lockscreenactivity_ILT.this, mainlauncheractivity_ILT.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //forward the write settings result to the control center fragment
        if (requestCode == utilsapp_ILT.CODE_WRITE_SETTINGS_PERMISSION) {
            // The fragment in frameLayout is the one added by loadControlCenterFragment, and it
            // receives the write-settings result directly. super is skipped for that code, and all
            // other codes go to super.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    //back press is ignored
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        // IronSource is given the activity's pause and resume, matching the calls in the
        // permission activity.
        super.onPause();
        IronSource.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);

    }
}
