/*
 * Wraps one SharedPreferences file, named by utilsapp_ILT.SHARED_PREF, with typed getters and
 * setters for launcher settings. These cover the password and security question, panel toggles,
 * time format, battery percentage, icon size, notification id, the help screen and dialog timing.
 * Getters read straight from the preferences and supply a fixed default for each key. Every setter
 * writes through the single editor created in the constructor and then calls commit. commit writes
 * synchronously on the calling thread, so each setter persists its one value before it returns.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class PreferManager {
    SharedPreferences pref;
    /**
     * Created once and reused by every setter. Because each setter commits right after its put, no
     * change waits in the editor for a later call.
     */
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * MODE_PRIVATE limits the file to this app's user id.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;// Shared preferences mode
    /**
     * These string values are the keys stored on disk. Changing one makes earlier saved values
     * unreachable, and the getters fall back to their defaults.
     */
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SECURITY_QUESTION = "SecurityQuestion";
    private static final String KEY_SECURITY_ANSWER = "SecurityAnswer";
    private static final String IS_DEFAULT_WALLPAPER_SET = "IS_DEFAULT_WALLPAPER_SET";
    private static final String IS_PASSWORD_ON = "IsPasswordOn";
    private static final String IS_SECURITY_QUESTION_ON = "IsSecurityQuestionOn";
    private static final String SET_SHOW_DIALOG_HOUR = "SET_SHOW_DIALOG_HOUR";
    private static final String LAST_DEFAULT_SHOWN_TIME = "LAST_DEFAULT_SHOWN_TIME";
    private static final String LAST_BG_DEFAULT_SHOWN_TIME = "LAST_BG_DEFAULT_SHOWN_TIME";
    private static final String SET_NOTIFICATION_ID = "SET_NOTIFICATION_ID";
    private static final String SELECTED_ADDRESS = "address";
    private static final String IS_NOTIFICATION_PANEL_ENABLED = "IS_NOTIFICATION_PANEL_ENABLED";

    private static final String IS_CONTROL_CENTER_PANEL_ENABLED = "IS_CONTROL_CENTER_PANEL_ENABLED";
    private static final String IS_12_HOUR_FORMAT = "IS_12_HOUR_FORMAT";
    private static final String IS_SHOW_BATTERY_PER = "IS_SHOW_BATTERY_PER";
    private static final String APP_ICON_SIZE_RATIO = "APP_ICON_SIZE_RATIO";
    private static final String IS_SHOW_HELP_SCREEN = "IS_SHOW_HELP_SCREEN";


    public PreferManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(utilsapp_ILT.SHARED_PREF, PRIVATE_MODE);
        editor = pref.edit();
    }

    public boolean isPasswordActivated() {
        return pref.getBoolean(IS_PASSWORD_ON, false);
    }

    public void setPasswordActivated(boolean isPasswordactivated) {
        editor.putBoolean(IS_PASSWORD_ON, isPasswordactivated);
        // The boolean result of commit, which reports whether the write succeeded, is ignored here
        // and in every other setter.
        editor.commit();
    }

    public String getPassword() {
        // Returns "" when no password has been stored, or after clearPreferences.
        return pref.getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        editor.putString(KEY_PASSWORD, password);
        editor.commit();
    }

    public String getSecurityQuestion() {
        return pref.getString(KEY_SECURITY_QUESTION, "");
    }

    public void setSecurityQuestion(String securityQuestion) {
        editor.putString(KEY_SECURITY_QUESTION, securityQuestion);
        editor.commit();
    }

    public String getSecurityAnswer() {
        return pref.getString(KEY_SECURITY_ANSWER, "");
    }

    public void setSecurityAnswer(String securityAnswer) {
        editor.putString(KEY_SECURITY_ANSWER, securityAnswer);
        editor.commit();
    }

    public boolean isSecurityQuestionActivated() {
        return pref.getBoolean(IS_SECURITY_QUESTION_ON, false);
    }

    public void setSecurityQuestionActivated(boolean isSecurityQuestionactivated) {
        editor.putBoolean(IS_SECURITY_QUESTION_ON, isSecurityQuestionactivated);
        editor.commit();
    }

    public void setDefaultWallpaper(boolean isDefaultWallpaperSet) {
        editor.putBoolean(IS_DEFAULT_WALLPAPER_SET, isDefaultWallpaperSet);
        editor.commit();
    }

    public boolean isDefaultWallpaperSet() {
        return pref.getBoolean(IS_DEFAULT_WALLPAPER_SET, false);
    }

    public boolean isNotificationPanelEnabled() {
        // Both panel toggles default to false, so they are off until something sets them.
        return pref.getBoolean(IS_NOTIFICATION_PANEL_ENABLED, false);
    }

    public void setNotificationPanelEnabled(boolean enable) {
        editor.putBoolean(IS_NOTIFICATION_PANEL_ENABLED, enable);
        editor.commit();
    }

    public boolean isControlCenterPanelEnabled() {
        return pref.getBoolean(IS_CONTROL_CENTER_PANEL_ENABLED, false);
    }

    public void setControlCenterPanelEnabled(boolean enable) {
        editor.putBoolean(IS_CONTROL_CENTER_PANEL_ENABLED, enable);
        editor.commit();
    }
    public boolean is12HTimeFormat() {
        // Unlike the panel toggles, the 12-hour format and the battery percentage default to true
        // when never set.
        return pref.getBoolean(IS_12_HOUR_FORMAT, true);
    }

    public void set12HTimeFormat(boolean enable) {
        editor.putBoolean(IS_12_HOUR_FORMAT, enable);
        editor.commit();
    }
    public boolean isShowBatteryPer() {
        return pref.getBoolean(IS_SHOW_BATTERY_PER, true);
    }

    public void setShowBatteryPer(boolean showBatteryPer) {
        editor.putBoolean(IS_SHOW_BATTERY_PER, showBatteryPer);
        editor.commit();
    }

    public void clearPreferences() {
        // Removes every key in this file, including the password, the security answer and the
        // timing keys. Afterward every getter returns its default.
        editor.clear().commit();
    }

    public int getAppIconSizeRatio() {
        // Defaults to 80 when never set. setAppIconSizeRatio stores any int without a range check.
        return pref.getInt(APP_ICON_SIZE_RATIO,80);
    }
    public void setAppIconSizeRatio(int ratio) {
        editor.putInt(APP_ICON_SIZE_RATIO,ratio);
        editor.commit();
    }

    public int getNotificationId() {
        // Defaults to 0 when no id has been stored.
        return pref.getInt(SET_NOTIFICATION_ID,0);
    }
    public void setNotificationId(int notificationId) {
        editor.putInt(SET_NOTIFICATION_ID,notificationId);
        editor.commit();
    }

    public boolean isShowHelpScreen() {
        return pref.getBoolean(IS_SHOW_HELP_SCREEN, true);
    }

    public void setShowHelpScreen(boolean showHelpScreen) {
        editor.putBoolean(IS_SHOW_HELP_SCREEN, showHelpScreen);
        editor.commit();
    }
    public long getLastShownDialogTime() {
        // Computed fresh on each call: one day plus one millisecond before now. With now =
        // 100,000,000 ms the default is 100,000,000 − 86,400,000 − 1 = 13,599,999, so an unset
        // time always looks more than 24 hours old.
        long defaultTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) - 1;
        return pref.getLong(LAST_DEFAULT_SHOWN_TIME, defaultTime);
    }

    public void setLastShownDialogTime(long dialogShowTime) {
        editor.putLong(LAST_DEFAULT_SHOWN_TIME, dialogShowTime);
        editor.commit();
    }
    public long getBgLastShownDialogTime() {
        // Same fallback as getLastShownDialogTime, but stored under its own key, so the two times
        // are tracked independently.
        long defaultTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) - 1;
        return pref.getLong(LAST_BG_DEFAULT_SHOWN_TIME, defaultTime);
    }

    public void setBgLastShownDialogTime(long dialogShowTime) {
        editor.putLong(LAST_BG_DEFAULT_SHOWN_TIME, dialogShowTime);
        editor.commit();
    }

    public int getShowDialogHour() {
        // Returns -1 when never set, so callers can tell an unset value apart from any
        // non-negative stored one.
        return pref.getInt(SET_SHOW_DIALOG_HOUR, -1);
    }

    public void setShowDialogHour(int showDialogHour) {
        editor.putInt(SET_SHOW_DIALOG_HOUR, showDialogHour);
        editor.commit();
    }

}
