/*
 * Builds the launcher's app list on a background thread and then groups it by category.
 * getPackages refills the shared static lists in utilsapp_ILT, producing a Settings entry, then
 * launchable installed apps that are not this app, hidden, a found default app or a found system
 * app, then the found system apps that are not hidden. On the main thread onPostExecute hands the
 * list to callFetchCategoryList, which keeps a saved grouping of the same apps or regroups and
 * saves it, and then to the list callback. Which callback exists depends on the constructor used;
 * the other stays null and is skipped.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class syncallapplist_ILT extends AsyncTask<Void, Void, List<modelinfoapp_ILT>> {
    private static String TAG = syncallapplist_ILT.class.getSimpleName();
    //Variable
    private Activity activity;
    /**
     * Only one of these two is set, by whichever constructor ran.
     */
    private interfaceapp_ILT.OnAppListFetchInterface onAppListFetchInterface;
    private interfaceapp_ILT.OnAppCategoryFetchInterface onAppCategoryFetchInterface;
    /**
     * Loads and saves the hidden-app list and the category grouping.
     */
    private utilsapp_ILT iosUtilsappILT;
    private boolean isOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;


    /**
     * With only the list callback set, category groupings are still built and saved but never
     * reported.
     */
    public syncallapplist_ILT(Activity activity, interfaceapp_ILT.OnAppListFetchInterface onAppListFetchInterface) {
        this.activity = activity;
        this.onAppListFetchInterface = onAppListFetchInterface;
        iosUtilsappILT = new utilsapp_ILT();
    }

    /**
     * With only the category callback set, onPostExecute skips the list callback.
     */
    public syncallapplist_ILT(Activity activity, interfaceapp_ILT.OnAppCategoryFetchInterface onAppCategoryFetchInterface) {
        this.activity = activity;
        this.onAppCategoryFetchInterface = onAppCategoryFetchInterface;
        iosUtilsappILT = new utilsapp_ILT();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public List<modelinfoapp_ILT> doInBackground(Void... voids) {
        // A null result makes onPostExecute skip both the grouping and every callback.
        try {
            return getPackages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(List<modelinfoapp_ILT> list) {
        super.onPostExecute(list);
        if (list != null) {
            // fetchCategoryList can run synchronously inside this call, so the category callback
            // may fire before the list callback below.
            callFetchCategoryList(list);
            if (onAppListFetchInterface != null) {
                onAppListFetchInterface.onAppListFetch(list);
            }
        }
    }

    /**
     * Returns the shared arrAppsList object itself, so later changes through either reference show
     * in both.
     */
    private ArrayList<modelinfoapp_ILT> getPackages() {
        // The old list object is emptied before being replaced, so any code still holding it sees
        // an empty list.
        utilsapp_ILT.arrAppsList.clear();
        // getInstalledApps also refills arrSystemList, so it must run before the loop below reads
        // that list. The final order is Settings entry, launchable user apps, then the system apps
        // that were found and are not hidden.
        utilsapp_ILT.arrAppsList = getInstalledApps(false);
        // The four default apps (call, browser, messages, camera) are never added here and are
        // also excluded from the scan, so they are absent from the result.
        for (int i = 0; i < utilsapp_ILT.arrSystemList.size(); i++) {
            if (checkIsNotHiddenApp(utilsapp_ILT.arrSystemList.get(i).pName))
                utilsapp_ILT.arrAppsList.add(utilsapp_ILT.arrSystemList.get(i));
        }
        return utilsapp_ILT.arrAppsList;
    }

    /**
     * Builds the launcher's own settings entry, typed APP_SETTINGS; getInstalledApps adds it
     * first, so it is always at index 0.
     */
    private modelinfoapp_ILT getSettingsAppModel() {
        modelinfoapp_ILT settingsApp = new modelinfoapp_ILT();
        settingsApp.appName = stringapp_ILT.APP_SETTINGS_NAME;
        settingsApp.pName = stringapp_ILT.APP_SETTINGS_PACKAGE_NAME;
        settingsApp.launchActivity = utilsapp_ILT.getAppSettingsIntent(this.activity);
        settingsApp.defaultAppType = String.valueOf(enumapp_ILT.DefaultAppType.APP_SETTINGS);
        return settingsApp;
    }

    private ArrayList<modelinfoapp_ILT> getInstalledApps(boolean getSysPackages) {
        ArrayList<modelinfoapp_ILT> res = new ArrayList<modelinfoapp_ILT>();
        // The hidden list is reloaded from storage here, so checkIsNotHiddenApp excludes the saved
        // hidden apps during this scan.
        utilsapp_ILT.arrDefaultList = new ArrayList<>();
        // Both lookup lists are rebuilt on every scan, so the exclusion checks only see apps found
        // by this call.
        utilsapp_ILT.arrSystemList = new ArrayList<>();
        utilsapp_ILT.arrHiddenAppsList = iosUtilsappILT.getSavedAppInstance(this.activity);
        // A missing saved list becomes empty, so checkIsNotHiddenApp then hides nothing.
        if (utilsapp_ILT.arrHiddenAppsList == null) utilsapp_ILT.arrHiddenAppsList = new ArrayList<>();
        res.add(getSettingsAppModel());
        // Any exception ends the scan, yet res is still returned with whatever was added before
        // the failure, at least the Settings entry.
        try {
            // These four lookups fill arrDefaultList in a fixed order that checkIsNotDefaultApp
            // reads by index.
            modelinfoapp_ILT iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.CALL);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrDefaultList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.BROWSER);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrDefaultList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.MESSAGES);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrDefaultList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.CAMERA);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrDefaultList.add(iosModelinfoappILT);

            // These lookups fill arrSystemList; getPackages appends them in this order after the
            // user apps, dropping hidden ones.
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.MARKET);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.CALENDAR);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.GALLERY);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.MAIL);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.MAPS);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.WEATHER);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.NOTES);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.MUSIC);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.CALCULATOR);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.CONTACTS);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.FILE_MANAGER);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);
            iosModelinfoappILT = utilsapp_ILT.getSystemApp(this.activity, enumapp_ILT.DefaultAppType.SETTINGS);
            if (iosModelinfoappILT != null)
                utilsapp_ILT.arrSystemList.add(iosModelinfoappILT);

            PackageManager pm = activity.getPackageManager();
            List<ApplicationInfo> packs = pm.getInstalledApplications(0);
            for (int i = 0; i < packs.size(); i++) {
                ApplicationInfo applicationInfo = packs.get(i);
                modelinfoapp_ILT iosModelinfoappILTObj = new modelinfoapp_ILT();
                String packageName = applicationInfo.packageName;
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                // The lookups above must run first, since these tests read arrDefaultList and
                // arrSystemList; the tests short-circuit, so a package without a launch intent is
                // never checked against the lists.
                if (launchIntent == null || this.activity.getPackageName().equals(packageName) || !checkIsNotHiddenApp(packageName) || !checkIsNotDefaultApp(packageName) || !checkIsNotSystemApp(packageName)) {
                    // Skip non-launchable, own, hidden, default and system apps
                } else {
                    // A package removed between listing and this lookup makes getPackageInfo throw
                    // NameNotFoundException, which ends the whole loop through the outer catch.
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    String appName = applicationInfo.loadLabel(pm).toString();
                    iosModelinfoappILTObj.appName = appName;
                    iosModelinfoappILTObj.pName = packageName;
                    iosModelinfoappILTObj.launchActivity = launchIntent;
                    iosModelinfoappILTObj.versionName = packageInfo.versionName;
                    iosModelinfoappILTObj.versionCode = packageInfo.versionCode;
                    // From API 26 on, the on-device category title becomes the app's category;
                    // this is what the immediate grouping uses before the store fetch returns.
                    // Apps without a title keep the model's default category value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int category = applicationInfo.category;
                        if (!utilsapp_ILT.isEmptyVal((String) ApplicationInfo.getCategoryTitle(this.activity, category))) {
                            String categoryTitle = (String) ApplicationInfo.getCategoryTitle(this.activity, category);
                            iosModelinfoappILTObj.category = categoryTitle;
                        }
                    }
                    res.add(iosModelinfoappILTObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private boolean checkIsNotDefaultApp(String selectedPackageName) {
        boolean isNotListed = true;
        // Matching only happens when all four default lookups succeeded; if any returned null the
        // list holds fewer than four entries and no package counts as a default app.
        if (utilsapp_ILT.arrDefaultList != null && utilsapp_ILT.arrDefaultList.size() > 0 && utilsapp_ILT.arrDefaultList.size() == 4) {
            if ((utilsapp_ILT.arrDefaultList.get(0).pName.equals(selectedPackageName)))
                isNotListed = false;
            else {
                if ((utilsapp_ILT.arrDefaultList.get(1).pName.equals(selectedPackageName)))
                    isNotListed = false;
                else {
                    if ((utilsapp_ILT.arrDefaultList.get(2).pName.equals(selectedPackageName)))
                        isNotListed = false;
                    else {
                        if ((utilsapp_ILT.arrDefaultList.get(3).pName.equals(selectedPackageName)))
                            isNotListed = false;
                        else
                            isNotListed = true;
                    }
                }
            }
        }

        return isNotListed;
    }

    private boolean checkIsNotSystemApp(String selectedPackageName) {
        boolean isNotListed = true;
        // Returns false at the first package-name match; a null or empty list means every package
        // passes.
        if (utilsapp_ILT.arrSystemList != null && utilsapp_ILT.arrSystemList.size() > 0) {
            for (int i = 0; i < utilsapp_ILT.arrSystemList.size(); i++) {
                if ((utilsapp_ILT.arrSystemList.get(i).pName.equals(selectedPackageName))) {
                    isNotListed = false;
                    break;
                } else {
                    isNotListed = true;
                }
            }
        }

        return isNotListed;
    }

    private boolean checkIsNotHiddenApp(String selectedPackageName) {
        boolean isNotListed = true;

        // Same rule as checkIsNotSystemApp, matched by package name against the saved hidden list.
        if (utilsapp_ILT.arrHiddenAppsList != null && utilsapp_ILT.arrHiddenAppsList.size() > 0) {
            for (int i = 0; i < utilsapp_ILT.arrHiddenAppsList.size(); i++) {
                if ((utilsapp_ILT.arrHiddenAppsList.get(i).pName.equals(selectedPackageName))) {
                    isNotListed = false;
                    break;
                } else {
                    isNotListed = true;
                }
            }
        }

        return isNotListed;
    }

    public void callFetchCategoryList(List<modelinfoapp_ILT> list) {
        // A null or empty list does nothing: no grouping, no save and no callback.
        if (list != null && list.size() > 0) {
            // The grouping is first loaded from storage. If nothing is saved, or the saved grouping
            // holds other apps than the list (one was installed, removed, hidden or shown since),
            // the apps are grouped at once by on-device category, and a Play Store fetch then
            // regroups them when it returns. In that case the category callback can fire twice.
            utilsapp_ILT.arrCategoryWiseList = iosUtilsappILT.getCategoryAppList(this.activity);
            // Example: a saved grouping holding apps {a, b} against a list of {a, b, c} gives
            // different sets, so the apps are regrouped.
            if (utilsapp_ILT.arrCategoryWiseList == null || utilsapp_ILT.arrCategoryWiseList.size() <= 0
                    || !isSameApps(utilsapp_ILT.arrCategoryWiseList, list)) {
                // This grouping runs synchronously on the main thread, and the store fetch then
                // starts in the background.
                fetchCategoryList(list);
                new categoryfetch_ILT(activity, list, new interfaceapp_ILT.OnAppCategoryFetchInterface() {
                    @Override
                    public void onAppCategoryFetch(List<modelinfoapp_ILT> list) {
                        // Here the list is the shared arrAppsList returned by categoryfetch_ILT,
                        // with store categories in place of on-device ones wherever the fetch
                        // succeeded.
                        fetchCategoryList(list);
                    }
                }).execute();

            } else {
                // A saved grouping of the same apps is kept as is, and the callback gets only the
                // flat list.
                if (onAppCategoryFetchInterface != null) {
                    onAppCategoryFetchInterface.onAppCategoryFetch(list);
                }
            }
        }
    }

    /**
     * True when the grouping holds exactly the apps of the list, compared by package name.
     */
    private boolean isSameApps(List<modelinfoapplist_ILT> grouping, List<modelinfoapp_ILT> list) {
        // Sets ignore order and duplicates: a grouping {Tools: [a], Games: [b]} matches the list
        // [b, a].
        Set<String> grouped = new HashSet<>();
        for (modelinfoapplist_ILT category : grouping) {
            for (modelinfoapp_ILT app : category.arrIosModelinfoappILTList) grouped.add(app.pName);
        }
        Set<String> listed = new HashSet<>();
        for (modelinfoapp_ILT app : list) listed.add(app.pName);
        return grouped.equals(listed);
    }

    public void fetchCategoryList(List<modelinfoapp_ILT> list) {
        try {
            Map<String, List<modelinfoapp_ILT>> categoryListHashMap = null;
            List<modelinfoapp_ILT> temp = null;
            // LinkedHashMap keeps categories in order of first appearance: [a: Tools, b: Games, c:
            // Tools] gives Tools [a, c] then Games [b]. Apps with equal category values share one
            // group, and a null category is a valid key as well.
            categoryListHashMap = new LinkedHashMap<>();

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    modelinfoapp_ILT iosModelinfoappILT = list.get(i);
                    if (iosModelinfoappILT != null) {
                        String strCaName = iosModelinfoappILT.category;
                        if (categoryListHashMap.containsKey(strCaName)) {
                            temp = categoryListHashMap.get(strCaName);
                            temp.add(iosModelinfoappILT);
                            categoryListHashMap.put(strCaName, temp);
                        } else {
                            temp = new ArrayList<>();
                            temp.add(iosModelinfoappILT);
                            categoryListHashMap.put(strCaName, temp);
                        }
                    }
                }

                // The shared grouping is replaced with a fresh list, not cleared in place.
                utilsapp_ILT.arrCategoryWiseList = new ArrayList<>();
                for (Map.Entry<String, List<modelinfoapp_ILT>> entry : categoryListHashMap.entrySet()) {
                    List<modelinfoapp_ILT> tempList = entry.getValue();
                    modelinfoapplist_ILT iosModelinfoapplistILT = new modelinfoapplist_ILT();
                    // A key that isEmptyVal reports empty is shown under the Others string
                    // resource.
                    if (!utilsapp_ILT.isEmptyVal(entry.getKey()))
                        iosModelinfoapplistILT.strCategoryName = entry.getKey();
                    else
                        iosModelinfoapplistILT.strCategoryName = activity.getResources().getString(R.string.Others);
                    iosModelinfoapplistILT.arrIosModelinfoappILTList = tempList;
                    utilsapp_ILT.arrCategoryWiseList.add(iosModelinfoapplistILT);
                }

                // Saving before the callback means the next sync finds this grouping and, if its
                // apps match, reuses it.
                iosUtilsappILT.saveCategoryAppList(this.activity, utilsapp_ILT.arrCategoryWiseList);
                if (onAppCategoryFetchInterface != null) {
                    // The callback receives the flat list; the grouping itself is read from
                    // utilsapp_ILT.arrCategoryWiseList.
                    onAppCategoryFetchInterface.onAppCategoryFetch(list);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the callback is not reached.
            e.printStackTrace();
        }
    }
}
