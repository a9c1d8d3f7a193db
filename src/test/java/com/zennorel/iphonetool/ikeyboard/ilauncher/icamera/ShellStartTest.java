package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAppOpen;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolPrefAds;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_PermissionActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherAppsSupport;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.launcherpermissionactivity_ILT;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The app shell's screens as a user reaches them: splash, start screen, tool chooser, exit screen. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
    static final String[] KEYBOARD_PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    // ---- helpers (also used by ShellAdsTest and ShellRunApp) ----

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity an intent names, as Android would (create, start, resume, visible). */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return launch(intent).get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** The next activity the screen started, or null. */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    public static void assertStarted(Activity from, Class<?> target) {
        Intent i = next(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(target.getName(), i.getComponent().getClassName());
    }

    /** Runs the main looper in real time (the splash's wait is measured by the clock) until the screen starts another. */
    public static Intent waitStarted(Activity a, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = next(a);
        }
        return next;
    }

    /** The visible texts of a screen, in view order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * A new process: ProcessLifecycleOwner is a static singleton that outlives a test's Application, so its
     * activity counters are zeroed as in a fresh process before its provider starts it (the host's part).
     */
    public static void freshProcess() throws Exception {
        Object owner = ProcessLifecycleOwner.get();
        for (String f : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = owner.getClass().getDeclaredField(f);
            field.setAccessible(true);
            if (field.getType() == int.class) field.setInt(owner, 0); else field.setBoolean(owner, true);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    public static Activity startScreen() throws Exception {
        return open(new Intent(app(), MainStartActivity.class));
    }

    // ---- J1-J4 ----

    /** J1: the launcher icon opens the splash, whose failed ad-config request is ignored; 4 s later the start screen. */
    @Test
    public void launcherIconShowsSplashThenStartScreen() throws Exception {
        freshProcess();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launch);
        ActivityController<? extends Activity> controller = launch(launch);
        Activity splash = controller.get();
        assertEquals(SplashMainActivity.class, splash.getClass());
        assertEquals(Arrays.asList(app().getString(R.string.app_name)), texts(splash.getWindow().getDecorView()));

        long shown = System.currentTimeMillis();
        Intent next = waitStarted(splash, 10000);
        assertNotNull("the splash never moved on", next);
        assertTrue("moved on before the 4 s wait", System.currentTimeMillis() - shown >= 3000);
        assertEquals(MainStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
        // the request had no address: its failure left the stored ad settings as they were
        ToolPrefAds prefs = MainApplication.getLinkInstance();
        assertEquals(ToolPrefAds.AD_Network.ADX_WATERFALL, prefs.getFullAdType());
        assertFalse(prefs.getBackPress());
        assertTrue(prefs.getOptionVisible());
    }

    /**
     * Hands the app's ToolAppOpen a loaded app-open ad that fails to show from its n-th show on (the stand-in never
     * loads one). The ToolAppOpen outlives the test as an observer of the process lifecycle, so the test closes its
     * splash screens: with no screen current, the ad is no splash's any more.
     */
    static void loadedAppOpenAdFailingFrom(int n) throws Exception {
        Field holder = MainApplication.class.getDeclaredField("toolAppOpen");
        holder.setAccessible(true);
        Object open = holder.get(null);
        Field ad = ToolAppOpen.class.getDeclaredField("appOpenAd");
        Field time = ToolAppOpen.class.getDeclaredField("loadTime");
        ad.setAccessible(true);
        time.setAccessible(true);
        ad.set(open, new AppOpenAd() {
            FullScreenContentCallback callback;
            int shows;
            @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
            @Override public void show(Activity a) { if (++shows >= n) callback.onAdFailedToShowFullScreenContent(new AdError()); }
        });
        time.setLong(open, System.currentTimeMillis());
    }

    /** J1: a loaded app-open ad that fails to show at the splash's start, or after a pause, still lets the splash move on. */
    @Test
    public void splashMovesOnWhenTheAdFailsToShowAtStartOrResume() throws Exception {
        freshProcess();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        loadedAppOpenAdFailingFrom(1);
        ActivityController<? extends Activity> first = launch(launch);
        idle();
        assertStarted(first.get(), MainStartActivity.class);
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the next start shows the ad; the splash is paused and resumed, and then the ad fails
        loadedAppOpenAdFailingFrom(2);
        ActivityController<? extends Activity> second = launch(launch);
        second.pause().resume();
        Intent next = waitStarted(second.get(), 3000);
        assertNotNull("the splash never moved on", next);
        assertEquals(MainStartActivity.class.getName(), next.getComponent().getClassName());
        second.pause().stop().destroy();
    }

    /** J1: an app-open ad that arrives while the splash waits and then fails to show still lets the splash move on. */
    @Test
    public void splashMovesOnWhenAnAdArrivingDuringTheWaitFailsToShow() throws Exception {
        freshProcess();
        ActivityController<? extends Activity> splash = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        loadedAppOpenAdFailingFrom(1);
        Intent next = waitStarted(splash.get(), 3000);
        assertNotNull("the splash never moved on", next);
        assertEquals(MainStartActivity.class.getName(), next.getComponent().getClassName());
        splash.pause().stop().destroy();
    }

    /** J2: start, share, rate, policy and back on the start screen. */
    @Test
    public void startScreenButtonsAndBack() throws Exception {
        Activity start = startScreen();
        click(start, R.id.btnstart);
        assertStarted(start, SelectToolActivity.class);

        click(start, R.id.shareapp);
        Intent chooser = next(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app().getPackageName()));

        click(start, R.id.rate);
        Intent rate = next(start);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), rate.getDataString());

        click(start, R.id.policy);
        Intent policy = next(start);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());

        start.onBackPressed();
        idle();
        assertStarted(start, ExitMainActivity.class);
        assertFalse(start.isFinishing());

        // with the back-press flag on, back passes the interstitial gate first
        MainApplication.getLinkInstance().setBackPress(true);
        int before = MainApplication.counter;
        start.onBackPressed();
        idle();
        assertEquals(before + 1, MainApplication.counter);
        assertStarted(start, ExitMainActivity.class);
    }

    /** J3: the tool chooser lists the installed apps; launcher and keyboard buttons open their screens. */
    @Test
    public void toolChooserOpensLauncherAndKeyboardScreens() throws Exception {
        PackageManager pm = app().getPackageManager();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(pm).installPackage(notes);
        ComponentName main = new ComponentName(notes.packageName, notes.packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);

        Activity start = startScreen();
        click(start, R.id.btnstart);
        Activity tool = open(next(start));
        LauncherAppsSupport.drainBackground();
        boolean listed = false;
        for (modelinfoapp_ILT m : utilsapp_ILT.arrAppsList) listed |= notes.packageName.equals(m.pName);
        assertTrue("installed app not listed", listed);

        click(tool, R.id.setlauncher);
        assertStarted(tool, launcherpermissionactivity_ILT.class);

        assertEquals(View.VISIBLE, tool.findViewById(R.id.setkeyboard).getVisibility());
        shadowOf(app()).grantPermissions(KEYBOARD_PERMS);
        click(tool, R.id.setkeyboard);
        assertStarted(tool, IKT_PermissionActivity.class);
    }

    /** J4: cancel leaves the app as it is; yes closes the start screen and the exit screen. */
    @Test
    public void exitScreenCancelAndYes() throws Exception {
        Activity start = startScreen();
        start.onBackPressed();
        Activity exit = open(next(start));
        click(exit, R.id.cancelbtn);
        assertTrue(exit.isFinishing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        Activity exit2 = open(next(start));
        click(exit2, R.id.yesbtn);
        assertTrue(exit2.isFinishing());
        assertTrue(start.isFinishing());
    }

    // ---- rules the tool chooser rests on ----

    /** The tool chooser opens without waiting for its app-list fetch; until the list is back the launcher button only toasts. */
    @Test
    public void launcherButtonWaitsForTheAppList() throws Exception {
        CountDownLatch opened = new CountDownLatch(1);
        boolean[] fetchedBeforeOpened = {false};
        ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(() -> {
            try {
                fetchedBeforeOpened[0] = !opened.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            r.run();
        }).start());
        SelectToolActivity early = Robolectric.buildActivity(SelectToolActivity.class).create().get();
        opened.countDown();
        assertTrue(early.findViewById(R.id.setlauncher).performClick());
        assertEquals("Sorry! GetApps not found", ShadowToast.getTextOfLatestToast());
        assertNull(next(early));

        for (int i = 0; i < 200 && !early.isAppAvailable; i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse("the screen waited for the app list", fetchedBeforeOpened[0]);
        click(early, R.id.setlauncher);
        assertNotNull(next(early));
    }

    /** The keyboard button's runtime-permission check: hidden by the option flag, request, refusal, grant. */
    @Test
    public void keyboardPermissionCheck() throws Exception {
        MainApplication.getLinkInstance().setOptionVisible(false);
        assertEquals(View.GONE, open(new Intent(app(), SelectToolActivity.class)).findViewById(R.id.setkeyboard).getVisibility());
        MainApplication.getLinkInstance().setOptionVisible(true);

        SelectToolActivity tool = (SelectToolActivity) open(new Intent(app(), SelectToolActivity.class));
        click(tool, R.id.setkeyboard);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(tool).getAction());
        assertNull("opened without the permissions", next(tool));
        ShadowActivity.PermissionsRequest asked = shadowOf(tool).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        assertEquals(Arrays.asList(KEYBOARD_PERMS), Arrays.asList(asked.requestedPermissions));

        // refused: the settings dialog, and a second request
        int[] denied = new int[5];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        tool.onRequestPermissionsResult(5, KEYBOARD_PERMS, denied);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(101, shadowOf(tool).getLastRequestedPermission().requestCode);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        while (next(tool) != null) { }
        // the second request's own refusal asks no more
        ShadowActivity.PermissionsRequest second = shadowOf(tool).getLastRequestedPermission();
        tool.onRequestPermissionsResult(101, second.requestedPermissions, denied);
        assertSame("asked again", second, shadowOf(tool).getLastRequestedPermission());

        // granted: no dialog, and the button goes on
        shadowOf(app()).grantPermissions(KEYBOARD_PERMS);
        tool.onRequestPermissionsResult(5, KEYBOARD_PERMS, new int[5]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(tool, R.id.setkeyboard);
        assertStarted(tool, IKT_PermissionActivity.class);
    }
}
