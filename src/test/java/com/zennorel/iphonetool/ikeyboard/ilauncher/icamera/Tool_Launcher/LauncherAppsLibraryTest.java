/*
 * Robolectric tests of the App Library, the home screen's last page. Every test starts with five
 * puzzle games and two productivity apps, and each package's store genre is recorded in
 * LauncherAppsSupport.genres. The tests check the genre groups and the first group's icon layout,
 * opening a category and going back, live search as letters are typed and deleted, and the
 * standalone category and search activities. The helpers swipe home to the library, send a touch
 * tap and read the fragment shown in a container.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherAppsSupport.cell;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherAppsSupport.installApp;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherAppsSupport.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.categoryviewfrag_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.fragsearch_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The App Library grouped by store genre, its category page, app search, and the category and search screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // tall enough for every search row to be laid out
public class LauncherAppsLibraryTest {
    /**
     * Five games that share one genre, so their group overflows the three-icon row into the small
     * grid.
     */
    private static final List<String> PUZZLES = Arrays.asList("Puzzle A", "Puzzle B", "Puzzle C", "Puzzle D", "Puzzle E");

    @Before public void setUp() throws Exception {
        LauncherAppsSupport.start();
        for (String name : PUZZLES) {
            // The package comes from the name, e.g. "Puzzle A" becomes "com.test.puzzlea".
            String pkg = "com.test." + name.replace(" ", "").toLowerCase();
            installApp(pkg, name, ApplicationInfo.CATEGORY_GAME);
            // The genre "GAME_PUZZLE" is expected to show as the group title "Game Puzzle".
            LauncherAppsSupport.genres.put(pkg, "GAME_PUZZLE");
        }
        // "Notes" and "Note Pad" share the prefix the search test types.
        installApp("com.test.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        installApp("com.test.notepad", "Note Pad", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        LauncherAppsSupport.genres.put("com.test.notes", "PRODUCTIVITY");
        LauncherAppsSupport.genres.put("com.test.notepad", "PRODUCTIVITY");
    }

    @After public void tearDown() throws Exception { LauncherAppsSupport.stop(); }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The home screen, swiped to its last page (the App Library) once the genre fetch has answered. */
    private static View library(mainlauncheractivity_ILT home) throws Exception {
        LauncherAppsSupport.drainBackground();
        ViewPager2 pager = home.findViewById(R.id.mainViewPager);
        // The library is the last page, at index item count minus one.
        int last = pager.getAdapter().getItemCount() - 1;
        pager.setCurrentItem(last, false);
        idle();
        return home.getSupportFragmentManager().findFragmentByTag("f" + last).getView();
    }

    /**
     * A down and an up at the same point 50 ms apart, sent through dispatchTouchEvent, so the
     * view's own touch handling sees a real tap rather than a performClick.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Fragment shownIn(mainlauncheractivity_ILT home, int container) {
        // Returns the fragment currently placed in that container, or null when it is empty.
        return home.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void appLibraryGroupsAppsByStoreGenreAndOpensACategory() throws Exception {
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        View library = library(home);
        // Every package given a genre must have been requested from the store.
        assertTrue(LauncherAppsSupport.storeRequests.containsAll(LauncherAppsSupport.genres.keySet()));

        RecyclerView tiles = library.findViewById(R.id.rvAppLibrary);
        List<String> categories = new ArrayList<>();
        View puzzles = null;
        // Only tiles that are laid out are children, which is why the tall screen qualifier is
        // set.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            categories.add(((TextView) tile.findViewById(R.id.txtCategoryName)).getText().toString());
            if (categories.get(i).equals("Game Puzzle")) puzzles = tile;
        }
        // Set equality ignores tile order, and the size check rules out a group appearing twice; a
        // group named Others sits beside the two genres.
        assertEquals(new HashSet<>(Arrays.asList("Others", "Game Puzzle", "Productivity")), new HashSet<>(categories));
        assertEquals(3, categories.size());

        // three icons, then a small grid of the rest
        RecyclerView icons = puzzles.findViewById(R.id.rvRawAppLibrary);
        // Five puzzles fill three icons, and the fourth child holds a nested grid of the remaining
        // two (5 = 3 + 2).
        assertEquals(4, icons.getChildCount());
        RecyclerView rest = icons.getChildAt(3).findViewById(R.id.rvRawAppLibrary);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals(2, rest.getAdapter().getItemCount());

        View first = icons.getChildAt(0);
        // The tap lands at the centre of the first icon, in coordinates relative to the
        // RecyclerView.
        tap(icons, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        // The category fragment opens in the search frame, titled with the genre, listing all five
        // puzzles, with the library layout hidden.
        Fragment page = shownIn(home, R.id.frameSearchView);
        assertTrue(page instanceof categoryviewfrag_ILT);
        assertEquals("Game Puzzle", ((TextView) page.getView().findViewById(R.id.txtCategoryName)).getText().toString());
        assertEquals(new HashSet<>(PUZZLES), new HashSet<>(names(page.getView().findViewById(R.id.rvCategoryAppList))));
        assertEquals(View.GONE, library.findViewById(R.id.loutAppLibrary).getVisibility());

        // Back closes the category page, shows the library again and hides the frame.
        home.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, library.findViewById(R.id.loutAppLibrary).getVisibility());
        assertEquals(View.GONE, library.findViewById(R.id.frameSearchView).getVisibility());
    }

    @Test
    public void searchNarrowsAndWidensAsLettersAreTypedAndDeleted() throws Exception {
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        View library = library(home);
        // Tapping the search bar places the search fragment in the same frame.
        library.findViewById(R.id.loutSearch).performClick();
        idle();
        Fragment search = shownIn(home, R.id.frameSearchView);
        assertTrue(search instanceof fragsearch_ILT);
        View list = search.getView().findViewById(R.id.rvFastScroll);
        // The list holds eight names in case-insensitive order, one more than the seven apps
        // installed in setUp.
        List<String> all = names(list);
        List<String> sorted = new ArrayList<>(all);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, all);
        assertEquals(8, all.size());

        EditText box = search.getView().findViewById(R.id.edtSearch);
        // Matching ignores case, so "NOTE P" keeps only "Note Pad"; waitUntil polls because the
        // filtered list may update later.
        box.setText("NOTE P");
        LauncherAppsSupport.waitUntil("one match", () -> names(list).equals(Arrays.asList("Note Pad")));
        // Deleting back to "note" widens the match to both, with "Note Pad" before "Notes" because
        // a space sorts before 's'.
        box.setText("note");
        LauncherAppsSupport.waitUntil("matches back", () -> names(list).equals(Arrays.asList("Note Pad", "Notes")));

        shadowOf(home).clearNextStartedActivities();
        cell(list, "Notes").performClick();
        assertEquals("com.test.notes", shadowOf(home).getNextStartedActivity().getPackage());
        // Cancel leaves search and shows the library again.
        search.getView().findViewById(R.id.txtCancel).performClick();
        idle();
        assertEquals(View.VISIBLE, library.findViewById(R.id.loutAppLibrary).getVisibility());
    }

    @Test
    public void categoryAndSearchScreensWorkWhenStarted() throws Exception {
        mainlauncheractivity_ILT home = LauncherAppsSupport.home();
        ArrayList<modelinfoapp_ILT> games = new ArrayList<>();
        // The puzzle models are taken from the shared list and passed as a parcelable list extra.
        for (modelinfoapp_ILT each : utilsapp_ILT.arrAppsList) if (PUZZLES.contains(each.appName)) games.add(each);
        Intent intent = new Intent(home, categoryviewappactivity_ILT.class)
                .putExtra(stringapp_ILT.ARR_CATEGORY_NAME, "Games")
                .putParcelableArrayListExtra(stringapp_ILT.ARR_CATEGORY_LIST, games);
        categoryviewappactivity_ILT category = Robolectric.buildActivity(categoryviewappactivity_ILT.class, intent).setup().get();
        idle();
        assertEquals("Games", ((TextView) category.findViewById(R.id.txtCategoryName)).getText().toString());
        assertEquals(new HashSet<>(PUZZLES), new HashSet<>(names(category.findViewById(R.id.rvCategoryAppList))));
        cell(category.findViewById(R.id.rvCategoryAppList), "Puzzle C").performClick();
        assertEquals("com.test.puzzlec", shadowOf(category).getNextStartedActivity().getPackage());

        appsearchactivity_ILT search = Robolectric.buildActivity(appsearchactivity_ILT.class).setup().get();
        idle();
        View list = search.findViewById(R.id.rvFastScroll);
        assertEquals(8, names(list).size());
        ((EditText) search.findViewById(R.id.edtSearch)).setText("zzle e");
        LauncherAppsSupport.waitUntil("one match", () -> names(list).equals(Arrays.asList("Puzzle E")));
        search.findViewById(R.id.txtCancel).performClick();
        // Cancel finishes the search activity.
        assertTrue(search.isFinishing());
    }
}
