/*
 * Keeps QR scan history in a SQLite table named QrHistory, opening a new wrapperdb_Tool helper in
 * every call. SQL_CREATE_TABLE and SQL_DROP_TABLE are public SQL strings that create and drop this
 * table, which has an autoincrement integer id and text columns content, date and context. add
 * inserts a row's date and context. getAll reads every row and turns each one into a
 * historyqrcode_Tool through cursorToObject. deleterecord removes one row by id, and clearAll
 * removes every row.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class historycodeqrdb_Tool implements ORMinterfaceqr_Tool<historyqrcode_Tool> {

    private static final String TAG = "com.example.iphonex.qrcodescanner.historycodeqrdb_Tool";

    private static final String TABLE_NAME = "QrHistory";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_CONTEXT = "context";
    private static final String COMMA_SEPARATOR = ", ";

    private static final String COLUMN_ID_TYPE = "integer PRIMARY KEY AUTOINCREMENT";
    private static final String COLUMN_CONTENT_TYPE = "TEXT";
    private static final String COLUMN_DATE_TYPE = "TEXT";
    private static final String COLUMN_CONTEXT_TYPE = "TEXT";
    /**
     * Expands to: CREATE TABLE QrHistory (id integer PRIMARY KEY AUTOINCREMENT, content TEXT, date
     * TEXT, context TEXT).
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + " ("
            + COLUMN_ID + " " + COLUMN_ID_TYPE + COMMA_SEPARATOR
            + COLUMN_CONTENT + " " + COLUMN_CONTENT_TYPE + COMMA_SEPARATOR
            + COLUMN_DATE + " " + COLUMN_DATE_TYPE + COMMA_SEPARATOR
            + COLUMN_CONTEXT + " " + COLUMN_CONTEXT_TYPE
            + ")";

    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;


    @Override
    public historyqrcode_Tool cursorToObject(Cursor cursor) {
        historyqrcode_Tool qrCodeHistory = new historyqrcode_Tool();
        // Columns are looked up by name, so the mapping does not depend on the column order that
        // SELECT * returns; only id, date and context are copied onto the object.
        qrCodeHistory.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        qrCodeHistory.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
        qrCodeHistory.setContext(cursor.getString(cursor.getColumnIndex(COLUMN_CONTEXT)));
        return qrCodeHistory;

    }

    @Override
    public void add(Context context, historyqrcode_Tool qrCodeHistory) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Date and context are bound as arguments rather than joined into the SQL text, so quotes
        // in scanned text cannot break the statement; AUTOINCREMENT fills id and content is left
        // NULL.
        db.execSQL("INSERT INTO " + TABLE_NAME + "(" + COLUMN_DATE + ", " + COLUMN_CONTEXT + ") VALUES ( ?, ? )",
                new Object[]{qrCodeHistory.getDate(), qrCodeHistory.getContext()});

        db.close();



    }


    @Override
    public void clearAll(Context context) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null where-clause and null arguments make the delete remove every row in the table.
        db.delete(TABLE_NAME, null, null);
    }

    @Override
    public void deleterecord(Context context, int id) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The id is bound as a string argument; an id that matches no row deletes nothing and
            // raises no error.
            db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
         db.close();
        } catch (SQLiteException e) {

           // On an SQLite failure the database is still closed, and the exception is printed
           // rather than rethrown, so callers see no error.
           db.close();
            e.printStackTrace();
        }
    }

    @Override
    public List<historyqrcode_Tool> getAll(Context context) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<historyqrcode_Tool> qrCodeHistoryList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        try {
            // On an empty table moveToFirst returns false, the loop is skipped, and an empty list
            // is returned rather than null.
            if (cursor.moveToFirst()) {
                do {
                    historyqrcode_Tool qrCodeHistory = cursorToObject(cursor);
                    qrCodeHistoryList.add(qrCodeHistory);
                } while (cursor.moveToNext());
            }
            db.close();
        } finally {
            // Because this runs in finally, the cursor is closed even if cursorToObject throws
            // partway through the rows.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return qrCodeHistoryList;
    }
}
