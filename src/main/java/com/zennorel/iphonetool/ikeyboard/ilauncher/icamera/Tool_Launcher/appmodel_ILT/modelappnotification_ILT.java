/*
 * Holds one status-bar notification together with the app record it belongs to, its title,
 * subtitle and post-time strings, and a count. The full constructor sets every field at once. The
 * no-argument constructor leaves the references null and the count 0, so callers fill them through
 * the setters. The post time is kept as a String, not as a numeric timestamp, so any ordering or
 * formatting has to be done on text or before the value is stored here.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT;

import android.service.notification.StatusBarNotification;

public class modelappnotification_ILT {

    private modelinfoapp_ILT iosModelinfoappILT;
    private StatusBarNotification sbn;
    private String notificationTitle;
    private String notificationSubTitle;
    private String notificationPostTime;
    /**
     * A plain int with no bounds check: the constructor and setCount accept any value, including
     * zero and negatives.
     */
    private int count;

    public modelappnotification_ILT() {
    }

    public modelappnotification_ILT(modelinfoapp_ILT iosModelinfoappILT, StatusBarNotification sbn, String notificationTitle, String notificationSubTitle,String notificationPostTime,int count) {
        this.iosModelinfoappILT = iosModelinfoappILT;
        this.sbn = sbn;
        this.notificationTitle = notificationTitle;
        this.notificationSubTitle = notificationSubTitle;
        this.notificationPostTime = notificationPostTime;
        this.count = count;
    }

    public StatusBarNotification getSbn() {
        return sbn;
    }

    public void setSbn(StatusBarNotification sbn) {
        this.sbn = sbn;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the app record field; the accessor pair is named getAppInfo/setAppInfo rather than
     * after the field, so search for these names when tracing where the owning app is read or
     * replaced.
     */
    public modelinfoapp_ILT getAppInfo() {
        return iosModelinfoappILT;
    }

    public void setAppInfo(modelinfoapp_ILT iosModelinfoappILT) {
        this.iosModelinfoappILT = iosModelinfoappILT;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationSubTitle() {
        return notificationSubTitle;
    }

    public void setNotificationSubTitle(String notificationSubTitle) {
        this.notificationSubTitle = notificationSubTitle;
    }
    public String getNotificationPostTime() {
        return notificationPostTime;
    }

    public void setNotificationPostTime(String notificationPostTime) {
        this.notificationPostTime = notificationPostTime;
    }
}
