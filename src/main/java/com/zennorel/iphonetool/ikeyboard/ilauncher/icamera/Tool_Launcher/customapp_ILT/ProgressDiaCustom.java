/*
 * Holds one Dialog whose only content is a ProgressBar. show and dismiss check the dialog's state
 * first, so calling either one twice does nothing, and show does nothing once the activity is
 * finishing.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Loading spinner on a transparent, non-cancelable dialog.
 */
public class ProgressDiaCustom {
    private Activity activity;
    private Dialog dialog;

    public ProgressDiaCustom(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back presses and outside touches cannot close it, so dismiss must be called.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        // A finishing activity's window may be going away, so nothing is shown for it.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
