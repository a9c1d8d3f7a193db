package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.KeyboardScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterAppItem;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite.Tool_HelperSong;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the keyboard screens' jobs rest on, across a new process where it matters. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardScreenRulesTest {

    @Before
    public void newProcess() {
        start();
    }

    @After
    public void backgroundWorkDone() throws InterruptedException {
        settle();
    }

    @Test
    public void ringtoneCatalogueIsSeededOncePerVersion() throws Exception {
        tap(openMain(), R.id.kringtone, IKT_ListRingtoneActivity.class);
        await("seeded", () -> prefs().getInt("lastVersion", 0) == 9);
        Tool_HelperSong songs = new Tool_HelperSong(app());
        List<Tool_AdapterAppItem> rows = songs.getItemByCat("1");
        assertEquals(26, rows.size());
        for (Tool_AdapterAppItem row : rows) {
            String name = row.fileName.substring(0, row.fileName.lastIndexOf('.'));
            assertNotEquals(row.dText, 0, app().getResources().getIdentifier(name, "raw", app().getPackageName()));
        }
        songs.addFavourites("Pro max");

        tap(openMain(), R.id.kringtone, IKT_ListRingtoneActivity.class);
        drain();
        assertEquals("same version: not seeded again", "1", songs.getFavByShowName("Pro max"));

        prefs().edit().putInt("lastVersion", 8).commit();
        tap(openMain(), R.id.kringtone, IKT_ListRingtoneActivity.class);
        await("seeded again", () -> prefs().getInt("lastVersion", 0) == 9);
        drain();
        assertEquals("0", songs.getFavByShowName("Pro max"));
        assertEquals(26, songs.getItemByCat("1").size());
    }

    static View language(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void savedLanguagesOutliveANewProcessAndTheKeyboardReadsThemBack() {
        prefs().edit().putString("SelectedLanguages", "[\"English.0\",\"French.11\"]").putInt("CurrLang", 11)
                .putInt("SelectLang", 1).putStringSet("templates", Collections.singleton("See you")).commit();
        IKT_ListLanguageActivity screen = tap(openOption(), R.id.slanguage, IKT_ListLanguageActivity.class);
        // the entry screen's first-run defaults did not replace what was saved
        assertEquals("[\"English.0\",\"French.11\"]", prefs().getString("SelectedLanguages", null));
        assertEquals(Collections.singleton("See you"), prefs().getStringSet("templates", null));
        ListView list = screen.findViewById(R.id.lvLangForActivityLang);
        assertTrue(((CheckBox) language(list, 11).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
        assertFalse(((CheckBox) language(list, 1).findViewById(R.id.cbSelLangForLanInflater)).isChecked());

        language(list, 0).findViewById(R.id.tvNameForLangItem).performClick();
        View french = language(list, 11);
        french.findViewById(R.id.tvNameForLangItem).performClick();
        // the last language left cannot be taken off
        assertTrue(((CheckBox) french.findViewById(R.id.cbSelLangForLanInflater)).isChecked());
        assertEquals("[\"French.11\"]", prefs().getString("SelectedLanguages", null));
        language(list, 14).findViewById(R.id.tvNameForLangItem).performClick();
        assertEquals("[\"French.11\",\"German.14\"]", prefs().getString("SelectedLanguages", null));

        freshProcess();
        showKeyboard();
        assertEquals(Arrays.asList("French.11", "German.14"), KT_UtilsApp.langueges);
        assertEquals(2, KT_UtilsApp.mainAdapter.getCount());
        assertEquals(14, KT_UtilsApp.CurrentLang);
        assertEquals(1, KT_UtilsApp.selectedLang);
        assertEquals("German", KT_UtilsApp.selectLangName);
    }

    @Test
    public void savedTogglesAndHeightOutliveANewProcessAndHeightBandsApply() {
        int third = app().getResources().getDisplayMetrics().heightPixels / 3;
        prefs().edit().putBoolean("soundEnable", false).putInt("keyboardHeight", third + 50)
                .putInt("progressDefault", 70).putInt("theme_no", 16).commit();
        IKT_KeyboardSettingActivity settings = tap(openOption(), R.id.ksetting, IKT_KeyboardSettingActivity.class);
        assertFalse(((CheckBox) settings.findViewById(R.id.cbSoundKeyPressForSetting)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.cbVibrateKeyPressForSetting)).isChecked());

        IKT_AdjustHeightActivity height = tap(settings, R.id.goKeyboardHeight, IKT_AdjustHeightActivity.class);
        SeekBar bar = height.findViewById(R.id.seekBarHeight);
        View preview = height.findViewById(R.id.imglivekeyboard);
        assertEquals(70, bar.getProgress());
        assertEquals(third + 50, preview.getLayoutParams().height);
        assertEquals(R.drawable.ikt_imgkbd_17, shadowOf(preview.getBackground()).getCreatedFromResId());

        int[][] bands = {{10, -20}, {30, 0}, {55, 60}, {80, 110}, {100, 160}};
        for (int[] band : bands) {
            bar.setProgress(band[0]);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            int expected = third + KT_UtilsApp.pxFromDp(app(), band[1]);
            assertEquals(expected, preview.getLayoutParams().height);
            assertEquals(expected, prefs().getInt("keyboardHeight", -1));
        }

        freshProcess();
        showKeyboard();
        assertEquals(third + KT_UtilsApp.pxFromDp(app(), 160), KT_KeyboardUtils.keyboardView.getKeyboard().getHeight());
        assertEquals(100, KT_UtilsApp.progressDefault);
    }

    @Test
    public void savedThemeNumberIsMarkedAndUsedInANewProcess() throws Exception {
        pickTheme(openThemes(), 7);
        freshProcess();
        IKT_ListThemeActivity themes = openThemes();
        assertTrue(checked(themes, 7));
        assertFalse(checked(themes, 0));

        pickTheme(themes, 0);
        showKeyboard();
        assertEquals(0, KT_UtilsApp.selectedThemeNo);
        assertEquals(themeColour(0), keyboardBackgroundColour());
    }
}
