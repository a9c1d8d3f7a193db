/*
 * On any intent it receives, this broadcast receiver creates a PreferManager for the context and
 * opens dialogdefaultactivity_ILT.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.receiveralarm_ILT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.dialogdefaultactivity_ILT;

public class alarmstart_ILT extends BroadcastReceiver {

    private static String TAG = alarmstart_ILT.class.getSimpleName();
    private PreferManager iosPreferManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        iosPreferManager = new PreferManager(context);
        openDefaultLauncherDialog(context);
    }

    private void openDefaultLauncherDialog(Context context) {

        Intent mainintent = new Intent(context, dialogdefaultactivity_ILT.class);
        // A receiver's context has no activity task of its own, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        mainintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainintent);

    }
}
