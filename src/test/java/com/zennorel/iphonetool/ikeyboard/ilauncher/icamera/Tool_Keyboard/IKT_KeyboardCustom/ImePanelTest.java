/*
 * Robolectric tests that drive the keyboard service through KeyboardImeHarness, which creates it,
 * starts input on a real EditText and taps keys. Each test then checks the field's text, which
 * panels are visible and which activities the service starts. Helpers here click views in the
 * service's input view, read the suggestion strip's adapter, write the English word list into the
 * app's files directory, and save templates to default preferences. Tests call these before or
 * between harness calls. setUp clears static lists and flags in KT_UtilsApp, because those statics
 * outlive a single test in the same JVM. Rows answers the contacts and user-dictionary queries, so
 * suggestions from both sources can be checked.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.textservice.SuggestionsInfo;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_EmojiIcon;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_AccelerometerManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle.Tool_FontActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_OptionActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_SearchActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The keyboard's panels: emoji, suggestions, spell check, voice, popup, editing pad, templates, search, shake. */
@RunWith(RobolectricTestRunner.class)
public class ImePanelTest {
    /**
     * Application context, used for the files directory, default preferences and the package name
     * in store links.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Contacts and the user dictionary, as their providers answer the keyboard's one-column queries. */
    public static class Rows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Builds the cursor on the caller's own projection and adds one value. MatrixCursor.addRow
         * throws when the row length differs from the column count, so this only answers
         * one-column projections.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // The same class is registered for both authorities, so the authority picks the word:
            // contacts give "Helena" and the user dictionary gives "helium". Both begin with "hel"
            // in any letter case.
            c.addRow(new Object[]{ContactsContract.AUTHORITY.equals(uri.getAuthority()) ? "Helena" : "helium"});
            return c;
        }
        /**
         * Writes are not needed by these tests; they change nothing and report null or zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // AsyncTasks (suggestion lookup, dictionary load) run their background part at once; results post to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Words and templates added in one test ("zq", "ok") would otherwise still be present in
        // the next, and a stale search or delete flag could change how keys behave.
        KT_UtilsApp.SuggestionWords.clear();
        KT_UtilsApp.TemplatsArray.clear();
        KT_UtilsApp.tempTemplateItem = "";
        KT_UtilsApp.isSearchOpen = false;
        KT_UtilsApp.deleteFlg = false;
    }

    /**
     * Runs every task already due on the paused main looper; it does not advance the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the Filter's worker thread finish and its result reach the main looper (up to 3 s). */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Stops as soon as done holds, or after 300 rounds of 10 ms. It never fails by itself, so
        // the caller's following assertion reports a filter that did not finish.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Unlike the harness's click, this does not check that the view is shown. It then idles so
     * that work posted by the click listener has run before the test asserts.
     */
    private static void click(KeyboardImeHarness h, int id) {
        h.service.inputView.findViewById(id).performClick();
        h.idle();
    }

    /**
     * Items in adapter order; empty when the strip has no adapter. The cast assumes each item is a
     * String.
     */
    private static List<String> strip(KeyboardImeHarness h) {
        List<String> out = new ArrayList<String>();
        ListAdapter a = h.service.hlist.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add((String) a.getItem(i));
        }
        return out;
    }

    /**
     * Passes no view and uses the position as the id. If the item is missing, the failure message
     * shows the whole strip.
     */
    private static void tapHint(KeyboardImeHarness h, String item) {
        int pos = strip(h).indexOf(item);
        assertTrue(item + " not in " + strip(h), pos >= 0);
        h.service.hlist.performItemClick(null, pos, pos);
        h.idle();
    }

    /**
     * Overwrites files/dictionaries/English.txt with one word per line; tests call it before
     * starting the service.
     */
    private void writeDictionary(String... words) throws Exception {
        File dir = new File(app.getFilesDir(), "dictionaries");
        dir.mkdirs();
        FileWriter w = new FileWriter(new File(dir, "English.txt"));
        for (String word : words) {
            w.write(word + "\n");
        }
        w.close();
    }

    /**
     * Takes the next recorded activity start off Robolectric's queue, or null once every start has
     * been taken.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Emoji key opens the people grid; each tab shows its own set and a tap types that set's emoji; the tab bar's Del removes a whole emoji. */
    @Test
    public void emojiPanelTabsTypeTheirEmoji() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        // The key with code -5000 replaces the key view with the emoji grid and shows the header.
        h.press(-5000);
        assertEquals(View.VISIBLE, h.service.headertext.getVisibility());
        assertEquals(View.GONE, h.view().getVisibility());
        GridView grid = h.service.emojigrid;
        assertEquals(h.service.secondaryLayout, grid.getParent());
        // The people set fills 133 cells; the grid must sit in secondaryLayout.
        assertEquals(133, grid.getAdapter().getCount());
        grid.getAdapter().getView(2, null, grid).performClick();
        StringBuilder want = new StringBuilder(KT_EmojiIcon.peopleEmoji[2]);
        assertEquals(want.toString(), h.text());

        // The three arrays are matched by index. People comes last, so after the loop the people
        // grid is shown again, which the delete check below depends on.
        int[] tabs = {R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell, R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol, R.id.emojis_tab_1_people};
        int[] counts = {110, 120, 70, 72, 133};
        String[][] sets = {KT_EmojiIcon.flowerEmoji, KT_EmojiIcon.bellEmoji, KT_EmojiIcon.carEmoji, KT_EmojiIcon.symbolEmoji, KT_EmojiIcon.peopleEmoji};
        for (int t = 0; t < tabs.length; t++) {
            click(h, tabs[t]);
            grid = h.service.emojigrid;
            assertEquals(h.service.secondaryLayout, grid.getParent());
            // Switching tabs must replace the grid, not add a second one beside it.
            assertEquals(1, countGrids(h));
            assertEquals(counts[t], grid.getAdapter().getCount());
            // Tab t taps cell t + 1. For example, t = 0 types flowerEmoji[1] and the last round (t
            // = 4) types peopleEmoji[5].
            grid.getAdapter().getView(t + 1, null, grid).performClick();
            want.append(sets[t][t + 1]);
            assertEquals(want.toString(), h.text());
        }
        click(h, R.id.emojis_tab_1_delete);
        // One delete removes peopleEmoji[5] by its full length, which can be more than one char,
        // not just its last char.
        assertEquals(want.substring(0, want.length() - KT_EmojiIcon.peopleEmoji[5].length()), h.text());
        // Pressing this button while the grid is shown brings the keys back and detaches the grid.
        click(h, R.id.btnTheme);
        assertEquals(View.VISIBLE, h.view().getVisibility());
        assertNull(h.service.emojigrid.getParent());
        assertEquals(View.GONE, h.service.headertext.getVisibility());
    }

    private static int countGrids(KeyboardImeHarness h) {
        int n = 0;
        for (int i = 0; i < h.service.secondaryLayout.getChildCount(); i++) {
            if (h.service.secondaryLayout.getChildAt(i) instanceof GridView) n++;
        }
        return n;
    }

    /** Typing a prefix offers word-list, contact and user-dictionary words; a tap replaces the prefix; an unknown word can be added. */
    @Test
    public void suggestionsFromWordListContactsAndUserDictionary() throws Exception {
        // "world" does not start with "hel" and must stay out of the strip.
        writeDictionary("hello", "help", "world");
        Robolectric.buildContentProvider(Rows.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(Rows.class).create(UserDictionary.AUTHORITY);
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("hel");
        assertEquals(View.VISIBLE, h.service.hindLayout.getVisibility());
        List<String> hints = strip(h);
        assertTrue(hints.toString(), hints.containsAll(Arrays.asList("hello", "help", "Helena", "helium")));
        assertFalse(hints.contains("world"));
        tapHint(h, "help");
        // The tapped word replaces the prefix "hel", gains a capital at the start of the field,
        // and gets a trailing space.
        assertEquals("Help ", h.text());

        h.type("zq");
        // After "Help " the current word is "zq". No source matches it, so the strip holds only
        // the word and the add entry.
        assertEquals(Arrays.asList("zq", "Touch to add"), strip(h));
        tapHint(h, "Touch to add");
        assertTrue(KT_UtilsApp.SuggestionWords.contains("zq"));
        // Adding the word closes the strip and gives the toolbar back.
        assertEquals(View.VISIBLE, h.service.mainMenu.getVisibility());
    }

    /** The spell checker's reply (delivered as Android does, to the session listener) joins the strip after the quoted typed word. */
    @Test
    public void spellCheckerSuggestionsJoinTheStrip() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("hel");
        // Delivered straight to the listener. The reply includes an empty string, which must not
        // appear in the strip.
        h.service.onGetSuggestions(new SuggestionsInfo[]{new SuggestionsInfo(
                SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO, new String[]{"Hello", "", "Help"})});
        h.type("o");
        // The typed word "helo" is unknown, so it leads in quotes. The checker's "Hello" and
        // "Help" appear in lowercase, and the empty entry is gone.
        assertEquals(Arrays.asList("\"helo\"", "hello", "help"), strip(h));
        tapHint(h, "hello");
        // The lowercase strip entry is still committed with a capital at the start of the field.
        assertEquals("Hello ", h.text());
    }

    /** A word with an emoji hint gets its emoji right after it in the strip; tapping the emoji types it. */
    @Test
    public void emojiHintFollowsItsWord() throws Exception {
        writeDictionary("happy", "happyland");
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("happy");
        // The emoji hint for "happy" sits right after it, ahead of the longer match "happyland".
        assertEquals(Arrays.asList("happy", "😊", "happyland"), strip(h));
        tapHint(h, "😊");
        // Tapping the emoji replaces the typed word "happy" with the emoji and a space.
        assertEquals("😊 ", h.text());
    }

    /** Mic opens the voice panel; the recognizer's first result is typed, its errors are shown, Del deletes, ABC returns to the keys. */
    @Test
    public void voiceTypingCommitsFirstResult() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        // The "a" shows that recognised text is added at the cursor with no space before it:
        // "agood morning".
        h.type("a");
        click(h, R.id.btn_voice);
        assertEquals(View.GONE, h.view().getVisibility());
        assertEquals(View.VISIBLE, h.service.optionMenus.getVisibility());
        // Checking the toggle starts listening; the recognizer intent must ask for 3 results.
        h.service.toggleButton.setChecked(true);
        h.idle();
        Intent asked = shadowOf(h.service.speech).getLastRecognizerIntent();
        assertEquals(3, asked.getIntExtra(android.speech.RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("good morning", "good mourning")));
        // Only "good morning", the first of the two results, is committed.
        shadowOf(h.service.speech).triggerOnResults(results);
        h.idle();
        assertEquals("agood morning", h.text());
        // Network errors are shown as text in returnedText, and the field is left unchanged.
        shadowOf(h.service.speech).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        h.idle();
        assertEquals("Network Error", h.service.returnedText.getText().toString());
        // The voice panel's delete removes one char: "agood morning" becomes "agood mornin".
        h.service.optionMenus.findViewById(R.id.btn_voicedelete).performClick();
        assertEquals("agood mornin", h.text());
        h.service.optionMenus.findViewById(R.id.btn_voiceabc).performClick();
        assertEquals(View.VISIBLE, h.view().getVisibility());
    }

    private static View popup(KeyboardImeHarness h) {
        // This button toggles the menu popup. If the first click leaves no share button in
        // optionMenus, a second click opens it, so each tapPopup works whatever the last tap left
        // behind.
        click(h, R.id.btnTheme);
        if (h.service.optionMenus.findViewById(R.id.btnshareapp) == null) {
            click(h, R.id.btnTheme);
        }
        assertEquals(View.VISIBLE, h.service.optionMenus.getVisibility());
        return h.service.optionMenus;
    }

    private static void tapPopup(KeyboardImeHarness h, int id) {
        popup(h).findViewById(id).performClick();
        h.idle();
    }

    /** Menu popup: share, rate, theme, settings and fonts leave the keyboard; language and voice open their panels. */
    @Test
    public void optionsPopupButtons() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        tapPopup(h, R.id.btnshareapp);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose text contains the store link with this app's
        // package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        tapPopup(h, R.id.btnrateus);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        tapPopup(h, R.id.btnTheme);
        Intent theme = nextStarted();
        assertEquals(IKT_OptionActivity.class.getName(), theme.getComponent().getClassName());
        // The theme entry sets the flgbool extra and leaves menuSetting false. The settings entry
        // below sets backflg and turns menuSetting true.
        assertTrue(theme.getBooleanExtra("flgbool", false));
        assertFalse(KT_KeyboardUtils.menuSetting);
        tapPopup(h, R.id.btnSetting);
        Intent setting = nextStarted();
        assertEquals(IKT_OptionActivity.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("backflg", false));
        assertTrue(KT_KeyboardUtils.menuSetting);
        tapPopup(h, R.id.btnFonts);
        assertEquals(Tool_FontActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The keyboard's own btn_theme, outside the popup, also opens the options screen.
        click(h, R.id.btn_theme);
        assertEquals(IKT_OptionActivity.class.getName(), nextStarted().getComponent().getClassName());

        tapPopup(h, R.id.btnLanguage);
        assertEquals(View.VISIBLE, h.service.keyboardly.getVisibility());
        tapPopup(h, R.id.btnvoice);
        assertNotNull(h.service.optionMenus.findViewById(R.id.toggleButton1));
        // Every earlier start has already been taken off the queue, so null proves that language
        // and voice opened panels rather than activities.
        assertNull(nextStarted());
    }

    /** Edit in the popup shows the editing pad: select all, copy, clear, paste, cut, cursor left/right/home, close. */
    @Test
    public void editingPadMovesSelectsAndUsesClipboard() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("ab cd");
        tapPopup(h, R.id.btnEdit);
        // Once the editing pad is shown, its keys replace the letters, so the -2250 key is
        // present.
        assertNotNull(h.key(-2250));
        h.press(-2250);
        assertEquals(0, h.field.getSelectionStart());
        assertEquals(5, h.field.getSelectionEnd());
        h.press(-2260);
        // With everything selected, these two keys leave the field empty; the paste key then
        // brings back "ab cd" from the clipboard.
        h.press(-2252);
        assertEquals("", h.text());
        h.press(-2262);
        assertEquals("ab cd", h.text());
        // Robolectric lays text out without glyph widths, so a move left is checked by direction only.
        h.press(-2253);
        assertTrue(h.field.getSelectionStart() < 5);
        // From any position, this key puts the cursor at 0.
        h.press(-2257);
        assertEquals(0, h.field.getSelectionStart());
        h.press(-2254);
        // Pressed after -2254, the -2259 key selects from 0 to the end (0..5) instead of only
        // moving the cursor there, as it does in the end-key test.
        h.press(-2259);
        assertEquals(0, h.field.getSelectionStart());
        assertEquals(5, h.field.getSelectionEnd());
        // Cutting the whole selection empties the field; pasting restores it, so the cut text went
        // to the clipboard.
        h.press(-2261);
        assertEquals("", h.text());
        h.press(-2262);
        assertEquals("ab cd", h.text());
        // Closing the pad brings back the keyboard with the -5000 key and clears editorisOpen.
        h.press(-2256);
        assertNotNull(h.key(-5000));
        assertFalse(h.service.editorisOpen);
    }

    /** The pad's end key moves the cursor to the end of the text, however much follows it. */
    @Test
    public void editingPadEndKeyMovesToTheEnd() {
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("ab cd");
        tapPopup(h, R.id.btnEdit);
        // Home first puts the cursor at 0; the end key must then move it to 5, the text's length,
        // with nothing selected.
        h.press(-2257).press(-2259);
        assertEquals(5, h.field.getSelectionStart());
        assertEquals(5, h.field.getSelectionEnd());
    }

    private void saveTemplates(String... t) {
        // commit writes synchronously, so the set is stored before the service starts. A set keeps
        // no order and no duplicates.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("templates", new HashSet<String>(Arrays.asList(t))).commit();
    }

    /** Texts button lists saved phrases; typing filters them, a tap replaces the typed start (cursor after it); an unknown start can be added. */
    @Test
    public void templatesFilterInsertAndAdd() throws Exception {
        saveTemplates("I am on my way.", "Where are you?");
        KeyboardImeHarness h = KeyboardImeHarness.start();
        click(h, R.id.btn_template);
        assertEquals(View.VISIBLE, KT_KeyboardUtils.flTemplate.getVisibility());
        ListView list = h.service.lvTemplate;
        // With nothing typed, both saved phrases are listed.
        assertEquals(2, list.getAdapter().getCount());
        h.type("wh");
        // The Filter works on its own thread, so the count is awaited; "wh" matches only "Where
        // are you?" when letter case is ignored.
        settle(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // The click goes to the row's text view, where the insert listener sits. The phrase
        // replaces "wh" and is followed by a space.
        list.getAdapter().getView(0, null, list).findViewById(R.id.textView1).performClick();
        h.idle();
        assertEquals("Where are you? ", h.text());
        assertEquals(h.text().length(), h.field.getSelectionStart());
        assertEquals(View.GONE, KT_KeyboardUtils.flTemplate.getVisibility());

        click(h, R.id.btn_template);
        h.type("ok");
        // "ok" starts no saved phrase, so the add option appears once the filter result arrives.
        settle(() -> h.service.templateLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, h.service.templateLayout.getVisibility());
        click(h, R.id.addTemplate);
        assertTrue(KT_UtilsApp.TemplatsArray.toString(), KT_UtilsApp.TemplatsArray.contains("ok"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getStringSet("templates", null).contains("ok"));
        // Adding stores "ok" in memory and in preferences, and also types it with a space after
        // the earlier text.
        assertEquals("Where are you? ok ", h.text());
    }

    /** Filtering: case-blind prefix, one leading space ignored, delete widens it again, no match offers adding; the filter text is what follows the last '.' or '?'. */
    @Test
    public void templateFilterRules() throws Exception {
        saveTemplates("Good morning!", "Good night.", "Where are you?");
        KeyboardImeHarness h = KeyboardImeHarness.start();
        click(h, R.id.btn_template);
        ListView list = h.service.lvTemplate;
        // The filter is called directly to show that an uppercase start with a leading space still
        // matches the two "Good" phrases.
        h.service.adapTemplate.getFilter().filter(" GOOD");
        settle(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        h.type("goz");
        settle(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, h.service.templateLayout.getVisibility());
        // Keyboard.KEYCODE_DELETE: "goz" becomes "go", the two phrases return and the add option
        // hides again.
        h.press(-5);
        settle(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, h.service.templateLayout.getVisibility());
        KT_KeyboardUtils.templateString = "Hi. So? wh";
        // The text after the last mark is " wh", returned as "wh", without the space that follows
        // the '?'.
        assertEquals("wh", h.service.templateFiltersData());
        KT_KeyboardUtils.templateString = "Is it? Yes. go";
        // Here a '.' comes last, so " go" after it gives "go"; the earlier '?' does not count.
        assertEquals("go", h.service.templateFiltersData());
    }

    /** Search button opens the search screen; Enter (Go) there opens a web search for the field's text. */
    @Test
    public void searchFromKeyboard() {
        // The field's action is Go, so the Done key below runs the search action.
        KeyboardImeHarness h = KeyboardImeHarness.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        click(h, R.id.btn_Search);
        Intent open = nextStarted();
        assertEquals(IKT_SearchActivity.class.getName(), open.getComponent().getClassName());
        // Starting an activity from the service's context needs a new task.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Setting up the search screen with that intent is what sets isSearchOpen.
        IKT_SearchActivity search = Robolectric.buildActivity(IKT_SearchActivity.class, open).setup().get();
        assertTrue(KT_UtilsApp.isSearchOpen);
        h.type("red cats");
        // Keyboard.KEYCODE_DONE: with search open, the field's text becomes the q parameter of a
        // web search, and the search screen finishes.
        h.press(-4);
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("red cats", web.getData().getQueryParameter("q"));
        assertTrue(search.isFinishing());
    }

    /** A shake, fed through the accelerometer listener, restores the text as it was before a run of deletes, cursor after it; a swing back soon after is no second shake. */
    @Test
    public void shakeUndoesDeletes() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // The manager caches "no accelerometer" from services started in earlier tests of this JVM.
        ReflectionHelpers.setStaticField(Tool_AccelerometerManager.class, "supported", null);
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.type("hi you");
        // Keyboard.KEYCODE_DELETE twice: "hi you" becomes "hi y".
        h.press(-5);
        h.press(-5);
        assertEquals("hi y", h.text());
        // The first reading, at 1 s (timestamps are in nanoseconds) with only gravity, sets the
        // baseline and must change nothing.
        shadowOf(sm).sendSensorEventToListeners(new SensorEvent(acc, 3, 1_000_000_000L, new float[]{0f, 9.8f, 0f}));
        assertEquals("hi y", h.text());
        // One second later, x jumps from 0 to 20, which counts as a shake and restores "hi you"
        // with the cursor after it at 6.
        shadowOf(sm).sendSensorEventToListeners(new SensorEvent(acc, 3, 2_000_000_000L, new float[]{20f, 9.8f, 0f}));
        h.idle();
        assertEquals("hi you", h.text());
        assertEquals(6, h.field.getSelectionStart());
        // a swing back within the manager's 200 ms interval of that shake is the same shake: it undoes nothing more
        h.press(-5);
        // At 2.05 s, 50 ms after the shake, this swing back must not undo the delete just made, so
        // "hi yo" stays.
        shadowOf(sm).sendSensorEventToListeners(new SensorEvent(acc, 3, 2_050_000_000L, new float[]{0f, 9.8f, 0f}));
        h.idle();
        assertEquals("hi yo", h.text());
    }

    /** Strip rules: a first letter offers itself to add; matches are de-duplicated, shortest first, the unknown typed word quoted in front;
     *  a tap keeps text after the cursor; '.' and over-long words give the toolbar back. */
    @Test
    public void suggestionStripRules() throws Exception {
        // "pan" is listed twice to check de-duplication; "dog" is never a match.
        writeDictionary("pant", "Panther", "pan", "pane", "pan", "dog");
        KeyboardImeHarness h = KeyboardImeHarness.start();
        h.field.setText("!");
        // The "!" stays after the cursor, so a later tap must keep it.
        h.field.setSelection(0);
        h.idle();
        h.type("p");
        // A single letter offers only itself and the add entry, even though every "p" word would
        // match it.
        assertEquals(Arrays.asList("p", "Touch to add"), strip(h));
        h.type("a");
        // "pa" is no word, so it leads in quotes. The single "pan" and the rest follow by length:
        // pan, pane, pant, Panther.
        assertEquals(Arrays.asList("\"pa\"", "pan", "pane", "pant", "Panther"), strip(h));
        h.type("n");
        // "pan" is a known word, so no quoted entry leads.
        assertEquals(Arrays.asList("pan", "pane", "pant", "Panther"), strip(h));
        tapHint(h, "pant");
        // The replacement capitalises and adds a space but keeps the "!" that followed the cursor.
        assertEquals("Pant !", h.text());
        h.type(".");
        // A '.' hides the strip and brings back the toolbar.
        assertEquals(View.GONE, h.service.hindLayout.getVisibility());
        assertEquals(View.VISIBLE, h.service.mainMenu.getVisibility());
        h.field.setText("abcdefghijklmnopqrst");
        h.field.setSelection(20);
        // This makes a 21-letter word, and the strip stays hidden.
        h.type("u");
        assertEquals(View.GONE, h.service.hindLayout.getVisibility());
        h.type(" ");
        // After a space, a new short word shows the strip again.
        h.type("p");
        assertEquals(View.VISIBLE, h.service.hindLayout.getVisibility());
    }
}
