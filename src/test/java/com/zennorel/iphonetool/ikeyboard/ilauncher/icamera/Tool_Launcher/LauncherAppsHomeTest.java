/*
 * Robolectric tests of the home activity: the pager of app pages followed by the App Library, the
 * dot indicator, the dock of default apps and the swipe hint. Others check that the page list
 * follows package-added and package-removed broadcasts, that long-press offers Hide and Uninstall,
 * that the hidden-apps settings screen unhides and saves, and that reloading keeps the main thread
 * free. Every test starts with Notes and Atlas installed. The helpers drive the main looper, send
 * package broadcasts, find ViewPager2 page fragments, read the indicator's dot count and work the
 * long-press popup.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherAppsSupport.cell;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherAppsSupport.installApp;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherAppsSupport.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Home pages, dock, dots and hint; the app sync following installs and removals; long-press actions; hidden apps. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAppsHomeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Notes and Atlas are installed before every test, so each test starts with two ordinary apps
     * on the home page.
     */
    @Before public void setUp() throws Exception {
        LauncherAppsSupport.start();
        installApp("com.test.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        installApp("com.test.atlas", "Atlas", ApplicationInfo.CATEGORY_MAPS);
    }

    @After public void tearDown() throws Exception { LauncherAppsSupport.stop(); }

    /**
     * Runs every task queued on the paused main looper, such as posted UI updates.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** What the system broadcasts when a package is installed or removed. */
    private void packageBroadcast(String action, String pkg) {
        // The data URI has the same "package:<name>" form the system uses; the background work is
        // drained afterwards so the reload finishes before the next assertion.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        LauncherAppsSupport.drainBackground();
    }

    private static View page(mainlauncheractivity_ILT home, int position) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default
        // equals its position.
        return home.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static int dots(View indicator) throws Exception {
        // Reads the indicator's private int field named count by reflection; if that field is
        // renamed, the lookup throws and the test fails.
        java.lang.reflect.Field count = indicator.getClass().getDeclaredField("count");
        count.setAccessible(true);
        return count.getInt(indicator);
    }

    /** Opens the long-press menu of the cell and taps the row with the title. */
    private static void longPressAction(View cell, String title) {
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(cell.performLongClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each menu row is a ViewGroup whose second child (index 1) is the TextView holding
            // its title.
            titles.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // The menu must list exactly Hide and then Uninstall, which also guarantees indexOf below
        // finds the title.
        assertEquals(Arrays.asList("Hide", "Uninstall"), titles);
        rows.getChildAt(titles.indexOf(title)).performClick();
        // Idling runs whatever the row's click posted to the main thread.
        idle();
    }

    @Test
    public void homeShowsAppPageLibraryDockDotsAndSwipeHint() throws Exception {
        // Each of these four apps answers one default intent (dial, browser, messaging, still
        // camera), and the dock is expected to list them in that order.
        installApp("com.test.phone", "Phone", ApplicationInfo.CATEGORY_UNDEFINED, new Intent(Intent.ACTION_DIAL));
        installApp("com.test.web", "Web", ApplicationInfo.CATEGORY_UNDEFINED,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER));
        installApp("com.test.sms", "Messages", ApplicationInfo.CATEGORY_SOCIAL,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING));
        installApp("com.test.camera", "Camera", ApplicationInfo.CATEGORY_IMAGE,
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();

        ViewPager2 pager = home.findViewById(R.id.mainViewPager);
        assertEquals(2, pager.getAdapter().getItemCount()); // one page of apps, then the App Library
        // The adapter has two items but the indicator holds one dot, so the App Library page gets
        // no dot.
        assertEquals(1, dots(home.findViewById(R.id.pageIndicatorView)));
        List<String> shown = names(pager);
        // Six apps are installed but the page shows three entries: the settings entry first, then
        // Notes and Atlas, so the four dock apps stay off the page.
        assertEquals(stringapp_ILT.APP_SETTINGS_NAME, shown.get(0));
        assertEquals(3, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("Notes", "Atlas")));
        View dock = home.findViewById(R.id.rvDefaultAppList);
        assertEquals(Arrays.asList("Phone", "Web", "Messages", "Camera"), names(dock));

        // The swipe hint shows on first launch and hides when tapped.
        View hint = home.findViewById(R.id.loutHelpSwipe);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());

        ShadowActivity shadow = shadowOf(home);
        // Clearing earlier starts makes the next pop come from the clicks below.
        shadow.clearNextStartedActivities();
        cell(pager, "Notes").performClick();
        // Page and dock cells both launch an intent whose package is the app's own.
        assertEquals("com.test.notes", shadow.getNextStartedActivity().getPackage());
        cell(dock, "Camera").performClick();
        assertEquals("com.test.camera", shadow.getNextStartedActivity().getPackage());
        // The settings cell starts the settings screen for a result with its request code, so home
        // can react when it returns.
        cell(pager, stringapp_ILT.APP_SETTINGS_NAME).performClick();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(appsettingactivity_ILT.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(utilsapp_ILT.SETTINGS_PAGE_REQUEST_CODE, settings.requestCode);

        // Moving to the App Library page hides the dock; smooth scrolling is off and the looper is
        // idled so the page change callback runs at once.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.rvDefaultAppList).getVisibility());

        // A second home activity keeps the hint hidden, so the dismissal outlives the first
        // activity.
        mainlauncheractivity_ILT again = LauncherAppsSupport.home();
        assertEquals(View.GONE, again.findViewById(R.id.loutHelpSwipe).getVisibility());
    }

    @Test
    public void appPagesFollowPackagesAddedAndRemoved() {
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        ViewPager2 pager = home.findViewById(R.id.mainViewPager);
        assertTrue(names(pager).containsAll(Arrays.asList("Notes", "Atlas")));

        installApp("com.test.radio", "Radio", ApplicationInfo.CATEGORY_AUDIO);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.test.radio");
        assertTrue(names(pager).contains("Radio"));

        // The package is deleted from the shadow package manager before the broadcast, so the
        // rescan no longer finds it.
        shadowOf(app.getPackageManager()).deletePackage("com.test.atlas");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.test.atlas");
        assertFalse(names(pager).contains("Atlas"));
        assertTrue(names(pager).containsAll(Arrays.asList("Notes", "Radio")));
        // The removed app must also be gone from the shared list and from every category list.
        for (modelinfoapp_ILT each : utilsapp_ILT.arrAppsList) assertFalse(each.pName.equals("com.test.atlas"));
        for (modelinfoapplist_ILT category : new utilsapp_ILT().getCategoryAppList(app)) {
            for (modelinfoapp_ILT each : category.arrIosModelinfoappILTList) assertFalse(each.pName.equals("com.test.atlas"));
        }
    }

    @Test
    public void longPressUninstallsOrHidesAnApp() {
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        ViewPager2 pager = home.findViewById(R.id.mainViewPager);
        shadowOf(home).clearNextStartedActivities();

        // Uninstall only starts the system uninstall activity with a "package:<name>" URI; Atlas
        // stays on the page, which is why it can be long-pressed again below.
        longPressAction(cell(pager, "Atlas"), "Uninstall");
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.test.atlas", uninstall.getDataString());

        // Hide removes the app from the page at once and stores it as the first saved hidden
        // entry.
        longPressAction(cell(pager, "Atlas"), "Hide");
        assertFalse(names(pager).contains("Atlas"));
        assertEquals("com.test.atlas", new utilsapp_ILT().getSavedAppInstance(app).get(0).pName);

        installApp("com.test.radio", "Radio", ApplicationInfo.CATEGORY_AUDIO); // a new install syncs the list again
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.test.radio");
        assertTrue(names(pager).containsAll(Arrays.asList("Notes", "Radio")));
        // Atlas stays hidden through the rescan, because the saved hidden list is applied to the
        // new scan too.
        assertFalse(names(pager).contains("Atlas"));
    }

    @Test
    public void hiddenAppsListUnhidesAndSaves() {
        // Saving Atlas as hidden before home is built means the first load already leaves it out.
        modelinfoapp_ILT atlas = new modelinfoapp_ILT();
        atlas.appName = "Atlas";
        atlas.pName = "com.test.atlas";
        new utilsapp_ILT().saveAppInstance(app, new ArrayList<>(Arrays.asList(atlas)));
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        ViewPager2 pager = home.findViewById(R.id.mainViewPager);
        assertFalse(names(pager).contains("Atlas"));
        cell(pager, stringapp_ILT.APP_SETTINGS_NAME).performClick();
        // The settings request is kept so its result can be delivered to home later.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();

        // Robolectric does not launch started activities, so the settings screen is built directly
        // with the hidden-list navigation extra.
        Intent list = new Intent(app, appsettingactivity_ILT.class)
                .putExtra(stringapp_ILT.NAVIGATION_TYPE, enumapp_ILT.NavigationType.HIDDEN_LIST);
        appsettingactivity_ILT screen = Robolectric.buildActivity(appsettingactivity_ILT.class, list).setup().get();
        idle();
        View rows = screen.findViewById(R.id.rvHiddenApps);
        assertEquals(Arrays.asList("Atlas"), names(rows));
        // Tapping the only hidden row unhides it, leaving the list empty and showing the no-data
        // view.
        cell(rows, "Atlas").performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loutNoData).getVisibility());
        // Save shows the changes-saved toast and stores an empty hidden list.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.Msg_Changes_Saved), ShadowToast.getTextOfLatestToast());
        assertTrue(new utilsapp_ILT().getSavedAppInstance(app).isEmpty());

        // The settings screen's result intent is delivered to home as the answer to its request,
        // and after the reload drains Atlas is back on the page.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        LauncherAppsSupport.drainBackground();
        assertTrue(names(pager).contains("Atlas"));
    }

    @Test
    public void reloadLeavesTheMainThreadFreeWhileTheAppsAreScanned() throws Exception {
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        ViewPager2 pager = home.findViewById(R.id.mainViewPager);
        CountDownLatch slowScan = new CountDownLatch(1); // holds the background queue for up to 5 s
        // SERIAL_EXECUTOR runs one task at a time, so this blocking task holds back the app scan
        // queued after it; the 5 s timeout keeps the test from hanging if the latch is never
        // released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { slowScan.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { } });
        installApp("com.test.radio", "Radio", ApplicationInfo.CATEGORY_AUDIO);
        // The broadcast is sent without draining, so the scan stays queued behind the latch.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.test.radio")));
        // The main looper can still be idled while the scan waits: the progress dialog is up and
        // Radio is not yet listed.
        idle();
        assertTrue("the progress dialog shows while the scan runs", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(names(pager).contains("Radio"));
        // Releasing the latch lets the scan run; after draining, Radio appears and the dialog is
        // dismissed.
        slowScan.countDown();
        LauncherAppsSupport.drainBackground();
        assertTrue(names(pager).contains("Radio"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
