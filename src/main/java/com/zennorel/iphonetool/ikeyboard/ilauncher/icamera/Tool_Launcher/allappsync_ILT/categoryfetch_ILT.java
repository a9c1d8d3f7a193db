/*
 * Looks up a store category for each app in a list on a background thread. For each package name
 * it builds a store page address, downloads the page with Jsoup and reads the genre link,
 * collecting one result per app in list order, with ERROR for each failure. onPostExecute then
 * copies each non-error result onto the entry at the same index in the shared
 * utilsapp_ILT.arrAppsList and hands that shared list to the callback. Because entries are matched
 * by index alone, a category lands on the right app only when both lists share their order.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class categoryfetch_ILT extends AsyncTask<Void, Void, List<String>> {
    public static final String GOOGLE_URL = "https://play.google.com/store/apps/details?id=";
    // System property that replaces GOOGLE_URL as the store page address (tests point it at a
    // local server).
    public static final String STORE_URL_PROPERTY = "ilauncher.storeUrl";
    public static final String LANGUAGE_TAG = "&hl=en";
    /**
     * Marks an app whose lookup failed; onPostExecute skips it, so that app keeps the category it
     * already had.
     */
    public static final String ERROR = "error";
    private final String TAG = categoryfetch_ILT.class.getSimpleName();
    public static final String CATEGORY_STRING = "category/";
    public static final int CAT_SIZE = 9;
    //Variable
    private interfaceapp_ILT.OnAppCategoryFetchInterface onAppCategoryFetchInterface;
    private utilsapp_ILT iosUtilsappILT;
    /**
     * Apps whose package names are looked up; result i is written to arrAppsList entry i.
     */
    private List<modelinfoapp_ILT> arrIosModelinfoappILTList;
    private Activity activity;

    public categoryfetch_ILT(Activity activity, List<modelinfoapp_ILT> arrIosModelinfoappILTList, interfaceapp_ILT.OnAppCategoryFetchInterface onAppCategoryFetchInterface) {
        this.activity = activity;
        this.arrIosModelinfoappILTList = arrIosModelinfoappILTList;
        this.onAppCategoryFetchInterface = onAppCategoryFetchInterface;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public List<String> doInBackground(Void... voids) {
        List<String> categorylist = new ArrayList<>();
        for (int i = 0; i < arrIosModelinfoappILTList.size(); i++) {
            // The system property, when set, replaces the base address; for package "a.b" the
            // default address is GOOGLE_URL + "a.b" + "&hl=en". Pages are fetched one after
            // another on this background thread.
            categorylist.add(getCategory(System.getProperty(STORE_URL_PROPERTY, GOOGLE_URL) + arrIosModelinfoappILTList.get(i).pName + LANGUAGE_TAG));
        }
        return categorylist;
    }

    @Override
    public void onPostExecute(List<String> categoryList) {
        super.onPostExecute(categoryList);
        // If the shared list is null or empty, nothing is copied and the callback is not called.
        if (utilsapp_ILT.arrAppsList != null && utilsapp_ILT.arrAppsList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (!categoryList.get(i).equals(ERROR) && utilsapp_ILT.arrAppsList.get(i) != null) {
                    utilsapp_ILT.arrAppsList.get(i).category = categoryList.get(i);
                }
            }
            onAppCategoryFetchInterface.onAppCategoryFetch(utilsapp_ILT.arrAppsList);
        }
    }

    private String getCategory(String url) {
        // Without a network the page is not requested and the app gets ERROR.
        if (!utilsapp_ILT.isNetworkAvailable(activity)) {
            return ERROR;
        }
        try {
            String url_str = "abs:href";
            Document doc = Jsoup.connect(url).get();
            Elements category = doc.select("a[itemprop=genre]");
            // "abs:href" makes Jsoup return the genre link's address resolved against the page
            // URL, so it is a full URL; any exception while fetching or parsing becomes ERROR.
            return getCategoryTypeByHref(category.attr(url_str));
        } catch (Exception e) {
            return ERROR;
        }
    }

    private String getCategoryTypeByHref(String href) {
        // CAT_SIZE is the length of "category/", so the cut starts just after it:
        // ".../store/apps/category/GAME_ACTION" gives "GAME_ACTION".
        String category = href.substring(href.indexOf(CATEGORY_STRING) + CAT_SIZE, href.length());
        return capitalize(category);
    }

    public static String capitalize(String str) {
        // Splits on runs of underscores, dots, commas or whitespace, upper-cases each word's first
        // letter, lower-cases the rest and joins with single spaces: "GAME_ACTION" becomes "Game
        // Action".
        String[] words = str.split("[_.,\\s]+");
        for (int i = 0; i < words.length; i++) {
            words[i] = words[i].substring(0, 1).toUpperCase() + words[i].substring(1).toLowerCase();
        }
        return TextUtils.join(" ", words);
    }

}
