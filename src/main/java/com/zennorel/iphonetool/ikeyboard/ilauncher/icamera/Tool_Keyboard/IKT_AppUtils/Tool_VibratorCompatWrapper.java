/*
 * Lazily creates one shared holder of the system vibrator and fires one-shot vibrations of a given
 * length. It uses the default amplitude on API 26 and above, and the older millisecond call below
 * that.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * One shared vibrator for key presses, using VibrationEffect where the platform has it.
 */
public class Tool_VibratorCompatWrapper {
    private static Tool_VibratorCompatWrapper sInstance;
    private final Vibrator mVibrator;

    private Tool_VibratorCompatWrapper(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static Tool_VibratorCompatWrapper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored rather than the caller's, because the instance
            // lasts for the whole process.
            sInstance = new Tool_VibratorCompatWrapper(context.getApplicationContext());
        }
        return sInstance;
    }

    public void vibrate(long ms) {
        if (Build.VERSION.SDK_INT >= 26) {
            mVibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            mVibrator.vibrate(ms);
        }
    }
}
