/*
 * Generic storage contract for records of type T: add one, list all, delete one by integer id,
 * clear all, and turn a cursor row into a T.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public interface ORMinterfaceqr_Tool<T> {
    public void add(Context context, T t);


    public void clearAll(Context context);
    public void deleterecord(Context context, int id);

    public T cursorToObject(Cursor cursor);

    public List<T> getAll(Context context);

}
