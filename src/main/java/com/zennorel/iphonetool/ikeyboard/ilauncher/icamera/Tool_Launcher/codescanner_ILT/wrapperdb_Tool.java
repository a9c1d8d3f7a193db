package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Scan history database holding the QR and the barcode history tables.
 */
public class wrapperdb_Tool extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "codehistory.db";
    private static final int DATABASE_VERSION = 1;

    public wrapperdb_Tool(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(historycodeqrdb_Tool.SQL_CREATE_TABLE);
        db.execSQL(historydbcodeinterface_Tool.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // History is not migrated: both tables start empty again.
        db.execSQL(historycodeqrdb_Tool.SQL_DROP_TABLE);
        db.execSQL(historydbcodeinterface_Tool.SQL_DROP_TABLE);
        onCreate(db);
    }
}
