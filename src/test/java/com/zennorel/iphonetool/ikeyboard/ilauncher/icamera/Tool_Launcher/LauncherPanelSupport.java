package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT.notificationservice_ILT;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Shared steps of the LauncherPanel tests: the device's part and the user's gestures. */
final class LauncherPanelSupport {
    private LauncherPanelSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A fresh process (the launcher's shared lists and flags as at start), offline so the app-list
     * sync never asks the store, and notification access granted in system settings.
     */
    static void freshDevice() {
        utilsapp_ILT.arrAppsList.clear();
        utilsapp_ILT.arrNotificationMainCountList.clear();
        utilsapp_ILT.arrNotificationCountList.clear();
        utilsapp_ILT.isNotificationPanelEnabled = false;
        utilsapp_ILT.isControlCenterEnabled = false;
        utilsapp_ILT.is12HTimeFormat = false;
        utilsapp_ILT.isBatteryPercentShow = false;
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), notificationservice_ILT.class).flattenToString());
    }

    /** The user's answer on the system's "modify system settings" screen. */
    static void allowWriteSettings(boolean allowed) {
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The next screen the activity opened for a result with this action, skipping others. */
    static Intent nextStartedForResult(Activity activity, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(started.intent.getAction())) {
                return started.intent;
            }
        }
        return null;
    }

    /** The next screen the activity opened (for a result or not) with this action, skipping others. */
    static Intent nextStarted(Activity activity, String action) {
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action.equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    /** A tap on the view, DOWN and UP through the view itself. */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /**
     * Notification access withdrawn again: androidx keeps the last listener list read in a static
     * cache that outlives the test and is only refreshed by a non-null setting.
     */
    static void revokeNotificationAccess() {
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "");
        utilsapp_ILT.checkForNotificationPermission(app());
    }

    /** The HOME key: the system starts the app's HOME activity. */
    static ActivityController<mainlauncheractivity_ILT> pressHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app().getPackageName());
        ActivityController<mainlauncheractivity_ILT> controller = Robolectric.buildActivity(mainlauncheractivity_ILT.class, home).setup();
        LauncherAppsSupport.drainBackground(); // the app scan that fills the pages
        idle(100);
        return controller;
    }

    /** An installed app with a launcher icon, also answering MAIN in the given app categories. */
    static void installApp(String packageName, String label, String... categories) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
        for (String category : categories) {
            IntentFilter role = new IntentFilter(Intent.ACTION_MAIN);
            role.addCategory(category);
            role.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, role);
        }
    }

    /** Another home app, chosen by the user as the default ("Always"). */
    static void anotherDefaultHome() {
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(home, filter);
        app().getPackageManager().addPreferredActivity(filter, 0, null, home);
    }

    /** A notification as the system hands it to a listener. */
    static StatusBarNotification notification(String packageName, int id, String title, String text, long postTime) {
        Notification notification = new Notification.Builder(app(), "c").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        return new StatusBarNotification(packageName, packageName, id, null, Process.myUid(), 0, notification,
                UserHandle.getUserHandleForUid(Process.myUid()), null, postTime);
    }

    /** The panel switches as Settings > General saves them. */
    static void setPanels(boolean controlCenter, boolean notificationCenter) {
        utilsapp_ILT.isControlCenterEnabled = controlCenter;
        utilsapp_ILT.isNotificationPanelEnabled = notificationCenter;
        new PreferManager(app()).setControlCenterPanelEnabled(controlCenter);
        new PreferManager(app()).setNotificationPanelEnabled(notificationCenter);
    }

    /** The screen's frames for a second: each draw lets a settling panel move on. */
    static void render(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            idle(16);
            decor.draw(canvas);
        }
    }

    /** A finger moving from (x0,y0) to (x1,y1) over 0.1 s, in the coordinates of the view it is given to. */
    static void gesture(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A finger swipe across the target, sideways by dx, through the window. */
    static void swipe(Activity activity, View target, float dx) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        gesture(activity.getWindow().getDecorView(), x, y, x + dx, y);
        render(activity);
    }

    /** A pull on the panel from (x,fromY) to (x,toY). */
    static void drag(View panel, float x, float fromY, float toY) {
        gesture(panel, x, fromY, x, toY);
        idle(500);
    }
}
