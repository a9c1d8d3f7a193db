/*
 * Resets the shared dictionary-loaded flag and the static state in KT_UtilsApp, then starts a
 * background load of the bundled word list and finishes at once. The flag goes false before the
 * load starts and true only when the task completes. The task keeps its own reference to this
 * activity, so the load carries on after finish(). It reads the english.txt asset line by line on
 * a worker thread into KT_UtilsApp.SuggestionWords. Back on the UI thread it removes duplicate
 * words from that list.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.ironsource.mediationsdk.IronSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ConcurrentModificationException;
import java.util.HashSet;

public class IKT_BootStartActivity extends AppCompatActivity {

    private static IKT_BootStartActivity bootActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the load starts, so anything that checks this flag treats SuggestionWords
        // as incomplete until onPostExecute sets it true.
        KT_UtilsApp.dictionaryisLoad = false;
        KT_UtilsApp.setStaticVariables(getApplicationContext());

        bootActivity = this;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // AsyncTask.execute has to be called on the UI thread, so the extra
                            // thread only hands work back to it. finish() right after does not
                            // cancel the task, because the task holds its own reference to this
                            // activity.
                            new DictionaryLoad(IKT_BootStartActivity.this).execute("load");
                            finish();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the AsyncTask worker thread. It appends each line of the asset in file order,
     * keeping empty lines and repeats. An IOException ends the read silently and keeps the words
     * already added.
     */
    public final void AddDictionaryWord() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("english.txt")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine!= null) {
                    KT_UtilsApp.SuggestionWords.add(readLine);
                } else {
                    bufferedReader.close();
                    return;
                }
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
        // Zero animation resources turn off the screen transition in both directions.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        overridePendingTransition(0, 0);
    }

    public static final class DictionaryLoad extends AsyncTask<String, String, String> {

        private final String resp = "load";

        final IKT_BootStartActivity startBootAct ;

        public DictionaryLoad(IKT_BootStartActivity startBootAct) {
            this.startBootAct = startBootAct;
        }

        /**
         * Plain string concatenation, so a null obj becomes the text "null".
         */
        public static String stringPlus(String str, Object obj) {
            return str + obj;
        }

        @Override
        public String doInBackground(String... strings) {
            startBootAct.AddDictionaryWord();
            return resp;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String str) {
            KT_UtilsApp.dictionaryisLoad = true;
            // Removes duplicates by copying the list into a HashSet, clearing the list and
            // refilling it. The refilled list follows the set's iteration order, not file order.
            // For example, ["the","a","the"] comes back as two entries in unspecified order.
            HashSet hashSet = new HashSet();
            try {
                hashSet.addAll(KT_UtilsApp.SuggestionWords);
            } catch (ConcurrentModificationException e) {
                Log.e("TAGerror", stringPlus("onPostExecute: ", e));
            }
            KT_UtilsApp.SuggestionWords.clear();
            KT_UtilsApp.SuggestionWords.addAll(hashSet);
        }

        @Override
        public void onProgressUpdate(String... strings) {
        }
    }
}
