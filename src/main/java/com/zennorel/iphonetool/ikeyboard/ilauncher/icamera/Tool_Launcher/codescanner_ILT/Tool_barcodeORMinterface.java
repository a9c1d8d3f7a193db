/*
 * Storage contract with the same methods as ORMinterfaceqr_Tool: add, list all, clear all, delete
 * by integer id, and map a cursor row to a T.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public interface Tool_barcodeORMinterface <T>{


    public void add(Context context, T t);


    public void clearAll(Context context);


    public T cursorToObject(Cursor cursor);


    public List<T> getAll(Context context);

    public void deleterecord(Context context, int id);
}
