/*
 * When created, the service prepares layout parameters for a full-screen, non-focusable,
 * translucent overlay window anchored at the top, and it gets the window manager. Binding is not
 * supported: onBind returns null.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

public class notifyserviceoverlay_ILT extends Service {
    private WindowManager mWindowManager;
    WindowManager.LayoutParams params;

    @Override
    public void onCreate() {
        super.onCreate();
        // MATCH_PARENT in both directions covers the whole screen. FLAG_NOT_FOCUSABLE leaves key
        // input to the windows below.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, // overlay window type required since Android 8.0
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
