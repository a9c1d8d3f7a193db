package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.app.Activity;
import android.os.Bundle;

/**
 * Disabled HOME target. It is enabled only for a moment so that a HOME intent brings up the
 * home-app chooser; if it is ever started, it closes at once.
 */
public class resethomeactivity_ILT extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
