package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImeKeysRulesTest {

    /**
     * One-shot shift ends after one letter (at once; in the three-key layout after the 800 ms multi-tap window, so
     * every tap of that letter stays upper-case); caps lock holds; with auto-capitals off, shift itself is a lock.
     */
    @Test
    public void shiftOneShotVersusLock() {
        KeyboardImeHarness.prefs().edit().putInt("layout", 1).commit();
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.press(-1);
        h.assertShows(R.xml.caps_eng_default_querty3key0);
        h.tap('Q', 2);
        assertEquals("W", h.text());
        h.assertShows(R.xml.caps_eng_default_querty3key0);
        h.idleFor(800);
        h.assertShows(R.xml.eng_default_querty3key0);
        h.tap('q', 3);
        assertEquals("We", h.text());
        h.press(-1).press(-978903);
        h.assertShows(R.xml.capson_eng_default_querty3key0);
        h.tap('A', 1).idleFor(900).tap('A', 1).idleFor(900);
        assertEquals("WeAA", h.text());
        h.assertShows(R.xml.capson_eng_default_querty3key0);

        KeyboardImeHarness.prefs().edit().putInt("layout", 0).putBoolean("capsEnable", false).commit();
        h = KeyboardImeHarness.start();
        h.press(-1);
        h.assertShows(R.xml.capson_eng_default_querty0);
        h.type("OK").press(-1);
        h.assertShows(R.xml.eng_default_querty0);
        h.type("a.b");
        assertEquals("OKa.b", h.text());
    }

    /** Delete takes a letter or any other single character, a whole emoji (surrogate pair), nothing from an empty field. */
    @Test
    public void deleteIsEmojiSafe() {
        String[][] cases = {{"x1", "x"}, {"x!", "x"}, {"x\uD83D\uDE00", "x"}, {"\uD83D\uDE00\uD83D\uDE03", "\uD83D\uDE00"},
                {"1\uD83D\uDE00", "1"}, {"\uD83D\uDE00", ""}, {"", ""}};
        for (String[] c : cases) {
            KeyboardImeHarness h = KeyboardImeHarness.created(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
            h.field.setText(c[0]);
            h.field.setSelection(c[0].length());
            h.startInput().press(-5);
            assertEquals(c[0], c[1], h.text());
        }
    }

    /** Delete with the cursor at the start of the text deletes nothing, and the next key is typed. */
    @Test
    public void deleteAtTheStartKeepsTheNextKey() {
        KeyboardImeHarness h = KeyboardImeHarness.created(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
        h.field.setText("ab");
        h.field.setSelection(0);
        h.startInput().press(-5).type("c");
        assertEquals("cab", h.text());
    }

    /**
     * The saved language and layout are loaded before the first input view of a process is built, so the
     * view the system asks for first already has them.
     */
    @Test
    public void firstInputViewUsesSavedSettings() {
        KT_UtilsApp.CurrentLang = 0;
        KT_UtilsApp.flg_lang_change = 0;
        KeyboardImeHarness.prefs().edit().putInt("CurrLang", 31).putInt("layout", 1).commit();
        KeyboardImeHarness h = KeyboardImeHarness.created(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
        h.beginInput();
        h.service.onCreateInputView();
        h.assertShows(R.xml.russian_default_querty3key5);
    }
}
