/*
 * Shows a full-width text field at the top of the screen with the soft keyboard forced visible. It
 * reports its state through KT_UtilsApp.isSearchOpen and the static SearchAct handle. The flag is
 * set in onCreate, cleared on back, pause and destroy, and losing window focus finishes the
 * screen.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.ironsource.mediationsdk.IronSource;

public class IKT_SearchActivity extends AppCompatActivity {
    /**
     * Static handle to the running instance, set in onCreate and cleared on back.
     */
    public static Activity SearchAct;
    private EditText text;

    public final EditText getText() {
        return this.text;
    }

    public final void setText(EditText text) {
        this.text = text;
    }

    /**
     * Clears the open flag and hides the keyboard for the text field, then finishes and sends the
     * whole task to the background.
     */
    public void onBackPressed() {
        KT_UtilsApp.isSearchOpen = false;
        SearchAct = null;
        ((InputMethodManager) this.getSystemService("input_method")).hideSoftInputFromWindow(this.text.getWindowToken(), 0);
        this.finish();
        this.moveTaskToBack(true);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ikt_searchactivity);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        SearchAct = this;
        this.text = this.findViewById(R.id.edtTextForActivitySearch);
        // Edits the window's layout attributes in place to pin it to the top edge at full width.
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.TOP;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        KT_UtilsApp.isSearchOpen = true;
    }

    public void onDestroy() {
        KT_UtilsApp.isSearchOpen = false;
        super.onDestroy();
    }

    public void onPause() {
        KT_UtilsApp.isSearchOpen = false;
        super.onPause();
        IronSource.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    /**
     * Any loss of focus, such as another window coming to the front, closes the screen.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            this.finish();
        }

    }
}
