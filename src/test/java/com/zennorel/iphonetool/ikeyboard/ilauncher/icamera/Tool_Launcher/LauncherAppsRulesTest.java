/*
 * Checks the launcher's app-list rules under Robolectric: fixed-size paging of the shared app
 * list, grouping apps by category and reusing a saved grouping, the fast-search adapter's sections
 * and name filter, and saving and reloading the hidden-app list. Each test starts from
 * LauncherAppsSupport.start(), which empties the static lists in utilsapp_ILT and points the genre
 * fetch at a local HTTP server. tearDown puts the page size back, drains background tasks and
 * stops that server. Because the lists are static, each test depends on that reset rather than on
 * test order.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_FastSearchAdap;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT.categoryfetch_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT.syncallapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Page slicing, category grouping, the search filter and the hidden-list store. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAppsRulesTest {
    @Before public void setUp() throws Exception { LauncherAppsSupport.start(); }

    @After public void tearDown() throws Exception {
        // appPerPageCount is static and one test lowers it to 3, so it is set back to 20 here
        // before the next test runs.
        utilsapp_ILT.appPerPageCount = 20;
        LauncherAppsSupport.stop();
    }

    /**
     * Builds a bare app model whose package comes from the name. The genre map and the recorded
     * store requests in LauncherAppsSupport are keyed by that package.
     */
    private static modelinfoapp_ILT app(String name, String category) {
        modelinfoapp_ILT app = new modelinfoapp_ILT();
        app.appName = name;
        // Spaces are dropped and the name lower-cased, so "Atlas" gives "com.test.atlas" and "Big
        // Clock" would give "com.test.bigclock".
        app.pName = "com.test." + name.toLowerCase().replace(" ", "");
        app.category = category;
        return app;
    }

    /**
     * Reduces apps to their names in list order, so results compare directly with Arrays.asList.
     */
    private static List<String> names(List<modelinfoapp_ILT> apps) {
        List<String> out = new ArrayList<>();
        for (modelinfoapp_ILT each : apps) out.add(each.appName);
        return out;
    }

    @Test
    public void appsAreSlicedIntoPagesWithALastPartPage() throws Exception {
        // With 3 per page, the seven apps A to G split as page 0 = A to C, page 1 = D to F, and
        // page 2 = G alone; page 3 is past the end and must come back empty.
        utilsapp_ILT.appPerPageCount = 3;
        for (String name : "A B C D E F G".split(" ")) utilsapp_ILT.arrAppsList.add(app(name, ""));
        assertEquals(Arrays.asList("D", "E", "F"), names(utilsapp_ILT.getAppListFromPos(utilsapp_ILT.arrAppsList, 1)));
        assertEquals(Arrays.asList("G"), names(utilsapp_ILT.getAppListFromPos(utilsapp_ILT.arrAppsList, 2)));
        assertTrue(utilsapp_ILT.getAppListFromPos(utilsapp_ILT.arrAppsList, 3).isEmpty());

        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        ViewPager2 pager = home.findViewById(R.id.mainViewPager);
        assertEquals(4, pager.getAdapter().getItemCount()); // 3 pages of apps, then the App Library
        // The pager jumps to the last page without animation, and draining then lets that page's
        // background load and posted updates finish, so its visible cells show only G.
        pager.setCurrentItem(2, false);
        LauncherAppsSupport.drainBackground();
        assertEquals(Arrays.asList("G"), LauncherAppsSupport.names(pager));
    }

    @Test
    public void appsAreGroupedByCategoryAndTheGroupingIsKept() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Mail has an empty category and is expected in the localized Others group after Games.
        // Chess and Go keep their input order inside Games.
        List<modelinfoapp_ILT> apps = Arrays.asList(app("Chess", "Games"), app("Mail", ""), app("Go", "Games"));
        List<String> callbacks = new ArrayList<>();
        interfaceapp_ILT.OnAppCategoryFetchInterface done = list -> callbacks.add("grouped");
        // The callback only records that it ran, so the later calls can be counted against the
        // list of callbacks.
        new syncallapplist_ILT(activity, done).fetchCategoryList(apps);
        assertEquals(2, utilsapp_ILT.arrCategoryWiseList.size());
        modelinfoapplist_ILT games = utilsapp_ILT.arrCategoryWiseList.get(0);
        assertEquals("Games", games.strCategoryName);
        assertEquals(Arrays.asList("Chess", "Go"), names(games.arrIosModelinfoappILTList));
        assertEquals(activity.getString(R.string.Others), utilsapp_ILT.arrCategoryWiseList.get(1).strCategoryName);

        // a saved grouping of the same apps is used as it is: no store request
        utilsapp_ILT.arrCategoryWiseList = new ArrayList<>();
        // The in-memory grouping was just emptied, so the two groups seen after this call cannot
        // be left over from the first grouping.
        new syncallapplist_ILT(activity, done).callFetchCategoryList(apps);
        assertEquals(Arrays.asList("Games", activity.getString(R.string.Others)),
                Arrays.asList(utilsapp_ILT.arrCategoryWiseList.get(0).strCategoryName, utilsapp_ILT.arrCategoryWiseList.get(1).strCategoryName));
        assertTrue(LauncherAppsSupport.storeRequests.isEmpty());
        // Two entries: one from the direct grouping and one from the reuse path, so the callback
        // must fire even when nothing is fetched.
        assertEquals(Arrays.asList("grouped", "grouped"), callbacks);
        // an app installed since is grouped as well
        List<modelinfoapp_ILT> more = new ArrayList<>(apps);
        more.add(app("Radio", "Audio"));
        // Radio, with category Audio, is new, so it is expected as a third group appended after
        // the existing two.
        new syncallapplist_ILT(activity, done).callFetchCategoryList(more);
        assertEquals(3, utilsapp_ILT.arrCategoryWiseList.size());
        assertEquals("Audio", utilsapp_ILT.arrCategoryWiseList.get(2).strCategoryName);

        // the store genre is read from its page; no page (or no genre on it) gives ERROR
        LauncherAppsSupport.genres.put("com.test.chess", "GAME_BOARD");
        LauncherAppsSupport.genres.put("com.test.paint", "ART_AND_DESIGN");
        // doInBackground runs on the test thread and returns one entry per app, in input order.
        // The test expects an id such as GAME_BOARD to become "Game Board", with underscores
        // turned into spaces and each word capitalised.
        List<String> genres = new categoryfetch_ILT(activity, Arrays.asList(app("Chess", "Games"), app("Paint", ""), app("Go", "Games")), null)
                .doInBackground();
        assertEquals(Arrays.asList("Game Board", "Art And Design", categoryfetch_ILT.ERROR), genres);
    }

    @Test
    public void searchMatchesAnyPartOfTheNameIgnoringCase() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sections are first letters: Atlas gives A, and the three C names share C, so section 1
        // starts at position 1.
        List<modelinfoapp_ILT> apps = Arrays.asList(app("Atlas", ""), app("Camera", ""), app("Calendar", ""), app("Chat", ""));
        ILT_FastSearchAdap adapter = new ILT_FastSearchAdap(activity, apps);
        assertEquals(Arrays.asList("A", "C"), Arrays.asList(adapter.getSections()));
        assertEquals(1, adapter.getPositionForSection(1));

        // Matching is a case-insensitive substring test. "AT" hits Atlas and Chat but not Camera
        // or Calendar, "cal" hits only Calendar, and an empty query brings back all four.
        adapter.searchAppList("AT");
        // The filter finishes off the main thread, so waitUntil keeps advancing the main looper
        // until the count changes.
        LauncherAppsSupport.waitUntil("two matches", () -> adapter.getItemCount() == 2);
        adapter.searchAppList("cal");
        LauncherAppsSupport.waitUntil("one match", () -> adapter.getItemCount() == 1);
        adapter.searchAppList("");
        LauncherAppsSupport.waitUntil("all", () -> adapter.getItemCount() == 4);
    }

    @Test
    public void searchResultsReachTheAdapterWithTheirNotice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ILT_FastSearchAdap adapter = new ILT_FastSearchAdap(activity, Arrays.asList(app("Atlas", ""), app("Camera", ""), app("Chat", "")));
        // Flushes whatever the constructor posted, so the wait below reacts only to what the
        // filter posts.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.searchAppList("at");
        // Polls every 20 ms, for at most 5 seconds, until a task is queued on the main looper.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(20); // the filter has run
        assertEquals("the list seen by the rows until the notice runs", 3, adapter.getItemCount());
        // Running the queued notice publishes the filtered list, leaving Atlas and Chat.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void hiddenListIsSavedAndLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        utilsapp_ILT utils = new utilsapp_ILT();
        // Nothing has been saved in this fresh context, so loading gives null rather than an empty
        // list.
        assertNull(utils.getSavedAppInstance(activity));
        modelinfoapp_ILT atlas = app("Atlas", "Maps");
        // Only Atlas gets a launch intent, so the component can be compared after the round trip.
        atlas.launchActivity = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.test.atlas", "com.test.atlas.Main"));
        modelinfoapp_ILT calendar = app("Calendar", "");
        utils.saveAppInstance(activity, Arrays.asList(atlas, calendar));
        modelinfoapp_ILT loaded = utils.getSavedAppInstance(activity).get(0);
        // Name, package and category all survive saving and loading.
        assertEquals(Arrays.asList("Atlas", "com.test.atlas", "Maps"), Arrays.asList(loaded.appName, loaded.pName, loaded.category));
        assertEquals(atlas.launchActivity.getComponent(), loaded.launchActivity.getComponent());

        // Atlas and Calendar were just saved as hidden and are now also installed, together with
        // Notes and Music. Calendar and Music additionally answer the calendar and music intents.
        LauncherAppsSupport.installApp("com.test.atlas", "Atlas", ApplicationInfo.CATEGORY_MAPS);
        LauncherAppsSupport.installApp("com.test.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        LauncherAppsSupport.installApp("com.test.calendar", "Calendar", ApplicationInfo.CATEGORY_PRODUCTIVITY,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR));
        LauncherAppsSupport.installApp("com.test.music", "Music", ApplicationInfo.CATEGORY_AUDIO,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC));
        // The sync runs synchronously here. The callback is empty because the returned list is
        // checked directly.
        List<modelinfoapp_ILT> synced = new syncallapplist_ILT(activity, (interfaceapp_ILT.OnAppListFetchInterface) list -> { })
                .doInBackground();
        // Index 0 is skipped. From index 1 on, only Notes and Music remain, because the saved
        // hidden list takes Atlas and Calendar.
        assertEquals(Arrays.asList("Notes", "Music"), names(synced.subList(1, synced.size()))); // apps, then system apps
        assertEquals("com.test.atlas", utilsapp_ILT.arrHiddenAppsList.get(0).pName);
    }
}
