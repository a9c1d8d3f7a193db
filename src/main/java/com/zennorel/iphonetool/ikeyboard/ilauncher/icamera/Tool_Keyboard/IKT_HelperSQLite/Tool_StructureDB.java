/*
 * Gathers the song table's schema: table and column names in the nested SongInfo, and CREATE and
 * DROP statements built from them. Since every piece is a static constant, the INSTANCE fields are
 * not needed to read them.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite;

import android.provider.BaseColumns;

/**
 * <p>SongInfo database table structure.</p>
 */
public class Tool_StructureDB {

    /**
     * The key column is the literal "id", not BaseColumns._ID. Code that reads SELECT * results by
     * position (0 id, 1 name, 2 category, 3 favourite, 4 showName) depends on this column order.
     */
    public static final String SQL_CREATE_SONG_INFO =
            "CREATE TABLE " + Tool_StructureDB.SongInfo.TABLE_SONGS + "(" +
                    "id" + " INTEGER PRIMARY KEY," +
                    Tool_StructureDB.SongInfo.COLUMN_SONG_NAME + " TEXT," +
                    Tool_StructureDB.SongInfo.COLUMN_SONG_CATEGORY + " TEXT," +
                    Tool_StructureDB.SongInfo.COLUMN_IS_FAV + " TEXT," +
                    Tool_StructureDB.SongInfo.COLUMN_SONG_SHOW_NAME + " TEXT)";

    /**
     * <li>SQL helper to delete songs table.</li>
     */
    public static final String SQL_DELETE_SONG_INFO = "DROP TABLE IF EXISTS " + Tool_StructureDB.SongInfo.TABLE_SONGS;

    public static final Tool_StructureDB INSTANCE = new Tool_StructureDB();

    private Tool_StructureDB() {
    }

    /**
     * <li>Database table structure</li>
     */
    public static final class SongInfo implements BaseColumns {
        public static final SongInfo INSTANCE = new SongInfo();

        /*
        Song table creation constants
         */

        /**
         * <li>Table name.</li>
         */
        public static final String TABLE_SONGS = "songs";

        /**
         * <li>Song table column name.</li>
         */
        public static final String COLUMN_SONG_NAME = "name";
        /**
         * The display name is the key that favourite updates and show-name lookups match on.
         */
        public static final String COLUMN_SONG_SHOW_NAME = "showName";

        /**
         * <li>Song table column category</li>
         */
        public static final String COLUMN_SONG_CATEGORY = "category";

        /**
         * <li>Song table column favourite flag: "1" or "0".</li>
         */
        public static final String COLUMN_IS_FAV = "favourite";

        /**
         * The private constructor allows only the INSTANCE object.
         */
        private SongInfo() {
        }
    }
}
