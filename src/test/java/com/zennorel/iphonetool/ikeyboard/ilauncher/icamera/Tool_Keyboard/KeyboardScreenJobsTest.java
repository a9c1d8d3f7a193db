/*
 * Drives the keyboard app's screens under Robolectric the way a user reaches them, starting from
 * the tool chooser through the shared helpers. Each test checks a job's visible result, the saved
 * preferences and what the keyboard service then reads. Every test starts with start(), which
 * routes AsyncTasks to one worker and resets the shared KT_UtilsApp statics, and ends with
 * settle(), which waits for that worker. Tests that need the keyboard to read saved values call
 * freshProcess() before showKeyboard(), so values the screens left in the statics cannot make a
 * check pass. Two test providers, registered under the media store and contacts authorities, keep
 * what the app writes in static fields that the assertions read.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.KeyboardScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle.Tool_FontActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle.Tool_StyleText;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** One test a job of the keyboard's screens, each reached as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardScreenJobsTest {

    /**
     * Runs before every test: a new single-thread worker for AsyncTasks, the shared-storage root
     * set to the parent of Downloads, and the KT_UtilsApp statics back at their defaults.
     */
    @Before
    public void newProcess() {
        start();
    }

    /**
     * Shuts the worker down and waits up to 20 seconds for its queued tasks, then runs what they
     * posted to the main looper, so one test's background work cannot finish inside the next test.
     */
    @After
    public void backgroundWorkDone() throws InterruptedException {
        settle();
    }

    @Test
    public void enableOpensInputSettingsAndSwitchGoesOnToTheMainScreen() {
        // Reaching the permission screen goes through the chooser, with storage, audio and
        // contacts permissions already granted.
        IKT_PermissionActivity permission = openPermission();
        // The first visit seeds the keyboard's defaults.
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs().getString("SelectedLanguages", null));
        // A missing set makes getStringSet return the null default and size() then throws, so this
        // also fails when nothing was seeded.
        assertEquals(8, prefs().getStringSet("templates", null).size());
        // The screen size is expected to be measured on this first visit as well.
        assertTrue(KT_UtilsApp.screenHeight > 0 && KT_UtilsApp.screenWidth > 0);

        // Enable must start the system's input-method settings for a result, with request code 99.
        permission.findViewById(R.id.enablekeyboard).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        assertEquals(99, settings.requestCode);
        // tap asserts that the next started screen is the main one, then builds it.
        tap(permission, R.id.switchkeyboard, IKT_MainActivity.class);
    }

    @Test
    public void mainScreenCopiesAndLoadsTheEnglishWordList() throws Exception {
        // The asset's lines, in file order, are what the loaded word list must equal.
        List<String> words = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app().getAssets().open("english.txt")))) {
            for (String line; (line = in.readLine()) != null; ) words.add(line);
        }
        // Opening the main screen starts the copy of the asset into app storage and the load; both
        // finish off the main thread, so their results are polled.
        openMain();
        File copy = new File(app().getFilesDir(), "dictionaries/English.txt");
        // Comparing the byte count with the asset's shows the copy is complete, not just created.
        long size = app().getAssets().open("english.txt").readAllBytes().length;
        // All three conditions must hold together, because a file still being written is shorter
        // and the flag alone does not prove the list holds every line.
        await("word list copied and loaded", () -> copy.length() == size
                && KT_UtilsApp.dictionaryisLoad && KT_UtilsApp.SuggestionWords.size() == words.size());
        // Copying into an ArrayList compares element by element and in order, whatever collection
        // type the static holds.
        assertEquals(words, new ArrayList<>(KT_UtilsApp.SuggestionWords));
        // what the keyboard offers for a typed prefix
        assertTrue(KT_UtilsApp.getSuggestion("hel").contains("hello"));
    }

    @Test
    public void hubTilesOpenThemesFancyTextLanguagesAndSettings() {
        IKT_OptionActivity hub = openOption();
        int[] tiles = {R.id.kstheme, R.id.kfancytext, R.id.slanguage, R.id.ksetting};
        Class<?>[] screens = {IKT_ListThemeActivity.class, Tool_FontActivity.class,
                IKT_ListLanguageActivity.class, IKT_KeyboardSettingActivity.class};
        // Each tile is tapped on the same hub, and one intent is taken from the queue per tap, so
        // tiles[i] is checked against screens[i].
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Native graphics: a decoded theme picture has its real pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedThemeIsSavedAndTheKeyboardDrawsIt() throws Exception {
        IKT_ListThemeActivity themes = openThemes();
        // Seventeen themes are expected in the grid.
        assertEquals(17, ((GridView) themes.findViewById(R.id.gridlayout)).getAdapter().getCount());
        // Picking theme 5 taps its cell, presses Apply in the preview dialog and waits for the
        // success toast; the choice must then be stored under theme_no, and the grid's tick must
        // move from the default theme 0 to theme 5.
        pickTheme(themes, 5);
        assertEquals(5, prefs().getInt("theme_no", -1));
        assertTrue(checked(themes, 5));
        assertFalse(checked(themes, 0));

        // Clears the statics, so the keyboard can learn about theme 5 only from the saved
        // preference.
        freshProcess();
        showKeyboard();
        assertEquals(5, KT_UtilsApp.selectedThemeNo);
        // Pixel (5,5) of the keyboard's background is compared with the same pixel of
        // background/theme_05.png, the asset name that themeColour builds with %02d.
        int fifth = keyboardBackgroundColour();
        assertEquals(themeColour(5), fifth);

        // There is no freshProcess here, so the switch back to theme 0 must reach a keyboard that
        // is shown later in the same process.
        pickTheme(openThemes(), 0);
        showKeyboard();
        assertEquals(themeColour(0), keyboardBackgroundColour());
        // Guards the test itself: if themes 0 and 5 shared this pixel, the colour checks above
        // could not tell them apart.
        assertNotEquals(fifth, keyboardBackgroundColour());
    }

    /**
     * The phone's media store as the app expects it (legacy storage, which its manifest asks for):
     * it takes an entry for a file the app wrote. Robolectric's own refuses a file path.
     */
    public static class Media extends ContentProvider {
        /**
         * Every inserted row, in order; a row's id is its position plus one, so the first insert
         * returns .../1 and the second .../2, which are the ids the tests expect at the end of the
         * returned URIs.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        /**
         * When true, insert rejects each entry by returning null.
         */
        static boolean refuse;

        /**
         * setupContentProvider creates a new instance and calls onCreate, which clears both
         * statics, so a test must set refuse only after registering the provider.
         */
        @Override public boolean onCreate() { rows.clear(); refuse = false; return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            if (refuse) return null;
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }
        /**
         * Reports one row changed but stores nothing.
         */
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        /**
         * A query never returns rows.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) { return null; }
        /**
         * Answers by path: any URI with /audio/ in its path is typed audio/mpeg, and every other
         * URI image/jpeg.
         */
        @Override public String getType(Uri uri) { return uri.getPath().contains("/audio/") ? "audio/mpeg" : "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Test
    public void wallpaperGridOpensOneToDownloadAndShare() {
        // Registers Picasso's provider so Picasso has its context when the grid loads pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Registers Media under the media store authority, so the app's inserts land in
        // Media.rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        IKT_ListWallpaperActivity list = tap(openMain(), R.id.kwallpaper, IKT_ListWallpaperActivity.class);
        GridView grid = list.findViewById(R.id.grid);
        assertEquals(30, grid.getAdapter().getCount());
        // Clicks position 3 with its own view and id; the next screen must show wallpaper_4.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        IKT_WallpaperSetActivity wallpaper = next(list, IKT_WallpaperSetActivity.class);
        ImageView shown = wallpaper.findViewById(R.id.imgview);
        assertEquals(R.drawable.wallpaper_4, shadowOf(shown.getDrawable()).getCreatedFromResId());

        // Download must write exactly one file into its folder under the public Downloads
        // directory.
        wallpaper.findViewById(R.id.btn_download).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "IPhone Keyboard Wallpaper").listFiles();
        assertEquals(1, saved.length);
        // The name must be IPhoneWallpaper, then eight digits, an underscore, six digits and .jpg,
        // and the file must not be empty.
        assertTrue(saved[0].getName().matches("IPhoneWallpaper\\d{8}_\\d{6}\\.jpg") && saved[0].length() > 0);

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Registers an output stream for the entry with id 1, the id Media gives its first
        // accepted row, so the JPEG that share writes through the content resolver is captured in
        // jpeg.
        Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(app().getContentResolver()).registerOutputStream(entry, jpeg);
        wallpaper.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser, and the ACTION_SEND it wraps is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(wallpaper).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(entry, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty stream shows that the picture was actually written into the shared entry.
        assertTrue(jpeg.size() > 0);

        wallpaper.findViewById(R.id.btn_setwallpaper).performClick();
        // Setting the wallpaper finishes off the main thread, so the toast is polled; afterwards
        // the system slot of the shadow WallpaperManager must hold a bitmap.
        await("wallpaper set", () -> "Set Wallpaper Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** Downloads folder unusable and the media store refusing entries: no success is claimed, share starts nothing. */
    @Test
    public void wallpaperSaveRefusedIsNotReportedAsDone() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Set after setupContentProvider, because its onCreate would clear the flag.
        Media.refuse = true;
        IKT_ListWallpaperActivity list = tap(openMain(), R.id.kwallpaper, IKT_ListWallpaperActivity.class);
        GridView grid = list.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        IKT_WallpaperSetActivity wallpaper = next(list, IKT_WallpaperSetActivity.class);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // A plain file created where the wallpaper folder would go leaves no way to create that
        // folder, so saving to Downloads cannot succeed.
        downloads.mkdirs();
        assertTrue(new File(downloads, "IPhone Keyboard Wallpaper").createNewFile());
        // Clears earlier toasts, so the only toast read below is one raised by the download.
        ShadowToast.reset();
        wallpaper.findViewById(R.id.btn_download).performClick();
        // Lets any result posted to the main looper arrive before the toast is checked.
        idle();
        assertNotEquals("Wallpaper Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        wallpaper.findViewById(R.id.btn_share).performClick();
        // With nothing saved, share must not start any activity.
        assertEquals(null, shadowOf(wallpaper).getNextStartedActivity());
    }

    /**
     * Every media source reports a 600000 ms duration and no preparation delay, so the shadow
     * MediaPlayer can prepare the raw tones. Media is registered again so its rows start empty.
     * The catalogue is seeded in the background, so the stored lastVersion is polled until it
     * reaches 9.
     */
    static IKT_ListRingtoneActivity openRingtones() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        IKT_ListRingtoneActivity list = tap(openMain(), R.id.kringtone, IKT_ListRingtoneActivity.class);
        await("catalogue seeded", () -> prefs().getInt("lastVersion", 0) == 9);
        return list;
    }

    /**
     * Runs posted work and lays the list out at 320 by 4000 pixels before asking for the holder;
     * calling it again after a click returns the row as bound after that click.
     */
    static RecyclerView.ViewHolder row(IKT_ListRingtoneActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idle();
        layout(rows);
        return rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void ringtonePlaysAndPauses() {
        IKT_ListRingtoneActivity list = openRingtones();
        // Twenty-six tones are expected, and position 0 must be the header row for Apple phone
        // pro.
        assertEquals(26, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View header = row(list, 0).itemView;
        assertEquals("Apple phone pro", ((TextView) header.findViewById(R.id.header_title)).getText().toString());
        // The play button drives the static player; the row is fetched again after the tap so that
        // the equalizer and the pause icon are read as bound afterwards.
        header.findViewById(R.id.btn_play).performClick();
        assertTrue(IKT_ListRingtoneActivity.mediaPlayer.isPlaying());
        header = row(list, 0).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(R.drawable.ikt_pause, shadowOf(((ImageView) header.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());
        // A second tap pauses, and the equalizer must be hidden again.
        header.findViewById(R.id.btn_play).performClick();
        assertFalse(IKT_ListRingtoneActivity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, row(list, 0).itemView.findViewById(R.id.equalizer_view).getVisibility());
    }

    @Test
    public void ringtoneSetAsAlarmAfterWriteSettingsGrantAndAsRingtone() {
        IKT_ListRingtoneActivity list = openRingtones();
        AppOpsManager ops = app().getSystemService(AppOpsManager.class);
        // Sets the write-settings app op to errored, so the app finds no grant to change system
        // settings when the alarm is requested.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        // Tapping More on row 3 is expected to place its actions at position 4, just below it.
        row(list, 3).itemView.findViewById(R.id.moreImg).performClick();
        View actions = row(list, 4).itemView;
        actions.findViewById(R.id.relativeViewAlaram).performClick();
        // no write-settings permission yet: the dialog sends the user to the system screen
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Runs what the dialog's positive button posted before the started intent is read.
        idle();
        ShadowActivity.IntentForResult ask = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.intent.getAction());
        // Grants the permission as the user would on the settings screen; the result comes back
        // with code 0, so the alarm is expected to be set because of the grant itself, not because
        // of the result code.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(list).receiveResult(ask.intent, 0, null);
        // The alarm is set in the background, so the setting is polled until it is written.
        await("alarm set", () -> Settings.System.getString(app().getContentResolver(), Settings.System.ALARM_ALERT) != null);
        // Because start() puts the external storage root directly above Downloads, the copied tone
        // is looked for under Downloads, in a folder named after the app, and it must have the raw
        // resource's length.
        File copied = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app().getString(R.string.app_name) + "/promax.mp3");
        assertEquals(app().getResources().openRawResourceFd(R.raw.promax).getLength(), copied.length());
        // The first media row must point at that file and be flagged as an alarm; its id of 1 is
        // why the alarm setting ends in /audio/media/1.
        assertEquals(copied.getAbsolutePath(), Media.rows.get(0).getAsString("_data"));
        assertTrue(Media.rows.get(0).getAsBoolean("is_alarm"));
        assertTrue(Settings.System.getString(app().getContentResolver(), Settings.System.ALARM_ALERT).endsWith("/audio/media/1"));

        // The same actions row also sets the ringtone, which must add a second media row flagged
        // as a ringtone.
        actions.findViewById(R.id.relativeViewRingtone).performClick();
        await("ringtone set", () -> Settings.System.getString(app().getContentResolver(), Settings.System.RINGTONE) != null);
        assertTrue(Media.rows.get(1).getAsBoolean("is_ringtone"));
        assertEquals("Pro max" + app().getString(R.string.ringi_info_setringtoast), ShadowToast.getTextOfLatestToast());
    }

    /** The phone's contacts, as far as the contact ringtone needs them. */
    public static class Contacts extends ContentProvider {
        /**
         * Values and selection from the last update, read by the test after the contact ringtone
         * is set.
         */
        static ContentValues written;
        static String where;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI or selection, returns one contact with id 7 named Ann.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
            cursor.addRow(new Object[]{7, "Ann"});
            return cursor;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            written = values;
            where = selection;
            return 1;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Test
    public void ringtoneSetOnAPickedContactAndShared() {
        // Registered before the screen opens, so the app's contact lookups and updates reach
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        IKT_ListRingtoneActivity list = openRingtones();
        // More on row 0 places its actions at position 1.
        row(list, 0).itemView.findViewById(R.id.moreImg).performClick();
        View actions = row(list, 1).itemView;
        actions.findViewById(R.id.relativeViewContact).performClick();
        // The picker intent may appear only after posted work runs, so the queue is peeked until
        // the started intent carries request code 1.
        await("contact picker", () -> shadowOf(list).peekNextStartedActivityForResult().requestCode == 1);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns contact 7 with result code -1, Activity.RESULT_OK; the app must update that
        // contact by _id and name the contact in its toast.
        shadowOf(list).receiveResult(pick, -1,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("_id = 7", Contacts.where);
        String tone = Contacts.written.getAsString("custom_ringtone");
        // The tone is the first insert into Media, so the custom ringtone ends in /audio/media/1.
        assertTrue(tone.endsWith("/audio/media/1"));
        assertEquals("Apple phone pro " + app().getString(R.string.success_contact_ring) + " Ann", ShadowToast.getTextOfLatestToast());

        actions.findViewById(R.id.relativeViewShare).performClick();
        await("shared", () -> shadowOf(list).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(list).peekNextStartedActivity().getAction()));
        // two choosers: the file through the FileProvider (started last), the media entry before it
        Uri provided = ((Intent) shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM);
        // The first intent taken is the last one started, and its stream must come from the app's
        // own .provider authority and name appleiphonepro.mp3.
        assertEquals(app().getPackageName() + ".provider", provided.getAuthority());
        assertTrue(provided.getPath().endsWith("/appleiphonepro.mp3"));
        // The media-store chooser was started earlier and carries the second Media row, id 2.
        Intent media = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(media.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/audio/media/2"));
    }

    /** Storage permission denied for good: the screen does not ask again and again. */
    @Test
    public void ringtoneStorageDeniedIsNotAskedInALoop() {
        IKT_ListRingtoneActivity list = openRingtones();
        // Asks for storage directly; the request must use code 5.
        list.getPermissionToRead();
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        assertEquals(5, ask.requestCode);
        // Answers with -1, PackageManager.PERMISSION_DENIED; if the screen asked again, the last
        // recorded request would be a new object.
        list.onRequestPermissionsResult(5, ask.requestedPermissions, new int[]{-1});
        // Reference equality shows that no request followed the denial.
        assertTrue(ask == shadowOf(list).getLastRequestedPermission());
    }

    @Test
    public void chosenLanguagesAreSavedAndTheKeyboardListsThem() {
        IKT_ListLanguageActivity screen = tap(openOption(), R.id.slanguage, IKT_ListLanguageActivity.class);
        ListView list = screen.findViewById(R.id.lvLangForActivityLang);
        // Forty-six languages are expected, and position 11 must be French, as the saved entry
        // French.11 below shows.
        assertEquals(46, list.getAdapter().getCount());
        View french = list.getAdapter().getView(11, null, list);
        // Tapping the name, not the box, must tick the box.
        french.findViewById(R.id.tvNameForLangItem).performClick();
        assertTrue(((CheckBox) french.findViewById(R.id.cbSelLangForLanInflater)).isChecked());
        // Tapping English(AZERTY) at position 1 removes it from the selection.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tvNameForLangItem).performClick();
        // The saved list keeps the order of positions: English.0, English(QWERTZ).2, French.11.
        // CurrLang holds the last picked position, 11, and SelectLang holds French's index in this
        // list, 2.
        assertEquals("[\"English.0\",\"English(QWERTZ).2\",\"French.11\"]", prefs().getString("SelectedLanguages", null));
        assertEquals(11, prefs().getInt("CurrLang", -1));
        assertEquals(2, prefs().getInt("SelectLang", -1));

        // Clears the statics, so the keyboard's three languages and CurrentLang 11 can come only
        // from the saved preferences.
        freshProcess();
        // the keyboard's language button
        showKeyboard().setkeyboardLayoutData();
        // setkeyboardLayoutData fills the language list in the shared commonView, and item 2 there
        // must be French.11.
        ListView shown = KT_UtilsApp.commonView.findViewById(R.id.keyboardlang);
        assertEquals(3, shown.getAdapter().getCount());
        assertEquals("French.11", shown.getAdapter().getItem(2));
        assertEquals(11, KT_UtilsApp.CurrentLang);
    }

    @Test
    public void settingTogglesAreSavedAndTheKeyboardReadsThem() {
        IKT_KeyboardSettingActivity settings = tap(openOption(), R.id.ksetting, IKT_KeyboardSettingActivity.class);
        int[] labels = {R.id.tvSuggetionKeyPressForSetting, R.id.tvSoundKeyPressForSetting, R.id.tvVibrateKeyPressForSetting,
                R.id.tvPopupKeyPressForSetting, R.id.tvAutoCapitalizationForSetting};
        int[] boxes = {R.id.cbSuggetionKeyPressForSetting, R.id.cbSoundKeyPressForSetting, R.id.cbVibrateKeyPressForSetting,
                R.id.cbPopupKeyPressForSetting, R.id.cbAutoCapitalizationForSetting};
        String[] keys = {"suggestionEnable", "soundEnable", "vibEnable", "prevEnable", "capsEnable"};
        // Each label tap must untick its own box and store false under the matching key; passing
        // true as the default to getBoolean makes a missing key fail as well.
        for (int i = 0; i < labels.length; i++) {
            assertTrue(((CheckBox) settings.findViewById(boxes[i])).isChecked());
            settings.findViewById(labels[i]).performClick();
            assertFalse(((CheckBox) settings.findViewById(boxes[i])).isChecked());
            assertFalse(keys[i], prefs().getBoolean(keys[i], true));
        }
        // freshProcess sets all five statics to true, so each one must turn false from the saved
        // preferences alone.
        freshProcess();
        showKeyboard();
        assertFalse(KT_UtilsApp.SuggestionView || KT_UtilsApp.isSoundOn || KT_UtilsApp.isVibrateOn
                || KT_UtilsApp.isPreviewEnabled || KT_UtilsApp.isCapsOn);
    }

    /**
     * Reaches the height screen through the settings screen; the test calls it a second time so
     * its last check sees a newly built screen.
     */
    static IKT_AdjustHeightActivity openHeight() {
        IKT_KeyboardSettingActivity settings = tap(openOption(), R.id.ksetting, IKT_KeyboardSettingActivity.class);
        return tap(settings, R.id.goKeyboardHeight, IKT_AdjustHeightActivity.class);
    }

    /**
     * Sets the bar and then calls the listener's onStopTrackingTouch directly, because setProgress
     * alone never sends the stop event.
     */
    static void release(IKT_AdjustHeightActivity screen, int progress) {
        SeekBar bar = screen.findViewById(R.id.seekBarHeight);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * The preview's layout height is the value the screen sets for the chosen keyboard height.
     */
    static int previewHeight(IKT_AdjustHeightActivity screen) {
        return screen.findViewById(R.id.imglivekeyboard).getLayoutParams().height;
    }

    @Test
    public void keyboardHeightIsSavedUsedByTheKeyboardAndReset() {
        IKT_AdjustHeightActivity screen = openHeight();
        // The default height is a third of the display at progress 25, with the first keyboard
        // picture behind the preview.
        int third = app().getResources().getDisplayMetrics().heightPixels / 3;
        assertEquals(25, ((SeekBar) screen.findViewById(R.id.seekBarHeight)).getProgress());
        assertEquals(third, previewHeight(screen));
        assertEquals(R.drawable.ikt_imgkbd_1, shadowOf(screen.findViewById(R.id.imglivekeyboard).getBackground()).getCreatedFromResId());

        // Releasing at 70 is expected to make the height a third of the display plus 110 dp in
        // pixels, and to store both the height and the progress.
        release(screen, 70);
        int taller = third + KT_UtilsApp.pxFromDp(app(), 110);
        assertEquals(taller, prefs().getInt("keyboardHeight", -1));
        assertEquals(70, prefs().getInt("progressDefault", -1));
        assertEquals(taller, previewHeight(screen));
        // The keyboard shown afterwards must lay its keys out at that stored height.
        showKeyboard();
        assertEquals(taller, KT_KeyboardUtils.keyboardView.getKeyboard().getHeight());

        // Reset returns the height to a third of the display, but the bar and the saved progress
        // go to 40, not the first-visit 25; a newly opened screen must show 40 too.
        screen.findViewById(R.id.btn_resetkeyboard).performClick();
        assertEquals(third, prefs().getInt("keyboardHeight", -1));
        assertEquals(third, previewHeight(screen));
        assertEquals(40, ((SeekBar) screen.findViewById(R.id.seekBarHeight)).getProgress());
        assertEquals(40, prefs().getInt("progressDefault", -1));
        assertEquals(40, ((SeekBar) openHeight().findViewById(R.id.seekBarHeight)).getProgress());
    }

    @Test
    public void fancyTextShowsTheTypedTextInEveryStyle() {
        Tool_FontActivity fonts = tap(openOption(), R.id.kfancytext, Tool_FontActivity.class);
        ((EditText) fonts.findViewById(R.id.et_text)).setText("Ab 1");
        RecyclerView rows = fonts.findViewById(R.id.rv_fonts);
        // With Ab 1 typed, all 44 styles get a row, and the list is laid out so their holders
        // exist.
        assertEquals(44, rows.getAdapter().getItemCount());
        layout(rows);
        TextView third = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_font);
        // Row 2 uses style 2: A and b are expected to become the first two entries of that style's
        // table, while the space and the 1 stay as typed.
        assertEquals(Tool_StyleText.a[2][0] + Tool_StyleText.a[2][1] + " 1", third.getText().toString());
    }

    /** Emptying the text takes every styled row off the screen. */
    @Test
    public void fancyTextEmptiedShowsNoRows() {
        Tool_FontActivity fonts = tap(openOption(), R.id.kfancytext, Tool_FontActivity.class);
        EditText text = fonts.findViewById(R.id.et_text);
        RecyclerView rows = fonts.findViewById(R.id.rv_fonts);
        text.setText("Ab");
        // Runs posted work so the list shows rows before the text is emptied.
        idle();
        assertTrue(rows.getChildCount() > 0);
        text.setText("");
        idle();
        // No child views at all means no row is left on screen.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void bootScreenLoadsTheSavedSettingsAndTheWordListThenCloses() {
        // Saved before the boot screen starts, so the screen must load theme 3 and sound off from
        // the preferences.
        prefs().edit().putInt("theme_no", 3).putBoolean("soundEnable", false).commit();
        Intent boot = new Intent(app(), IKT_BootStartActivity.class);
        // Fails if the manifest does not declare the boot screen.
        assertNotNull("declared", app().getPackageManager().resolveActivity(boot, 0));
        // setup runs the screen's creation, and the two statics are checked straight after it, so
        // they must be loaded during creation.
        IKT_BootStartActivity screen = Robolectric.buildActivity(IKT_BootStartActivity.class, boot).setup().get();
        assertEquals(3, KT_UtilsApp.selectedThemeNo);
        assertFalse(KT_UtilsApp.isSoundOn);
        // The word list loads in the background; the screen must close on its own and the list
        // must end up filled.
        await("closed with the word list loaded", () -> screen.isFinishing() && KT_UtilsApp.dictionaryisLoad);
        assertTrue(KT_UtilsApp.SuggestionWords.contains("hello"));
    }
}
