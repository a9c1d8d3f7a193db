package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters.Tool_AdapterAppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the songs table. Single columns are read by cursor index, so the indices used below depend
 * on the column order in projection.
 */
public class Tool_HelperSong {


    /* Favourite flag stored for songs that are not favourites ("1" marks a favourite). */
    public static String IS_COUNT = "0";

    private Tool_HelperDB mDbHelper;
    private Context MyContext;

    /**
     * This column order fixes the cursor indices used below: 0 id, 1 name, 2 category, 3
     * favourite, 4 showName. It is also the order in SQL_CREATE_SONG_INFO, so the same indices
     * work in getAllSongs, which selects every column with SELECT *.
     */
    private String[] projection = {
            "id",
            Tool_StructureDB.SongInfo.COLUMN_SONG_NAME,
            Tool_StructureDB.SongInfo.COLUMN_SONG_CATEGORY,
            Tool_StructureDB.SongInfo.COLUMN_IS_FAV,
            Tool_StructureDB.SongInfo.COLUMN_SONG_SHOW_NAME
    };

    public Tool_HelperSong(Context context) {
        MyContext = context;
        mDbHelper = new Tool_HelperDB(MyContext);
    }

    /**
     * Plain string concatenation. A null object is appended as the text "null"; for example,
     * stringPlus("tone", 3) gives "tone3".
     */
    public static String stringPlus(String s, Object o) {
        return s + o;
    }

    public final Context getContext() {
        return MyContext;
    }

    public final void setContext(Context context) {
        MyContext = context;
    }

    public final Tool_HelperDB getMDbHelper() {
        return mDbHelper;
    }

    public final void setMDbHelper(Tool_HelperDB mDbHelper) {
        this.mDbHelper = mDbHelper;
    }

    public final String[] getProjection() {
        return projection;
    }

    /**
     * A replacement array must keep the same column order. cursorToName, cursorToshowName,
     * getFavByName, getFavByShowName, getNameByShowName and getItemByCat all read fixed positions.
     */
    public final void setProjection(String[] projection) {
        this.projection = projection;
    }

    /**
     * Seeds the table with every row in category "1" and the favourite flag set to IS_COUNT.
     * Besides the generated id the table has no unique column, so each further call adds the whole
     * set again as new rows.
     */
    public final void insertSongs() {
        insertData(new Tool_RingtoneSetup("appleiphonepro", "1", IS_COUNT, "Apple phone pro"));
        insertData(new Tool_RingtoneSetup("applepromobile", "1", IS_COUNT, "Apple pro mobile"));
        insertData(new Tool_RingtoneSetup("applering", "1", IS_COUNT, "Apple ring"));
        insertData(new Tool_RingtoneSetup("promax", "1", IS_COUNT, "Pro max"));
        insertData(new Tool_RingtoneSetup("apple_trapremix", "1", IS_COUNT, "apple trap remix"));
        insertData(new Tool_RingtoneSetup("marimbaeminem", "1", IS_COUNT, "Marimba eminem"));
        insertData(new Tool_RingtoneSetup("lalisamarimba", "1", IS_COUNT, "Lalisa marimba"));
        insertData(new Tool_RingtoneSetup("opening", "1", IS_COUNT, "Opening"));
        insertData(new Tool_RingtoneSetup("xylophone", "1", IS_COUNT, "Xylophone"));
        insertData(new Tool_RingtoneSetup("applering", "1", IS_COUNT, "Marimba"));
        insertData(new Tool_RingtoneSetup("perfect", "1", IS_COUNT, "Perfect Stranger"));
        insertData(new Tool_RingtoneSetup("portland", "1", IS_COUNT, "Phone Portland"));
        insertData(new Tool_RingtoneSetup("noflavor", "1", IS_COUNT, "No Flavor"));
        insertData(new Tool_RingtoneSetup("mrex", "1", IS_COUNT, "Opening Loved Mixed"));
        insertData(new Tool_RingtoneSetup("opening2", "1", IS_COUNT, "Openning MixDJ"));
        insertData(new Tool_RingtoneSetup("ormix", "1", IS_COUNT, "Open Remix"));
        insertData(new Tool_RingtoneSetup("im", "1", IS_COUNT, "IM The One"));
        insertData(new Tool_RingtoneSetup("il", "1", IS_COUNT, "Cax Tone"));
        insertData(new Tool_RingtoneSetup("opening1", "1", IS_COUNT, "Opening Mixup"));
        insertData(new Tool_RingtoneSetup("openingmix", "1", IS_COUNT, "Openning mixed"));
        insertData(new Tool_RingtoneSetup("atone", "1", IS_COUNT, "2016 Tone"));
        insertData(new Tool_RingtoneSetup("despacito", "1", IS_COUNT, "Despacito Tone"));
        insertData(new Tool_RingtoneSetup("gooff", "1", IS_COUNT, "Go Off Mixxo"));
        insertData(new Tool_RingtoneSetup("xo", "1", IS_COUNT, "XO Tourlife"));
        insertData(new Tool_RingtoneSetup("humble", "1", IS_COUNT, "Humble Tone"));
        insertData(new Tool_RingtoneSetup("iletme", "1", IS_COUNT, "iLet Me Love"));


    }

