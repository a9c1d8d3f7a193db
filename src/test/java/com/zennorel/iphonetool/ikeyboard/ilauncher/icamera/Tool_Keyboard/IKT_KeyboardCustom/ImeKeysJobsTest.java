/*
 * Robolectric tests of the custom keyboard input method, each starting a KeyboardImeHarness on a
 * text field and driving it with key codes (press) and characters (type). They then read the
 * field's text and the keyboard XML resource on show (assertShows). Settings are written to the
 * harness preferences before start, so the newly started service reads them. Two Robolectric
 * shadows record sound effects and stop bitmap decoding from inventing images for missing files. A
 * replaced vibrator service records haptic feedback, so the sound, vibration and preview test can
 * tell which feedback each setting allows.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import static android.view.HapticFeedbackConstants.KEYBOARD_TAP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemVibrator;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class ImeKeysJobsTest {

    /** Letters are committed as typed; under a one-shot shift the next letter comes out upper-case, then lower again. */
    @Test
    public void typesLettersUpperCasedUnderShift() {
        // With no saved layout or language, English starts on eng_default_querty0.
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.assertShows(R.xml.eng_default_querty0);
        // After "hi ", pressing -1 shows the caps keyboard; one "B" later the plain keyboard is
        // back.
        h.type("hi ").press(-1);
        h.assertShows(R.xml.caps_eng_default_querty0);
        h.type("B");
        h.assertShows(R.xml.eng_default_querty0);
        h.type("ye");
        assertEquals("hi Bye", h.text());
    }

    /** Shift twice locks capitals until shift again; a full stop or Enter in a plain field arms shift for one letter. */
    @Test
    public void shiftCapsLockAndAutoCapitals() {
        KeyboardImeHarness h = KeyboardImeHarness.start(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_NULL);
        // Trace: -1 then -978903 shows capson, which stays through "OK"; -1 then leaves it, and
        // "a" comes out lower-case. The full stop arms shift (caps keyboard), "B" spends it, and
        // -4 in this multi-line field with IME_NULL inserts a newline and arms it again, so "Do"
        // starts upper-case.
        h.press(-1).press(-978903);
        h.assertShows(R.xml.capson_eng_default_querty0);
        h.type("OK");
        h.assertShows(R.xml.capson_eng_default_querty0);
        h.press(-1).type("a.");
        h.assertShows(R.xml.caps_eng_default_querty0);
        h.type(" Bc").press(-4);
        h.assertShows(R.xml.caps_eng_default_querty0);
        h.type("Do");
        assertEquals("OKa. Bc\nDo", h.text());
    }

    /** Enter performs the field's editor action; in a field without one it sends Enter. */
    @Test
    public void enterPerformsEditorAction() {
        // Each action gets a fresh harness; the listener must receive exactly one call carrying
        // that action id.
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND};
        for (int action : actions) {
            KeyboardImeHarness h = KeyboardImeHarness.start(InputType.TYPE_CLASS_TEXT, action);
            List<Integer> got = new ArrayList<>();
            h.field.setOnEditorActionListener((v, a, e) -> got.add(a));
            h.press(-4);
            assertEquals(List.of(action), got);
        }
        // A multi-line field with IME_NULL has no editor action, so -4 inserts "\n".
        KeyboardImeHarness h = KeyboardImeHarness.start(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_NULL);
        h.type("a").press(-4);
        assertEquals("a\n", h.text());
    }

    /** 123 opens the number page and its #+= page, the symbol pages page through, ABC returns to the letters. */
    @Test
    public void symbolAndNumberPagesAndBack() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        // Trace: -6003 opens numeric_querty, -1763 moves to numeric_shift_querty, and -2831
        // returns to the letters; -6003 followed by -2830 also returns. Only "1", "=" and "a"
        // reach the field.
        h.press(-6003);
        h.assertShows(R.xml.numeric_querty);
        h.type("1").press(-1763);
        h.assertShows(R.xml.numeric_shift_querty);
        h.type("=").press(-2831);
        h.assertShows(R.xml.eng_default_querty0);
        h.press(-6003).press(-2830);
        h.assertShows(R.xml.eng_default_querty0);
        h.type("a");
        assertEquals("1=a", h.text());

        // Layout 1 is the three-key family; its number key is -6002, and from num_querty the code
        // -1762 opens sym_querty.
        KeyboardImeHarness.prefs().edit().putInt("layout", 1).commit();
        h = KeyboardImeHarness.start();
        h.press(-6002);
        h.assertShows(R.xml.num_querty);
        h.press(-1762);
        h.assertShows(R.xml.sym_querty);
        // Forward codes step sym_querty to 1, 2 and 3, and -99255 wraps from 3 back to sym_querty;
        // the backward codes then walk sym_querty, 3, 2, 1 and back again.
        h.press(-978902);
        h.assertShows(R.xml.sym_querty1);
        h.press(-9789020);
        h.assertShows(R.xml.sym_querty2);
        h.press(-972550);
        h.assertShows(R.xml.sym_querty3);
        h.press(-99255);
        h.assertShows(R.xml.sym_querty);
        h.press(-97255);
        h.assertShows(R.xml.sym_querty3);
        h.press(-9789001);
        h.assertShows(R.xml.sym_querty2);
        h.press(-97890);
        h.assertShows(R.xml.sym_querty1);
        h.press(-978901);
        h.assertShows(R.xml.sym_querty);
        h.type("@").press(-2830);
        h.assertShows(R.xml.eng_default_querty3key0);
        h.press(-6002).press(-2831);
        h.assertShows(R.xml.eng_default_querty3key0);
        assertEquals("@", h.text());
    }

    /** Menu > Layout offers five layouts for English; each choice shows its family (letters, numbers, back) and is kept. */
    @Test
    public void chooseEachOfTheFiveLayoutFamilies() {
        // Both arrays are indexed by grid position; position 1 is the three-key family, which uses
        // -6002 and -2831 where the others use -6003 and -2830.
        int[] letters = {R.xml.eng_default_querty0, R.xml.eng_default_querty3key0, R.xml.eng_default_querty0,
                R.xml.eng_default_querty0, R.xml.eng_default_querty0};
        int[] numbers = {R.xml.numeric_querty, R.xml.num_querty, R.xml.layout3_numeric_querty,
                R.xml.right_numeric_querty, R.xml.left_numeric_querty};
        // With capsEnable off, the full stop typed next does not arm shift, so the plain letters
        // keyboard stays on show through the loop.
        KeyboardImeHarness.prefs().edit().putBoolean("capsEnable", false).commit();
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("a.");
        for (int pos : new int[]{1, 2, 3, 4, 0, 1}) {
            h.click(R.id.btnTheme);
            h.service.optionMenus.findViewById(R.id.btnLayout).performClick();
            android.widget.GridView grid = findGrid(h.service.optionMenus);
            assertEquals(5, grid.getAdapter().getCount());
            // The adapter builds the item view for the position and its button is clicked, as a
            // tap on that grid item would do.
            grid.getAdapter().getView(pos, null, grid).findViewById(R.id.btnItemForCustomGrid).performClick();
            h.idle();
            h.assertShows(letters[pos]);
            h.press(pos == 1 ? -6002 : -6003);
            h.assertShows(numbers[pos]);
            h.press(pos == 1 ? -2831 : -2830);
            h.assertShows(letters[pos]);
            // The "layout" preference holds the chosen grid position.
            assertEquals(pos, KeyboardImeHarness.prefs().getInt("layout", -1));
        }
        h.startInput();
        h.assertShows(R.xml.eng_default_querty3key0);
    }

    private static android.widget.GridView findGrid(View v) {
        if (v instanceof android.widget.GridView) {
            return (android.widget.GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.GridView found = findGrid(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The language panel lists the chosen languages; a tap switches the keys and is kept; Layout 2 shows where offered. */
    @Test
    public void switchAmongChosenLanguages() {
        // The panel lists SelectedLanguages in order: row 1 is Arabic.3, row 2 is Russian.31;
        // after picking row 2, CurrLang holds 31 and SelectLang holds the row, 2.
        KeyboardImeHarness.prefs().edit().putBoolean("capsEnable", false)
                .putString("SelectedLanguages", "[\"English.0\",\"Arabic.3\",\"Russian.31\"]").commit();
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("a.");
        pickLanguage(h, 1);
        h.assertShows(R.xml.arabic_default_querty7);
        h.click(R.id.btn_language);
        // The Layout 2 button is hidden for Arabic and shown for Russian.
        assertEquals(View.GONE, h.find(R.id.setKeyboardLay2Btn).getVisibility());
        pickLanguage(h, 2);
        h.assertShows(R.xml.russian_default_querty5);
        h.type("\u044f\u0431.");
        assertEquals("a.\u044f\u0431.", h.text());
        h.click(R.id.btn_language);
        assertEquals(View.VISIBLE, h.find(R.id.setKeyboardLay2Btn).getVisibility());
        h.click(R.id.setKeyboardLay2Btn);
        h.assertShows(R.xml.russian_default_querty3key5);
        assertEquals(31, KeyboardImeHarness.prefs().getInt("CurrLang", -1));
        assertEquals(2, KeyboardImeHarness.prefs().getInt("SelectLang", -1));
        h.startInput();
        h.assertShows(R.xml.russian_default_querty3key5);
    }

    /**
     * The panel is opened only if it is not already visible; after a row's text is tapped it must
     * be gone.
     */
    private static void pickLanguage(KeyboardImeHarness h, int row) {
        if (h.find(R.id.keyboardly).getVisibility() != View.VISIBLE) {
            h.click(R.id.btn_language);
        }
        assertEquals(View.VISIBLE, h.find(R.id.keyboardly).getVisibility());
        ListView list = (ListView) h.find(R.id.keyboardlang);
        list.getAdapter().getView(row, null, list).findViewById(R.id.tvLangForKeypadLangItem).performClick();
        h.idle();
        assertEquals(View.GONE, h.find(R.id.keyboardly).getVisibility());
    }

    /** theme_no picks the keyboard's look; a saved background image is drawn behind the keys. */
    @Test
    @Config(shadows = FileBitmaps.class)
    public void themesFromThemeNoAndBackgroundImage() throws Exception {
        // Pairs of theme_no and the expected background colour of R.id.contents; each pair gets a
        // fresh harness after the preference is written.
        int[][] looks = {{0, 0xFF1C1C1E}, {5, 0xFF37474F}, {12, 0xFF26A69A}, {17, 0xFFD1D3D9}};
        for (int[] look : looks) {
            KeyboardImeHarness.prefs().edit().putInt("theme_no", look[0]).commit();
            KeyboardImeHarness h = KeyboardImeHarness.start();
            assertEquals("theme " + look[0], look[1],
                    ((ColorDrawable) h.find(R.id.contents).getBackground()).getColor());
        }
        // The loop above runs before this file exists, so FileBitmaps keeps those starts on colour
        // backgrounds. A 30×10 PNG is then saved, and the width 30 shows that the drawable comes
        // from this file.
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "keyboard_image.png"))) {
            Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        KeyboardImeHarness h = KeyboardImeHarness.start();
        Drawable background = h.find(R.id.contents).getBackground();
        assertTrue(background instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) background).getBitmap().getWidth());
    }

    /** With no saved height the keyboard takes a third of the screen in portrait and half in landscape. */
    @Test
    public void keyboardHeight() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        int screen = h.service.getResources().getDisplayMetrics().heightPixels;
        // Integer division: a 1920-pixel-high screen gives 640 in portrait; after "+land" a fresh
        // harness must use half the new height.
        assertEquals(screen / 3, h.keyboard().getHeight());
        RuntimeEnvironment.setQualifiers("+land");
        h = KeyboardImeHarness.start();
        assertEquals(h.service.getResources().getDisplayMetrics().heightPixels / 2, h.keyboard().getHeight());
    }

    /** A key press clicks, vibrates and shows the key's preview, each only while its setting is on. */
    @Test
    @Config(shadows = SoundShadow.class)
    public void keySoundPreviewAndVibration() throws Exception {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        List<Integer> haptics = recordHaptics(h.service);
        SoundShadow.played.clear();
        // A down without an up shows the preview popup with the key's character; after the up and
        // 30 ms of idle it is dismissed.
        h.down('q');
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertEquals("q", ((TextView) preview.getContentView()).getText().toString());
        h.up('q').idleFor(30);
        assertFalse(preview.isShowing());
        // With 'q', four presses give four sounds in order (standard, delete, space, return) and
        // four KEYBOARD_TAP haptics.
        h.press(-5).press(32).press(-4);
        assertEquals(List.of(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_DELETE,
                AudioManager.FX_KEYPRESS_SPACEBAR, AudioManager.FX_KEYPRESS_RETURN), SoundShadow.played);
        assertEquals(List.of(KEYBOARD_TAP, KEYBOARD_TAP, KEYBOARD_TAP, KEYBOARD_TAP), haptics);

        KeyboardImeHarness.prefs().edit().putBoolean("soundEnable", false).putBoolean("vibEnable", false).commit();
        h = KeyboardImeHarness.start();
        haptics = recordHaptics(h.service);
        SoundShadow.played.clear();
        h.down('w');
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(List.of(), SoundShadow.played);
        assertEquals(List.of(), haptics);
        h.up('w').idleFor(30);

        // The latest popup may belong to an earlier harness, hence the null-or-hidden check; the
        // key is still typed, and the new field holds only "e".
        KeyboardImeHarness.prefs().edit().putBoolean("prevEnable", false).commit();
        h = KeyboardImeHarness.start();
        h.down('e');
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(latest == null || !latest.isShowing());
        h.up('e');
        assertEquals("e", h.text());
    }

    /**
     * Records each effect type passed to playSoundEffect(int, float) instead of playing it; the
     * list is shared by all instances.
     */
    @Implements(AudioManager.class)
    public static class SoundShadow extends ShadowAudioManager {
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            played.add(effectType);
        }
    }

    /** Real BitmapFactory finds no bitmap in a missing file; Robolectric's legacy one makes one up. */
    @Implements(BitmapFactory.class)
    public static class FileBitmaps extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String pathName) {
            // Defers to Robolectric's decodeFile only for a file that exists.
            return new File(pathName).exists() ? ShadowBitmapFactory.decodeFile(pathName) : null;
        }
    }

    /** Records the haptic feedback that the service's views ask of the vibrator. */
    private static List<Integer> recordHaptics(Context service) {
        // Swaps VIBRATOR_SERVICE on the shadow of the service's base context for a SystemVibrator
        // subclass that logs each haptic constant.
        List<Integer> haptics = new ArrayList<>();
        ShadowContextImpl context = Shadow.extract(((ContextWrapper) service).getBaseContext());
        context.setSystemService(Context.VIBRATOR_SERVICE, new SystemVibrator(service) {
            @Override
            public void performHapticFeedback(int constant, boolean always, String reason, boolean fromIme) {
                haptics.add(constant);
            }
        });
        return haptics;
    }

    /** Hide asks the system to hide the keyboard, which then goes away. */
    @Test
    public void hideButtonHidesKeyboard() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        assertTrue(h.service.isInputViewShown());
        h.click(R.id.closeImeButton);
        // hideRequests counts hide requests sent to the system; exactly one is expected.
        assertEquals(1, h.hideRequests);
        assertFalse(h.service.isInputViewShown());
    }

    /** Hardware keys type their characters (shift included); Back hides the keyboard. */
    @Test
    public void hardwareKeys() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        // Left shift is held down across KEYCODE_B and released after it, so only "B" is
        // upper-case.
        h.hardKey(KeyEvent.KEYCODE_SHIFT_LEFT, true).hardKey(KeyEvent.KEYCODE_B).hardKey(KeyEvent.KEYCODE_SHIFT_LEFT, false);
        h.hardKey(KeyEvent.KEYCODE_Y).hardKey(KeyEvent.KEYCODE_E).hardKey(KeyEvent.KEYCODE_1);
        assertEquals("Bye1", h.text());
        h.hardKey(KeyEvent.KEYCODE_BACK);
        assertEquals(1, h.hideRequests);
        assertFalse(h.service.isInputViewShown());
    }
}
