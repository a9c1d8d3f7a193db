/*
 * Opens the SQLite file dbSongs.db at schema version 1 and creates a songs table with an integer
 * key and four text columns. Any version change, up or down, drops the table and recreates it
 * empty, so stored rows are lost.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Tool_HelperDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "dbSongs.db";

    public Tool_HelperDB(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        try{
        // Errors are logged and swallowed, so the helper still opens even if no songs table was
        // made.
        sQLiteDatabase.execSQL("CREATE TABLE songs(id INTEGER PRIMARY KEY,name TEXT,category TEXT,favourite TEXT,showName TEXT)");
        }
        catch (Exception e){
            Log.e("TAGerror",  "onCreate: "+e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS songs");
        onCreate(sQLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Holds no state; its public constructor ignores the marker and delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
