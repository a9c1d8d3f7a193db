/*
 * One Robolectric test checks the keyboard tables of KT_KeyboardUtils for all 46 language indexes.
 * For each index it compares the resource names held by fifteen tables against names built from
 * STEMS. It loads the plain, shift and caps keyboards and checks their letters, main script and
 * case pairing, and it checks that the three-key sets hold the same letters. Each keyboard must
 * carry the control keys and only codes that are positive or listed in HANDLED. The symbol and
 * number pages and the editor keyboard are then checked for their own keys.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import java.lang.Character.UnicodeScript;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImeKeysTablesTest {
    /** File stem of each language index, in the order of the language screen. */
    private static final String[] STEMS = {"eng", "eng", "eng", "arabic", "bulgarian", "catalan", "croatian", "czech",
            "danish", "dutch", "dutch1", "french", "finnish", "georgian", "german", "greek", "hebrew", "hindi", "hun",
            "indonesian", "italian", "japanese", "korean", "korean1", "lithu", "malay", "norwe", "persian", "polish",
            "portug", "roman", "russian", "serbian", "spanish", "slovak", "swedish", "tagalog", "thai", "turkish",
            "turkishfkey", "ukrai", "urdu", "viet", "chai1", "chai2", "chai3"};
    private static final Map<Integer, UnicodeScript> SCRIPTS = new HashMap<>();

    static {
        // Group idx[i] takes script sc[i]: indexes 3, 27 and 41 map to ARABIC, and 22 and 23 map
        // to HANGUL.
        int[][] idx = {{3, 27, 41}, {4, 31, 32, 40}, {13}, {15}, {16}, {17}, {21}, {22, 23}, {37}, {43, 45}, {44}};
        UnicodeScript[] sc = {UnicodeScript.ARABIC, UnicodeScript.CYRILLIC, UnicodeScript.GEORGIAN, UnicodeScript.GREEK,
                UnicodeScript.HEBREW, UnicodeScript.DEVANAGARI, UnicodeScript.HIRAGANA, UnicodeScript.HANGUL,
                UnicodeScript.THAI, UnicodeScript.HAN, UnicodeScript.BOPOMOFO};
        for (int i = 0; i < idx.length; i++) {
            for (int lang : idx[i]) {
                SCRIPTS.put(lang, sc[i]);
            }
        }
    }

    /** Codes the service's onKey handles besides characters. */
    private static final Set<Integer> HANDLED = new HashSet<>(List.of(-1, -978903, -5, -4, -5000, -2830, -2831,
            -9789020, -978901, -972550, -99255, -9789001, -6002, -1762, -1763, -6003, -978902, -97255, -97890,
            -2264, -2263, -2262, -2261, -2260, -2259, -2258, -2257, -2256, -2255, -2254, -2253, -2252, -2251, -2250));

    /**
     * For every language index and layout family the tables name that language's keyboards, and those keyboards hold
     * its letters: shifted ones upper-case, the three-key sets the same letters grouped, with the keys the service
     * handles (shift / caps lock, delete, Enter, emoji, space, the family's number key).
     */
    @Test
    public void layoutAndLanguageTablesPickTheRightKeyboards() {
        // The service is created but never given input; it serves only to resolve and inflate
        // keyboard resources.
        KT_KeyboardUtils s = Robolectric.buildService(KT_KeyboardUtils.class).create().get();
        Resources res = s.getResources();
        for (int i = 0; i < 46; i++) {
            String plain = res.getResourceEntryName(s.defaultquerty[i]);
            assertTrue(plain, plain.matches(STEMS[i] + "_default_querty\\d+"));
            String three = (i == 13 ? res.getResourceEntryName(s.defaultquerty[14]) : plain).replace("querty", "querty3key");
            // Fifteen tables with, at each index, the name expected for it. With plain name
            // russian_default_querty5, capsonlayout3 must hold capson_russian_default_querty5 and
            // caps3key must hold caps_russian_default_querty3key5.
            int[][] families = {s.defaultquerty, s.layout3simple, s.layout4simple, s.layout5simple, s.capsquerty,
                    s.capslayout3, s.capslayout4, s.capslayout5, s.capsOnquerty, s.capsonlayout3, s.capsonlayout4,
                    s.capsonlayout5, s.default3keyquerty, s.caps3key, s.capsOn3key};
            String[] expected = {plain, plain, plain, plain, "caps_" + plain, "caps_" + plain, "caps_" + plain,
                    "caps_" + plain, "capson_" + plain, "capson_" + plain, "capson_" + plain, "capson_" + plain, three,
                    "caps_" + three, "capson_" + three};
            for (int f = 0; f < families.length; f++) {
                assertEquals("table " + f + " at " + i, expected[f], res.getResourceEntryName(families[f][i]));
            }
            Keyboard p = new Keyboard(s, s.defaultquerty[i]);
            Keyboard c = new Keyboard(s, s.capsquerty[i]);
            Keyboard l = new Keyboard(s, s.capsOnquerty[i]);
            List<Integer> letters = letters(p);
            Map<UnicodeScript, Integer> count = new HashMap<>();
            for (int code : letters) {
                count.merge(UnicodeScript.of(code), 1, Integer::sum);
            }
            // The main script is the most frequent UnicodeScript among the letter codes; with no
            // letter keys at all, get() throws.
            UnicodeScript main = count.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            assertEquals(plain, SCRIPTS.getOrDefault(i, UnicodeScript.LATIN), main);
            List<Integer> capital = letters(c);
            assertEquals(plain, letters.size(), capital.size());
            boolean cased = false;
            for (int k = 0; k < letters.size(); k++) {
                int a = letters.get(k);
                int b = capital.get(k);
                // Each caps letter must equal the plain one, be its upper case, or lower-case to
                // it; cased turns true at the first differing pair, such as 'q' and 'Q'. Caseless
                // scripts leave it false and skip the caps lock comparison.
                assertTrue(plain + " key " + k, a == b || Character.toUpperCase(a) == b || Character.toLowerCase(b) == a);
                cased |= a != b;
            }
            if (cased) {
                assertEquals(plain, capital, letters(l));
            }
            if (i != 13) {
                assertEquals(three, letters, letters(new Keyboard(s, s.default3keyquerty[i])));
                assertEquals(three, capital, letters(new Keyboard(s, s.caps3key[i])));
                assertEquals(three, letters(l), letters(new Keyboard(s, s.capsOn3key[i])));
            }
            // Whether the plain keyboard has a shift code decides whether the caps keyboard must
            // carry -978903 and the caps lock keyboard must carry -1.
            boolean shift = has(p, -1) || has(p, -978903);
            // The plain family pairs with number key -6003 and the three-key family with -6002;
            // set holds the family's plain, caps and caps lock keyboards.
            for (int[] t : new int[][]{{s.defaultquerty[i], -6003}, {s.default3keyquerty[i], -6002}}) {
                Keyboard[] set = {new Keyboard(s, t[0]), new Keyboard(s, t[0] == s.defaultquerty[i] ? s.capsquerty[i]
                        : s.caps3key[i]), new Keyboard(s, t[0] == s.defaultquerty[i] ? s.capsOnquerty[i] : s.capsOn3key[i])};
                for (Keyboard k : set) {
                    for (int code : new int[]{-5, -4, -5000, 32, t[1]}) {
                        assertTrue(plain + " lacks " + code, has(k, code));
                    }
                    assertHandled(k, plain);
                }
                assertEquals(plain, shift, has(set[1], -978903));
                assertEquals(plain, shift, has(set[2], -1));
            }
        }
        int[] pages = {R.xml.sym_querty, R.xml.sym_querty1, R.xml.sym_querty2, R.xml.sym_querty3, R.xml.num_querty,
                R.xml.numeric_querty, R.xml.numeric_shift_querty, R.xml.layout3_numeric_querty,
                R.xml.layout3_numeric_shift_querty, R.xml.right_numeric_querty, R.xml.right_numeric_shift_querty,
                R.xml.left_numeric_querty, R.xml.left_numeric_shift_querty};
        for (int page : pages) {
            Keyboard k = new Keyboard(s, page);
            String name = res.getResourceEntryName(page);
            // Every page needs a return code (-2830 or -2831), delete, Enter and space.
            assertTrue(name, (has(k, -2830) || has(k, -2831)) && has(k, -5) && has(k, -4) && has(k, 32));
            assertHandled(k, name);
        }
        Keyboard editor = new Keyboard(s, R.xml.editor);
        // Inclusive bounds, so fifteen editor codes.
        for (int code = -2264; code <= -2250; code++) {
            assertTrue("editor lacks " + code, has(editor, code));
        }
    }

    /** Character codes of the letter keys (all codes of multi-tap keys), in layout order. */
    private static List<Integer> letters(Keyboard k) {
        List<Integer> out = new ArrayList<>();
        for (Keyboard.Key key : k.getKeys()) {
            // A key counts as a letter when its first code is positive and is neither 32 (space)
            // nor 46 ('.'); every code of such a key is added, so a multi-tap key adds all its
            // letters in order.
            if (key.codes[0] > 0 && key.codes[0] != 32 && key.codes[0] != 46) {
                for (int code : key.codes) {
                    out.add(code);
                }
            }
        }
        return out;
    }

    private static boolean has(Keyboard k, int code) {
        for (Keyboard.Key key : k.getKeys()) {
            // Only a key's first code is compared.
            if (key.codes[0] == code) {
                return true;
            }
        }
        return false;
    }

    /** Every code is a character or one the service handles; a one-character key shows the character it types. */
    private static void assertHandled(Keyboard k, String name) {
        for (Keyboard.Key key : k.getKeys()) {
            for (int code : key.codes) {
                assertTrue(name + " key " + code, code > 0 || HANDLED.contains(code));
            }
            int c = key.codes[0];
            // Only single-code keys above space that are not non-spacing marks must be labelled
            // with their character.
            if (key.codes.length == 1 && c > 32 && Character.getType(c) != Character.NON_SPACING_MARK) {
                assertEquals(name, new String(Character.toChars(c)), String.valueOf(key.label));
            }
        }
    }
}
