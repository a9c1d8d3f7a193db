/*
 * Keeps barcode scan history in a SQLite table named Tool_historybarcode, with the same schema and
 * call pattern as historycodeqrdb_Tool but returning Tool_historybarcode objects. Each method
 * opens its own wrapperdb_Tool helper and database. add inserts date and context. getAll reads
 * every row through cursorToObject into a list. deleterecord removes one row by id, and clearAll
 * removes every row. The public SQL_CREATE_TABLE and SQL_DROP_TABLE strings create and drop this
 * table.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class historydbcodeinterface_Tool implements Tool_barcodeORMinterface<Tool_historybarcode> {


    private static final String TAG = "com.example.iphonex.qrcodescanner.historydbcodeinterface_Tool";

    /**
     * The table name matches the record class name, and every statement in this class is built
     * from this constant.
     */
    private static final String TABLE_NAME = "Tool_historybarcode";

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
     * Expands to: CREATE TABLE Tool_historybarcode (id integer PRIMARY KEY AUTOINCREMENT, content
     * TEXT, date TEXT, context TEXT).
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + " ("
            + COLUMN_ID + " " + COLUMN_ID_TYPE + COMMA_SEPARATOR
            + COLUMN_CONTENT + " " + COLUMN_CONTENT_TYPE + COMMA_SEPARATOR
            + COLUMN_DATE + " " + COLUMN_DATE_TYPE + COMMA_SEPARATOR
            + COLUMN_CONTEXT + " " + COLUMN_CONTEXT_TYPE
            + ")";
    public static final String SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    @Override
    public void add(Context context, Tool_historybarcode barcodeHistory) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Writes to TABLE_NAME, the table getAll reads. Date and context are bound as arguments.
        db.execSQL("INSERT INTO " + TABLE_NAME + "(" + COLUMN_DATE + ", " + COLUMN_CONTEXT + ") VALUES ( ?, ? )",
                new Object[]{barcodeHistory.getDate(), barcodeHistory.getContext()});
        // The database is closed right after the insert, since each call opens a fresh helper
        // rather than sharing one.
        db.close();

    }


    @Override
    public void clearAll(Context context) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null where-clause and null arguments remove every row in Tool_historybarcode.
        db.delete(TABLE_NAME, null, null);
    }

    @Override
    public Tool_historybarcode cursorToObject(Cursor cursor) {
        Tool_historybarcode tool_historybarcode = new Tool_historybarcode();
        // Columns are found by name rather than position; only id, date and context are set on the
        // returned object.
        tool_historybarcode.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        tool_historybarcode.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
        tool_historybarcode.setContext(cursor.getString(cursor.getColumnIndex(COLUMN_CONTEXT)));
        return tool_historybarcode;
    }

    @Override
    public List<Tool_historybarcode> getAll(Context context) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Tool_historybarcode> barcodeHistoryList = new ArrayList<>();
        // Reads TABLE_NAME, matching the table that add writes to.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        try {
            // On an empty table moveToFirst fails and the method returns an empty list, never
            // null.
            if (cursor.moveToFirst()) {
                do {
                    Tool_historybarcode barcodeHistory = cursorToObject(cursor);
                    barcodeHistoryList.add(barcodeHistory);
                } while (cursor.moveToNext());
            }
            db.close();
        } finally {
            // The finally block closes the cursor even when mapping a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return barcodeHistoryList;
    }


    @Override
    public void deleterecord(Context context, int id) {
        wrapperdb_Tool dbHelper = new wrapperdb_Tool(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The id is bound as a string argument; an id with no matching row is a no-op.
            db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
           db.close();
        } catch (SQLiteException e) {

         // The SQLite exception is swallowed after the database is closed, so deleterecord never
         // reports failure to its caller.
         db.close();
            e.printStackTrace();
        }

    }
}
