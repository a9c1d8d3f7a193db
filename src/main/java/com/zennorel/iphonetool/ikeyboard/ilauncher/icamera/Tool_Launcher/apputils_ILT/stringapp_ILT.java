/*
 * Holds string keys and fixed values shared across the launcher, such as bundle and extra keys,
 * receiver command names, and the settings entry's label and package name. The fields are static
 * but not final, so any code can reassign them. APP_SETTINGS_NAME is built when the class first
 * loads, from the app name resource followed by " Settings", so MainApplication must already have
 * an instance at that point.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;

public class stringapp_ILT {

    public static String BUNDLE = "BUNDLE";

    public static String APP_LIST_FRAG = "APP_LIST_FRAG";
    public static String IS_RESET_LIST = "IS_RESET_LIST";

    public static String APP_LIST_POS = "APP_LIST_POS";
    public static String APP_REMOVE_UPDATE_LIST = "APP_REMOVE_UPDATE_LIST";
    public static String APP_REMOVE_UPDATE_LIBRARY_LIST = "APP_REMOVE_UPDATE_LIBRARY_LIST";

    public static String APP_SETTINGS_NAME = MainApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name) + " " + "Settings";
    public static String APP_SETTINGS_PACKAGE_NAME = "com.example.iphonex.Settings";
    public static String NOTIFICATION_EVENT = "NOTIFICATION_EVENT";
    public static String CONTROL_CENTER_TYPE = "CONTROL_CENTER_TYPE";
    public static String IS_SHOW_SWIPE_INFO = "IS_SHOW_SWIPE_INFO";
    /**
     * The stored text is "POSITION", not the field name, so readers must match on the value.
     */
    public static String PAGE_POSITION = "POSITION";

    public static String REMOVED_PACKAGE_NAME = "REMOVED_PACKAGE_NAME";

    public static String ARR_CATEGORY_NAME = "ARR_CATEGORY_NAME";
    public static String ARR_CATEGORY_LIST = "ARR_CATEGORY_LIST";


    public static String RECEIVER_COMMAND = "COMMAND";
    public static String RECEIVER_COMMAND_UPDATE = "UPDATE";
    public static String RECEIVER_COMMAND_LIST = "LIST";
    public static String NAVIGATION_TYPE = "NAVIGATION_TYPE";
    public static String NAVIGATION_BTN_TYPE = "NAVIGATION_BTN_TYPE";
}
