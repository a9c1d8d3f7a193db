/*
 * Loads a word file into the shared suggestion list off the UI thread. onPreExecute empties the
 * list on the UI thread, doInBackground reads only the first file given with one entry per line,
 * and onPostExecute drops duplicate words and sets the dictionary-loaded flag.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class Tool_DictionaryLoad extends AsyncTask<File, String, String> {
    private final String resp = "load";
    private Context context;

    public Tool_DictionaryLoad(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public String doInBackground(File... files) {
        AddDictionaryWord(files[0]);
        return "load";
    }

    public void onProgressUpdate(String... progress) {
    }

    public void onPostExecute(String result) {
        // Remove duplicate words
        try {
            HashSet<String> hs = new HashSet<>();
            hs.addAll(KT_UtilsApp.SuggestionWords);
            // Passing through a HashSet keeps one copy of each word but loses the file's line
            // order.
            KT_UtilsApp.SuggestionWords.clear();
            KT_UtilsApp.SuggestionWords.addAll(hs);
        } catch (Exception e) {
        }
        // Set even when reading failed, as AddDictionaryWord swallows read errors; the list may
        // then hold only what was added before the error.
        KT_UtilsApp.dictionaryisLoad = true;
    }

    public void onPreExecute() {
        KT_UtilsApp.SuggestionWords.clear();
    }

    public final void AddDictionaryWord(File file) {
        try {
            FileInputStream fstream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
            KT_UtilsApp.SuggestionWords.clear();
            // getMobileData runs after the list is cleared and before any line of the file is
            // appended.
            if (KT_UtilsApp.isEnglishCharacter()) {
                KT_UtilsApp.getMobileData(this.context);
            }
            while (true) {
                String strLine = br.readLine();
                if (strLine == null) {
                    break;
                }
                KT_UtilsApp.SuggestionWords.add(strLine);
            }
            br.close();
            fstream.close();
        } catch (IOException e) {
        }
    }
}
