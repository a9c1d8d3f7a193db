/*
 * Checks the ringtone catalogue that the ringtone screen seeds into its database. Opening the
 * screen while the stored lastVersion is already 9 must leave existing rows, such as a favourite,
 * untouched. A lower stored value must seed the catalogue again without adding duplicate rows, and
 * each seeded file name must match a raw resource.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.KeyboardScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterAppItem;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite.Tool_HelperSong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the keyboard screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardScreenRulesTest {

    @Before
    public void newProcess() {
        start();
    }

    @After
    public void backgroundWorkDone() throws InterruptedException {
        settle();
    }

    @Test
    public void ringtoneCatalogueIsSeededOncePerVersion() throws Exception {
        tap(openMain(), R.id.kringtone, IKT_ListRingtoneActivity.class);
        await("seeded", () -> prefs().getInt("lastVersion", 0) == 9);
        Tool_HelperSong songs = new Tool_HelperSong(app());
        List<Tool_AdapterAppItem> rows = songs.getItemByCat("1");
        assertEquals(26, rows.size());
        for (Tool_AdapterAppItem row : rows) {
            // Drops the extension, so promax.mp3 is looked up as raw/promax; getIdentifier returns
            // 0 for a missing resource, and dText names the row in the failure message.
            String name = row.fileName.substring(0, row.fileName.lastIndexOf('.'));
            assertNotEquals(row.dText, 0, app().getResources().getIdentifier(name, "raw", app().getPackageName()));
        }
        songs.addFavourites("Pro max");

        tap(openMain(), R.id.kringtone, IKT_ListRingtoneActivity.class);
        // The empty task on the single worker runs after any seeding the screen queued, so the
        // check sees the seeding finished.
        drain();
        assertEquals("same version: not seeded again", "1", songs.getFavByShowName("Pro max"));

        // Lowering the stored version makes the next visit seed again, which must reset the
        // favourite to 0.
        prefs().edit().putInt("lastVersion", 8).commit();
        tap(openMain(), R.id.kringtone, IKT_ListRingtoneActivity.class);
        await("seeded again", () -> prefs().getInt("lastVersion", 0) == 9);
        drain();
        assertEquals("0", songs.getFavByShowName("Pro max"));
        assertEquals(26, songs.getItemByCat("1").size());
    }
}
