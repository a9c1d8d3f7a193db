/*
 * Acts as a screen with no visible content that asks the user to make this app the default
 * launcher. If it already is the default, the activity finishes at once. Otherwise it shows
 * launcherdefaultdia_ILT and finishes after either choice, first passing a confirm to
 * selectDefaultLauncher.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appdialog_ILT.launcherdefaultdia_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

public class dialogdefaultactivity_ILT extends AppCompatActivity {

    private String TAG = dialogdefaultactivity_ILT.class.getSimpleName();
    launcherdefaultdia_ILT launcherdefaultILT;
    utilsapp_ILT iosUtilsappILT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iosUtilsappILT = new utilsapp_ILT();
        init();
    }

    private void init() {
        // No content view is set; the activity exists only to host the dialog.
        if (!iosUtilsappILT.isMyAppLauncherDefault(this)) {
            launcherdefaultILT = new launcherdefaultdia_ILT(this);
            launcherdefaultILT.showDialog(new interfaceapp_ILT.OnDefaultLauncherClick() {
                @Override
                public void onDefaultLauncher() {
                    // selectDefaultLauncher runs before finish, while this activity is still a
                    // usable context.
                    iosUtilsappILT.selectDefaultLauncher(dialogdefaultactivity_ILT.this);
                    finish();
                }

                @Override
                public void onDismissDialog() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog is created only when the app was not already the default, so it can be null
        // here.
        if (launcherdefaultILT != null) {
            launcherdefaultILT.dismissDialog();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.ironsource.mediationsdk.IronSource.onResume(this);
    }
}
