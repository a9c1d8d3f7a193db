package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelappnotification_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appsettingactivity_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.mainlauncheractivity_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT.notificationservice_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.settingdevice_ILT.settingsgeneralactivity_ILT;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Shared launcher state (app, category and notification lists, settings flags) and the helpers
 * the launcher screens call.
 */
public class utilsapp_ILT {

    public static String SHARED_PREF = "ilauncher_prefs";
    private static final String KEY_HIDDEN_APPS = "HIDDEN_APP_LIST";
    private static final String KEY_CATEGORY_APPS = "CATEGORY_APP_LIST";

    public static final int CODE_WRITE_SETTINGS_PERMISSION = 1001;
    public static final int REQUEST_NOTIFICATION_PERMISSION = 1002;
    public static final int REQUEST_CAMERA_PERMISSION = 1003;
    public static final int SETTINGS_PAGE_REQUEST_CODE = 1004;

    public static String CLOCK_12H_FORMAT = "h:mm";
    public static String CLOCK_24H_FORMAT = "HH:mm";
    public static Pattern WEB_URL = Patterns.WEB_URL;

    public static int appPerPageCount = 20;

    public static ArrayList<modelinfoapp_ILT> arrAppsList = new ArrayList<>();
    public static ArrayList<modelinfoapp_ILT> arrDefaultList = new ArrayList<>();
    public static ArrayList<modelinfoapp_ILT> arrSystemList = new ArrayList<>();
    public static ArrayList<modelinfoapp_ILT> arrHiddenAppsList = new ArrayList<>();
    public static ArrayList<modelinfoapplist_ILT> arrCategoryWiseList = new ArrayList<>();
    public static ArrayList<modelappnotification_ILT> arrNotificationMainCountList = new ArrayList<>();
    public static ArrayList<modelappnotification_ILT> arrNotificationCountList = new ArrayList<>();

    public static boolean is12HTimeFormat = false;
    public static boolean isBatteryPercentShow = false;
    public static boolean isNotificationPanelEnabled = false;
    public static boolean isControlCenterEnabled = false;
    public static boolean isAppIconSizeChanged = false;
    public static boolean isHiddenListSaved = false;

    public utilsapp_ILT() {
    }

    /*=========================== small helpers ===========================*/

