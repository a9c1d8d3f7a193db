package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.SelectToolActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom.KT_KeyboardUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The user's way into the keyboard screens, and the keyboard service as the system shows it. */
final class KeyboardScreenSupport {
    private KeyboardScreenSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ExecutorService tasks;

    /**
     * Runs the app's AsyncTasks on one worker that {@link #settle} drains, so none of a test's
     * background work lands in the next test.
     */
    static void start() {
        tasks = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // one shared-storage tree, Downloads inside it, as on a phone
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        freshProcess();
    }

    static void settle() throws InterruptedException {
        tasks.shutdown();
        tasks.awaitTermination(20, TimeUnit.SECONDS);
        idle();
    }

    /** Waits for the AsyncTasks started so far, and their results on the main thread. */
    static void drain() throws Exception {
        tasks.submit(() -> { }).get(20, TimeUnit.SECONDS);
        idle();
    }

    /** A new process: the statics the screens and the keyboard share start from their defaults. */
    static void freshProcess() {
        KT_UtilsApp.langueges.clear();
        KT_UtilsApp.TemplatsArray.clear();
        KT_UtilsApp.SuggestionWords.clear();
        KT_UtilsApp.dictionaryisLoad = false;
        KT_UtilsApp.rootPath = null;
        KT_UtilsApp.selectLangName = "English";
        KT_UtilsApp.CurrentLang = 0;
        KT_UtilsApp.selectedLang = 0;
        KT_UtilsApp.selectedThemeNo = 0;
        KT_UtilsApp.DynamicKeyboardHeight = -1;
        KT_UtilsApp.progressDefault = 25;
        KT_UtilsApp.SuggestionView = KT_UtilsApp.isSoundOn = KT_UtilsApp.isVibrateOn = true;
        KT_UtilsApp.isPreviewEnabled = KT_UtilsApp.isCapsOn = true;
        KT_UtilsApp.isSearchOpen = false;
        KT_UtilsApp.mainAdapter = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (real time, for worker threads and AsyncTasks) until the condition holds. */
    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Builds the screen started last, after checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T tap(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return next(from, screen);
    }

    /** Tool chooser, its runtime permissions granted, then its keyboard button. */
    static IKT_PermissionActivity openPermission() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        SelectToolActivity chooser = Robolectric.buildActivity(SelectToolActivity.class).setup().get();
        return tap(chooser, R.id.setkeyboard, IKT_PermissionActivity.class);
    }

    static IKT_MainActivity openMain() {
        return tap(openPermission(), R.id.switchkeyboard, IKT_MainActivity.class);
    }

    static IKT_OptionActivity openOption() {
        return tap(openMain(), R.id.ktheme, IKT_OptionActivity.class);
    }

    /** Lays a list out as a tall screen would, so its rows have view holders. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
    }

    static IKT_ListThemeActivity openThemes() {
        return tap(openOption(), R.id.kstheme, IKT_ListThemeActivity.class);
    }

    /** Taps a theme in the grid and applies it from its preview. */
    static void pickTheme(IKT_ListThemeActivity themes, int theme) {
        GridView grid = themes.findViewById(R.id.gridlayout);
        grid.performItemClick(grid.getAdapter().getView(theme, null, grid), theme, theme);
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_applytheme).performClick();
        await("theme applied", () -> "Theme Applied Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean checked(IKT_ListThemeActivity themes, int theme) {
        GridView grid = themes.findViewById(R.id.gridlayout);
        return grid.getAdapter().getView(theme, null, grid).findViewById(R.id.imageviewselect).getVisibility() == View.VISIBLE;
    }

    static int themeColour(int theme) throws IOException {
        return BitmapFactory.decodeStream(app().getAssets().open(
                String.format("background/theme_%02d.png", theme))).getPixel(5, 5);
    }

    /** A pixel of what the keyboard draws behind its keys. */
    static int keyboardBackgroundColour() {
        BitmapDrawable drawn = (BitmapDrawable)
                KT_UtilsApp.commonView.findViewById(R.id.contents).getBackground();
        return drawn.getBitmap().getPixel(5, 5);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** The keyboard service created by the system and shown for a text field. */
    static KT_KeyboardUtils showKeyboard() {
        KT_KeyboardUtils ime = Robolectric.buildService(KT_KeyboardUtils.class).create().get();
        EditorInfo info = new EditorInfo();
        info.inputType = EditorInfo.TYPE_CLASS_TEXT;
        ime.onStartInputView(info, false);
        idle();
        return ime;
    }
}