    /**
     * Opens and closes the database for every row, so seeding 26 songs reopens it 26 times. No id
     * is put, so SQLite assigns the next one through the INTEGER PRIMARY KEY column.
     * SQLiteDatabase.insert returns -1 when the row could not be written.
     */
    public final long insertData(Tool_RingtoneSetup songs) {

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(Tool_StructureDB.SongInfo.COLUMN_SONG_NAME, songs.getName());
        values.put(Tool_StructureDB.SongInfo.COLUMN_SONG_CATEGORY, songs.getCategory());
        values.put(Tool_StructureDB.SongInfo.COLUMN_IS_FAV, songs.getFavourite());
        values.put(Tool_StructureDB.SongInfo.COLUMN_SONG_SHOW_NAME, songs.getshowName());

        long newRowId;
        newRowId = db.insert(
                Tool_StructureDB.SongInfo.TABLE_SONGS,
                null,
                values);
        db.close();
        return newRowId;
    }

    /**
     * <li>Get song name by category.</li>
     *
     * @param name String - song category name
     * @return ArrayList
     */
    public final ArrayList<String> getNameByCat(String name) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // The category is passed as a bound argument, so any text, quotes included, is matched
        // literally.
        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,             // The table to query
                projection,                                        // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_SONG_CATEGORY + "= ?",           // The columns for the WHERE clause
                new String[]{name},                                // The values for the WHERE clause
                null,                                              // don't group the rows
                null,                                              // don't filter by row groups
                null);                                             // The sort order

        ArrayList<String> listNames = new ArrayList<>();

        // A null cursor or no matching row leaves the list empty rather than null. The database is
        // closed on both paths.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                listNames.add(cursorToName(cursor));
            } while (cursor.moveToNext());
            db.close();
        } else {
            db.close();
        }
        return listNames;
    }

    /**
     * <li>Get song name by favorite flag.</li>
     *
     * @param name String - favorite flag value
     * @return ArrayList
     */
    public final ArrayList<String> getNameByFavourites(String name) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Pass "1" for favourites or IS_COUNT for the rest. The flag column is TEXT, so the match
        // is on the string, not on a number.
        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,             // The table to query
                projection,                                        // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_IS_FAV + "= ?",   // The columns for the WHERE clause
                new String[]{name},                                // The values for the WHERE clause
                null,                                              // don't group the rows
                null,                                              // don't filter by row groups
                null);                                             // The sort order

        ArrayList<String> listNames = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                listNames.add(cursorToName(cursor));
            } while (cursor.moveToNext());
            db.close();
        } else {
            db.close();
        }
        return listNames;
    }

    /**
     * <li>Get song show name by favorite flag.</li>
     *
     * @param name String - favorite flag value
     * @return ArrayList
     */
    public final ArrayList<String> getShowNameByFavourites(String name) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,            // The table to query
                projection,                                       // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_IS_FAV + "= ?",  // The columns for the WHERE clause
                new String[]{name},                               // The values for the WHERE clause
                null,                                             // don't group the rows
                null,                                             // don't filter by row groups
                null);                                            // The sort order

        ArrayList<String> listNames = new ArrayList<>();

        // Same filter as getNameByFavourites, but it collects the show name at index 4 instead of
        // the name at index 1.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                listNames.add(cursorToshowName(cursor));
            } while (cursor.moveToNext());
            db.close();
        } else {
            db.close();
        }
        return listNames;
    }

    /**
     * <li>Get song favorite flag by name.</li>
     *
     * @param name String - song name
     * @return String
     */
    public final String getFavByName(String name) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,            // The table to query
                projection,                                       // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_SONG_NAME + "= ?",  // The columns for the WHERE clause
                new String[]{name},                               // The values for the WHERE clause
                null,                                             // don't group the rows
                null,                                             // don't filter by row groups
                null);                                            // The sort order

        String favName = null;

        // Only the first returned row is read when several rows share the name. With no matching
        // row the method returns null. Index 3 is the favourite column.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            favName = cursor.getString(3);
        }
        db.close();

        return favName;
    }

    /**
     * <li> Get song name by show name.</li>
     *
     * @param showName String - song show name
     * @return String
     */
    public final String getNameByShowName(String showName) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,            // The table to query
                projection,                                       // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_SONG_SHOW_NAME + "= ?",  // The columns for the WHERE clause
                new String[]{showName},                           // The values for the WHERE clause
                null,                                             // don't group the rows
                null,                                             // don't filter by row groups
                null);                                            // The sort order

        String msName = null;

        // Index 1 is the stored name. Null comes back when no row has this show name, and only the
        // first row is used when several do.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            msName = cursor.getString(1);
        }
        db.close();

        return msName;
    }

    /**
     * Get a list of the show names from the database by category.
     *
     * @return An ArrayList containing song show names.
     */
    public final ArrayList<String> getShowNameByCat(String cat) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // The argument is matched against the category column.
        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,             // The table to query
                projection,                                        // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_SONG_CATEGORY + "= ?",           // The columns for the WHERE clause
                new String[]{cat},                                 // The values for the WHERE clause
                null,                                              // don't group the rows
                null,                                              // don't filter by row groups
                null);                                             // The sort order

        ArrayList<String> listNames = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                listNames.add(cursorToshowName(cursor));
            } while (cursor.moveToNext());
            db.close();
        } else {
            db.close();
        }

        return listNames;
    }

    /**
     * Get a list of song items from the database by category.
     *
     * @return An ArrayList containing song items, each with one child item
     */

    public final  ArrayList  <Tool_AdapterAppItem> getItemByCat(String cat) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,             // The table to query
                projection,                                        // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_SONG_CATEGORY + "= ?",  // The columns for the WHERE clause
                new String[]{cat},                               // The values for the WHERE clause
                null,                                             // don't group the rows
                null,                                             // don't filter by row groups
                null);                                            // The sort order

        ArrayList<Tool_AdapterAppItem> listItems = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String showName = cursor.getString(4);
                // Index 1 is the stored name, and ".mp3" is appended to form the file name; for
                // example, "promax" becomes "promax.mp3".
                String Name = cursor.getString(1) + ".mp3";
                // type 0: parent item, type 1: its child item
                Tool_AdapterAppItem item = new Tool_AdapterAppItem(0, showName, Name);
                // Each parent item carries exactly one child with the same show name and file
                // name, held in invisibleChildren.
                item.invisibleChildren = new ArrayList<>();
                item.invisibleChildren.add(new Tool_AdapterAppItem(1, showName, Name));
                listItems.add(item);
            } while (cursor.moveToNext());
            db.close();
        } else {
            db.close();
        }

        return listItems;
    }

    /**
     * <li>Add favorite song by show name.</li>
     *
     * @param songShowName String - show name of the song
     */

    public final void addFavourites(String songShowName) {

        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // New value for one column
        ContentValues values = new ContentValues();
        // Every row with this show name gets the flag. An unknown show name updates nothing and
        // raises no error.
        values.put(Tool_StructureDB.SongInfo.COLUMN_IS_FAV, "1");

        // Which row to update, based on the show name
        String selection = Tool_StructureDB.SongInfo.COLUMN_SONG_SHOW_NAME + " = ?";
        String[] selectionArgs = {songShowName};

        db.update(Tool_StructureDB.SongInfo.TABLE_SONGS, values, selection, selectionArgs);

        db.close();
    }

    /**
     * <li>Get song favorite flag by show name.</li>
     *
     * @param name String - song show name
     * @return String
     */

    public final String getFavByShowName(String name) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                Tool_StructureDB.SongInfo.TABLE_SONGS,              // The table to query
                projection,                                       // The columns to return
                Tool_StructureDB.SongInfo.COLUMN_SONG_SHOW_NAME + "= ?", // The columns for the WHERE clause
                new String[]{name},                               // The values for the WHERE clause
                null,                                             // don't group the rows
                null,                                             // don't filter by row groups
                null);                                            // The sort order

        String favName = null;

        // The favourite flag comes from index 3 of the first matching row. Null comes back when no
        // row has this show name.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            favName = cursor.getString(3);
        }
        db.close();

        return favName;
    }

    /**
     * <li>Remove favorite song by show name.</li>
     *
     * @param songShowName String - song show name
     */
    public final void removeFavourites(String songShowName) {

        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // New value for one column
        ContentValues values = new ContentValues();
        // Writes the current IS_COUNT value. Changing IS_COUNT therefore changes both what
        // un-favouriting stores and what insertSongs seeds, and the two stay in step.
        values.put(Tool_StructureDB.SongInfo.COLUMN_IS_FAV, IS_COUNT);

        // Which row to update, based on the show name
        String selection = Tool_StructureDB.SongInfo.COLUMN_SONG_SHOW_NAME + " = ?";
        String[] selectionArgs = {songShowName};

        db.update(Tool_StructureDB.SongInfo.TABLE_SONGS, values, selection, selectionArgs);

        db.close();
    }

    /**
     * <li>Get all the songs.</li>
     *
     * @return List
     */

    public final List<Tool_RingtoneSetup> getAllSongs() {
        List<Tool_RingtoneSetup> tool_ringtoneSetupList = new ArrayList<>();

        // SELECT * returns the columns in table-definition order, which is the order
        // cursorToGetterSetter reads by index.
        String selectAll = "SELECT  * FROM " + Tool_StructureDB.SongInfo.TABLE_SONGS;

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectAll, null);

        if (cursor.moveToFirst()) {
            do {
                Tool_RingtoneSetup tool_ringtoneSetup = cursorToGetterSetter(cursor);
                tool_ringtoneSetupList.add(tool_ringtoneSetup);
            } while (cursor.moveToNext());
        }
        return tool_ringtoneSetupList;
    }

    /**
     * <li>Cursor to GetterSetter.</li>
     *
     * @param cursor cursor
     * @return Tool_RingtoneSetup
     */

    public final Tool_RingtoneSetup cursorToGetterSetter(Cursor cursor) {
        // Fills id, name, category and favourite from indices 0 to 3. These hold those columns
        // both under projection and under SELECT *.
        Tool_RingtoneSetup tool_ringtoneSetup = new Tool_RingtoneSetup();
        tool_ringtoneSetup.setID(cursor.getString(0));
        tool_ringtoneSetup.setName(cursor.getString(1));
        tool_ringtoneSetup.setCategory(cursor.getString(2));
        tool_ringtoneSetup.setFavourite(cursor.getString(3));
        return tool_ringtoneSetup;
    }

    /**
     * <li>Cursor to name.</li>
     *
     * @param cursor cursor
     * @return String
     */

    public final String cursorToName(Cursor cursor) {
        // Index 1 is the name column in projection.
        return cursor.getString(1);
    }

    /**
     * <li>Cursor to show name.</li>
     *
     * @param cursor cursor
     * @return String
     */

    public final String cursorToshowName(Cursor cursor) {
        // Index 4 is the show name column in projection.
        return cursor.getString(4);
    }

    /**
     * <li>Delete all songs.</li>
     */
    public final int deleteAllSongs() {

        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // A null where clause removes every row. The table itself stays.
        return db.delete(Tool_StructureDB.SongInfo.TABLE_SONGS, null, null);
    }

}
