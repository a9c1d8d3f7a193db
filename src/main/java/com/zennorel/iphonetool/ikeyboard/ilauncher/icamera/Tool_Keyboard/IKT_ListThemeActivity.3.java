package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;

/*
 * Holds the theme-selection state of the activity and the list click handling
 * that switches the chosen theme flag on and the others off, then applies the theme.
 */
public class IKT_ListThemeActivity extends AppCompatActivity {
    /**
     * Click listener for the theme list. A click does not change any flag straight away; it goes
     * through MainApplication.showAd first. As an inner class, it reads and writes the flags of
     * the enclosing activity instance.
     */
    public class ThemeAdapter implements AdapterView.OnItemClickListener {
        ThemeAdapter() {}

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // The theme is applied only once the ad has been closed
                MainApplication.showAd(new ToolAdClose() {
                    @Override
                    public void onClosedClicked() {
                        // Runs when the ad closes, not at click time, so str is read from the
                        // activity at that later moment. If str changes between the click and the
                        // close, the newer value is what gets passed on. position, adapterView,
                        // view and id are captured by this callback. That is why position is final
                        // and the other three must stay effectively final.
                        onItemClickThemeFragment(position,adapterView,view,id,str);

                    }
                }, IKT_ListThemeActivity.this);
            }
        /**
         * Leaves exactly one of booleanTheme0 to booleanTheme16 true: the one whose number equals
         * position. It then calls setTheme once with the same adapterView, view, position and id.
         * For example, position 4 sets booleanTheme4 true and the other sixteen false, then calls
         * setTheme with 4. A position below 0 or above 16 matches no branch, so every flag keeps
         * its old value and setTheme is not called. The str parameter is not read here.
         */
        public void onItemClickThemeFragment(int position, AdapterView adapterView, View view, long id, String str) {
            // The branches are separate if statements rather than an else-if chain. Because
            // position does not change inside the method, at most one of them runs. Adding a theme
            // needs a new flag, a new branch here, and a false assignment for the new flag in
            // every existing branch. Without all three, two flags can end up true together.
            if (position == 0) {
                IKT_ListThemeActivity.this.booleanTheme0 = true;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                // The flags are updated before setTheme is called, so anything it reaches that
                // reads them sees the new selection rather than the previous one.
                setTheme(adapterView,view,position,id);
            }
            if (position == 1) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = true;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 2) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = true;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 3) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = true;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 4) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = true;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 5) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = true;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 6) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = true;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 7) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = true;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 8) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = true;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 9) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = true;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 10) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = true;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 11) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = true;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 12) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = true;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 13) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = true;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 14) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = true;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 15) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = true;
                IKT_ListThemeActivity.this.booleanTheme16 = false;

                setTheme(adapterView,view,position,id);
            }
            if (position == 16) {
                IKT_ListThemeActivity.this.booleanTheme0 = false;

                IKT_ListThemeActivity.this.booleanTheme1 = false;
                IKT_ListThemeActivity.this.booleanTheme2 = false;
                IKT_ListThemeActivity.this.booleanTheme3 = false;
                IKT_ListThemeActivity.this.booleanTheme4 = false;
                IKT_ListThemeActivity.this.booleanTheme5 = false;
                IKT_ListThemeActivity.this.booleanTheme6 = false;
                IKT_ListThemeActivity.this.booleanTheme7 = false;
                IKT_ListThemeActivity.this.booleanTheme8 = false;
                IKT_ListThemeActivity.this.booleanTheme9 = false;

                IKT_ListThemeActivity.this.booleanTheme10 = false;
                IKT_ListThemeActivity.this.booleanTheme11 = false;
                IKT_ListThemeActivity.this.booleanTheme12 = false;
                IKT_ListThemeActivity.this.booleanTheme13 = false;
                IKT_ListThemeActivity.this.booleanTheme14 = false;
                IKT_ListThemeActivity.this.booleanTheme15 = false;
                IKT_ListThemeActivity.this.booleanTheme16 = true;

                setTheme(adapterView,view,position,id);
            }
        }
    }
    /**
     * There is one flag per list position, 0 to 16. All start false, so no flag is true until a
     * theme has been picked in this activity instance. The declaration order has no effect. These
     * are instance fields, so they start false again in every new instance of the activity.
     */
    boolean booleanTheme0 = false;
    boolean booleanTheme1 = false;
    boolean booleanTheme10 = false;
    boolean booleanTheme11 = false;
    boolean booleanTheme12 = false;
    boolean booleanTheme13 = false;
    boolean booleanTheme14 = false;
    boolean booleanTheme15 = false;
    boolean booleanTheme16 = false;
    boolean booleanTheme2 = false;
    boolean booleanTheme3 = false;
    boolean booleanTheme4 = false;
    boolean booleanTheme5 = false;
    boolean booleanTheme6 = false;
    boolean booleanTheme7 = false;
    boolean booleanTheme8 = false;
    boolean booleanTheme9 = false;




    /**
     * This is passed through to onItemClickThemeFragment when the ad closes. It has no
     * initializer, so it holds null until something assigns it.
     */
    String str;
}