    public static boolean isEmptyVal(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static void customToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inclusive on both ends: (1,5) gives 1, 2, 3, 4 or 5.
     */
    public static int getRandomNumber(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    public int getRandomNumber() {
        return new Random().nextInt(Integer.MAX_VALUE);
    }

    public int getCurrentHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /*=========================== app lists ===========================*/

    /**
     * Page slice [page * appPerPageCount, (page + 1) * appPerPageCount) of the list, cut at its end.
     */
    public static ArrayList<modelinfoapp_ILT> getAppListFromPos(List<modelinfoapp_ILT> list, int page) {
        ArrayList<modelinfoapp_ILT> pageList = new ArrayList<>();
        int start = page * appPerPageCount;
        int end = Math.min(start + appPerPageCount, list.size());
        for (int i = start; i < end; i++) {
            pageList.add(list.get(i));
        }
        return pageList;
    }

    /**
     * The settings pseudo-app gets this app's own icon; an unknown package gets the default icon.
     */
    public static Drawable getAppDrawable(Context context, modelinfoapp_ILT appInfo) {
        PackageManager pm = context.getPackageManager();
        if (stringapp_ILT.APP_SETTINGS_PACKAGE_NAME.equals(appInfo.pName)) {
            return context.getApplicationInfo().loadIcon(pm);
        }
        try {
            return pm.getApplicationIcon(appInfo.pName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    public static Intent getAppSettingsIntent(Activity activity) {
        Intent intent = new Intent(activity, appsettingactivity_ILT.class);
        intent.putExtra(stringapp_ILT.NAVIGATION_TYPE, enumapp_ILT.NavigationType.SETTINGS_HOME);
        intent.putExtra(stringapp_ILT.NAVIGATION_BTN_TYPE, enumapp_ILT.NavigationBtnType.NAV_BACK);
        return intent;
    }

    public Intent getLaunchIntentFromPackage(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * The intent whose default handler stands for the given type, or null for types with none.
     * Category types use a plain MAIN intent, not a selector one, because callers set a package
     * on it and Intent.setPackage throws when a selector is set.
     */
    private static Intent getDefaultAppIntent(enumapp_ILT.DefaultAppType type) {
        switch (type) {
            case CALL: return new Intent(Intent.ACTION_DIAL);
            case CAMERA: return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            case TIMER: return new Intent(AlarmClock.ACTION_SET_TIMER);
            case SETTINGS: return new Intent(Settings.ACTION_SETTINGS);
            case NOTES: return new Intent("android.intent.action.CREATE_NOTE");
            case BROWSER: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER);
            case MESSAGES: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING);
            case MARKET: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET);
            case CALENDAR: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
            case GALLERY: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_GALLERY);
            case MAIL: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL);
            case MAPS: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MAPS);
            case MUSIC: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC);
            case CALCULATOR: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALCULATOR);
            case CONTACTS: return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CONTACTS);
            case WEATHER: return new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.APP_WEATHER");
            case FILE_MANAGER: return new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.APP_FILES");
            default: return null;
        }
    }

    /**
     * The app handling the type by default (the first candidate when no default is chosen), or
     * null when no app handles it.
     */
    public static modelinfoapp_ILT getSystemApp(Activity activity, enumapp_ILT.DefaultAppType type) {
        Intent intent = getDefaultAppIntent(type);
        if (intent == null) {
            return null;
        }
        PackageManager pm = activity.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null || "android".equals(resolveInfo.activityInfo.packageName)) {
            // "android" is the system chooser: several apps and no default
            List<ResolveInfo> candidates = pm.queryIntentActivities(intent, 0);
            if (candidates == null || candidates.isEmpty()) {
                return null;
            }
            resolveInfo = candidates.get(0);
        }
        modelinfoapp_ILT appInfo = new modelinfoapp_ILT();
        appInfo.pName = resolveInfo.activityInfo.packageName;
        appInfo.appName = resolveInfo.activityInfo.applicationInfo.loadLabel(pm).toString();
        appInfo.defaultAppType = type.name();
        appInfo.launchActivity = pm.getLaunchIntentForPackage(appInfo.pName);
        if (appInfo.launchActivity == null) {
            appInfo.launchActivity = new Intent(intent).setPackage(appInfo.pName);
        }
        return appInfo;
    }

    /**
     * Opens the default app of the type (e.g. the timer screen for TIMER) and returns it, or null
     * when none exists.
     */
    public modelinfoapp_ILT getAppInfo(Activity activity, enumapp_ILT.DefaultAppType type) {
        modelinfoapp_ILT appInfo = getSystemApp(activity, type);
        if (appInfo != null) {
            try {
                activity.startActivity(getDefaultAppIntent(type).setPackage(appInfo.pName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appInfo;
    }

    /*=========================== notifications ===========================*/

    private static modelinfoapp_ILT findApp(String packageName) {
        List<List<modelinfoapp_ILT>> lists = new ArrayList<>();
        lists.add(arrAppsList);
        lists.add(arrDefaultList);
        lists.add(arrSystemList);
        for (List<modelinfoapp_ILT> list : lists) {
            for (modelinfoapp_ILT appInfo : list) {
                if (appInfo != null && packageName.equals(appInfo.pName)) {
                    return appInfo;
                }
            }
        }
        return null;
    }

    /**
     * The posting app comes from the shared lists, or is built from the package manager when it
     * is not listed there.
     */
    public static modelappnotification_ILT getAppNotificationModel(StatusBarNotification sbn, int count) {
        String packageName = sbn.getPackageName();
        modelinfoapp_ILT appInfo = findApp(packageName);
        if (appInfo == null) {
            appInfo = new modelinfoapp_ILT();
            appInfo.pName = packageName;
            appInfo.appName = packageName;
            MainApplication app = MainApplication.getInstance();
            if (app != null) {
                PackageManager pm = app.getPackageManager();
                try {
                    appInfo.appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                appInfo.launchActivity = pm.getLaunchIntentForPackage(packageName);
            }
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        String postTime = new SimpleDateFormat(is12HTimeFormat ? "h:mm a" : "HH:mm", Locale.getDefault()).format(new Date(sbn.getPostTime()));
        return new modelappnotification_ILT(appInfo, sbn, title == null ? "" : title.toString(),
                text == null ? "" : text.toString(), postTime, count);
    }

    /**
     * Refills arrNotificationCountList in place with one entry per package: the number of its
     * notifications and the text of its latest one.
     */
    public void loadNotificationListMap() {
        LinkedHashMap<String, modelappnotification_ILT> map = new LinkedHashMap<>();
        for (modelappnotification_ILT item : new ArrayList<>(arrNotificationMainCountList)) {
            String packageName = item.getAppInfo().pName;
            modelappnotification_ILT group = map.get(packageName);
            int count = group == null ? 0 : group.getCount();
            map.put(packageName, new modelappnotification_ILT(item.getAppInfo(), item.getSbn(), item.getNotificationTitle(),
                    item.getNotificationSubTitle(), item.getNotificationPostTime(), count + 1));
        }
        arrNotificationCountList.clear();
        arrNotificationCountList.addAll(map.values());
    }

    public static void stopNotificationService(Context context) {
        context.stopService(new Intent(context, notificationservice_ILT.class));
    }

    /*=========================== saved lists ===========================*/

    private static JSONObject appToJson(modelinfoapp_ILT appInfo) throws Exception {
        JSONObject object = new JSONObject();
        object.put("appName", appInfo.appName);
        object.put("pName", appInfo.pName);
        object.put("versionName", appInfo.versionName);
        object.put("versionCode", appInfo.versionCode);
        object.put("launchActivity", appInfo.launchActivity == null ? null : appInfo.launchActivity.toUri(0));
        object.put("isExtraAppList", appInfo.isExtraAppList);
        object.put("category", appInfo.category);
        object.put("defaultAppType", appInfo.defaultAppType);
        object.put("hidden", appInfo.hidden);
        return object;
    }

    private static modelinfoapp_ILT appFromJson(JSONObject object) throws Exception {
        modelinfoapp_ILT appInfo = new modelinfoapp_ILT();
        appInfo.appName = object.optString("appName");
        appInfo.pName = object.optString("pName");
        appInfo.versionName = object.optString("versionName");
        appInfo.versionCode = object.optInt("versionCode");
        if (object.has("launchActivity")) {
            appInfo.launchActivity = Intent.parseUri(object.getString("launchActivity"), 0);
        }
        appInfo.isExtraAppList = object.optInt("isExtraAppList");
        appInfo.category = object.optString("category");
        appInfo.defaultAppType = object.optString("defaultAppType");
        appInfo.hidden = object.optBoolean("hidden");
        return appInfo;
    }

    private static JSONArray appsToJson(List<modelinfoapp_ILT> list) throws Exception {
        JSONArray array = new JSONArray();
        for (modelinfoapp_ILT appInfo : list) {
            array.put(appToJson(appInfo));
        }
        return array;
    }

    private static ArrayList<modelinfoapp_ILT> appsFromJson(JSONArray array) throws Exception {
        ArrayList<modelinfoapp_ILT> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(appFromJson(array.getJSONObject(i)));
        }
        return list;
    }

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }

    public void saveAppInstance(Context context, List<modelinfoapp_ILT> list) {
        try {
            getPref(context).edit().putString(KEY_HIDDEN_APPS, appsToJson(list).toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing was saved or the saved text cannot be read.
     */
    public ArrayList<modelinfoapp_ILT> getSavedAppInstance(Context context) {
        String json = getPref(context).getString(KEY_HIDDEN_APPS, null);
        if (json == null) {
            return null;
        }
        try {
            return appsFromJson(new JSONArray(json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveCategoryAppList(Context context, List<modelinfoapplist_ILT> list) {
        try {
            JSONArray array = new JSONArray();
            for (modelinfoapplist_ILT category : list) {
                JSONObject object = new JSONObject();
                object.put("strCategoryName", category.strCategoryName);
                object.put("apps", appsToJson(category.arrIosModelinfoappILTList == null
                        ? new ArrayList<modelinfoapp_ILT>() : category.arrIosModelinfoappILTList));
                array.put(object);
            }
            getPref(context).edit().putString(KEY_CATEGORY_APPS, array.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing was saved or the saved text cannot be read.
     */
    public ArrayList<modelinfoapplist_ILT> getCategoryAppList(Context context) {
        String json = getPref(context).getString(KEY_CATEGORY_APPS, null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<modelinfoapplist_ILT> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                modelinfoapplist_ILT category = new modelinfoapplist_ILT();
                category.strCategoryName = object.optString("strCategoryName");
                category.arrIosModelinfoappILTList = appsFromJson(object.getJSONArray("apps"));
                list.add(category);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*=========================== window and views ===========================*/

    private static int getAndroidDimen(Activity activity, String name) {
        int resId = activity.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Pads the view's top by the status bar height.
     */
    public void setStatusBarHeight(Activity activity, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getAndroidDimen(activity, "status_bar_height"),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Pads the view's bottom by the on-screen navigation bar, which is the part of the real display
     * height the app window does not get.
     */
    public void getSoftButtonOverlapSolution(Activity activity, View view) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        int navigationHeight = real.heightPixels - usable.heightPixels;
        if (navigationHeight > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingBottom() + navigationHeight);
        }
    }

    /**
     * Sets the device wallpaper (or the bundled one when it cannot be read) as the view's
     * background, blurred by down-scaling and/or dimmed by a dark layer.
     */
    public static void setBackgroundWallpaper(Activity activity, View view, boolean isBlur, boolean isDim) {
        Drawable wallpaper = null;
        try {
            wallpaper = WallpaperManager.getInstance(activity).getDrawable();
        } catch (Exception e) {
            // SecurityException on API 33+ or without storage permission
            e.printStackTrace();
        }
        if (wallpaper == null) {
            wallpaper = ContextCompat.getDrawable(activity, R.drawable.itl_iphonewallpaper);
        }
        if (wallpaper == null) {
            return;
        }
        if (isBlur) {
            int width = Math.max(1, wallpaper.getIntrinsicWidth() / 24);
            int height = Math.max(1, wallpaper.getIntrinsicHeight() / 24);
            Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Drawable copy = wallpaper.getConstantState() != null ? wallpaper.getConstantState().newDrawable().mutate() : wallpaper;
            copy.setBounds(0, 0, width, height);
            copy.draw(new Canvas(small));
            BitmapDrawable blurred = new BitmapDrawable(activity.getResources(), small);
            blurred.setFilterBitmap(true);
            wallpaper = blurred;
        }
        if (isDim) {
            wallpaper = new LayerDrawable(new Drawable[]{wallpaper, new ColorDrawable(0x66000000)});
        }
        view.setBackground(wallpaper);
    }

    /**
     * The toolbar up arrow in iOS blue, or null when it cannot be loaded.
     */
    public Drawable getBackDrawable(Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.lightblue), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    /*=========================== permissions ===========================*/

    public static boolean checkForSystemSettingsPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean checkForNotificationPermission(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean checkForCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkForAskPermissionNeeded(Context context) {
        return !checkForSystemSettingsPermission(context) || !checkForNotificationPermission(context)
                || !checkForCameraPermission(context);
    }

    /**
     * True when the app may write system settings; otherwise, if askIfMissing, opens the system
     * screen for it (result under CODE_WRITE_SETTINGS_PERMISSION).
     */
    public static boolean checkForSystemSettingsWritePermissions(Activity activity, boolean askIfMissing) {
        if (checkForSystemSettingsPermission(activity)) {
            return true;
        }
        if (askIfMissing) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
        }
        return false;
    }

    public static boolean askForSystemSettingsWritePermissions(Activity activity, boolean askIfMissing) {
        return checkForSystemSettingsWritePermissions(activity, askIfMissing);
    }

    /**
     * True when notification access is granted; otherwise opens the listener settings (result
     * under REQUEST_NOTIFICATION_PERMISSION).
     */
    public boolean checkForNotificationAccessPermission(Activity activity) {
        if (checkForNotificationPermission(activity)) {
            return true;
        }
        activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQUEST_NOTIFICATION_PERMISSION);
        return false;
    }

    public boolean askForNotificationAccessPermission(Activity activity) {
        return checkForNotificationAccessPermission(activity);
    }

    public static boolean askForCameraPermissionGranted(Activity activity) {
        if (checkForCameraPermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        return false;
    }

    /**
     * Camera, plus storage below API 33 (the wallpaper read needs it there); asks for the missing
     * ones under REQUEST_CAMERA_PERMISSION.
     */
    public static boolean checkIfStorageAndCameraPermissionGranted(Activity activity) {
        List<String> missing = new ArrayList<>();
        if (!checkForCameraPermission(activity)) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CAMERA_PERMISSION);
        return false;
    }

    /*=========================== default launcher ===========================*/

    public boolean isMyAppLauncherDefault(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null && resolveInfo.activityInfo != null
                && context.getPackageName().equals(resolveInfo.activityInfo.packageName);
    }

    /** The HOME chooser of the general settings screen, for the launcher's callers. */
    public void selectDefaultLauncher(Activity activity) {
        settingsgeneralactivity_ILT.selectDefaultLauncher(activity);
    }

    /**
     * Restarts the launcher in a fresh task. With isResetList the app list is emptied first, so
     * the new launcher rescans the installed apps.
     */
    public void reLaunchLauncher(Activity activity, boolean isResetList) {
        if (isResetList) {
            arrAppsList.clear();
        }
        Intent intent = new Intent(activity, mainlauncheractivity_ILT.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /*=========================== store and share ===========================*/

    public void launchPlayStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void showRateUsPlayStore(Activity activity) {
        new utilsapp_ILT().launchPlayStore(activity, activity.getPackageName());
    }

    public void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
