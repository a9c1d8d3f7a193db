/*
 * Shows a titleless dialog with a transparent background and the diaitadsshow layout. The Builder
 * holds the activity and the cancel flag, and build() creates the dialog, shows it at once and
 * only then returns the wrapper. The Builder's dismiss() acts on the shared dialog from outside.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

/**
 * Dialog and activity are static, so every instance shares one dialog. Each build() replaces it,
 * and dismiss() acts on the newest.
 */
public class Tool_AdShowDia {

    private boolean cancel;
    private static Activity activity;
    private static Dialog dialog;

    private Tool_AdShowDia(Builder builder) {
        this.activity = builder.activity;
        this.cancel = builder.cancel;
    }

    public static class Builder {
        private Activity activity;
        private boolean cancel;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Tool_AdShowDia build() {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // When cancel is false, which is the default if isCancellable is never called, back
            // presses and outside taps do not close the dialog.
            dialog.setCancelable(cancel);

            dialog.setContentView(R.layout.diaitadsshow);
            // The dialog is already on screen before the Tool_AdShowDia object is created, so
            // calling build() is what displays it.
            dialog.show();
            return new Tool_AdShowDia(this);
        }
        public void dismiss(){
            // The check skips dismiss when the shared dialog is not on screen, for example after
            // an earlier dismiss.
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}
