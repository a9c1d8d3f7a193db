/*
 * Robolectric tests walk the launcher entry flow. The chooser's set-launcher button leads to the
 * permission screen, the wallpaper screen or home, depending on notification access, camera
 * permission and the stored wallpaper flag at the moment of the click. The permission screen asks
 * for write-settings, notification-listener access and camera in that order, unlocking one icon
 * per grant. The wallpaper screen stores its checkbox choice before opening home. The helpers read
 * the next started activity, switch the write-settings app-op, store the listener setting and read
 * which drawable resource an image was built from.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.SelectToolActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT.notificationservice_ILT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Entering the launcher from the tool chooser, the permission screen and the wallpaper screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAppsEntryTest {
    /**
     * Robolectric's application context, used by the helpers to reach system services, preferences
     * and the content resolver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every test runs between LauncherAppsSupport.start() here and stop() in tearDown.
     */
    @Before public void setUp() throws Exception { LauncherAppsSupport.start(); }
    @After public void tearDown() throws Exception { LauncherAppsSupport.stop(); }

    /**
     * Pops one intent off the shadow's queue of started activities and returns its target class
     * name, or null when nothing was started, so two reads after a single click give the class and
     * then null.
     */
    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * MODE_ERRORED stands for denied; this app-op mode is what the permission screen finds when it
     * checks write-settings access.
     */
    private void setWriteSettings(boolean allowed) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** What the system's notification-access screen stores when the user turns the listener on. */
    private void grantNotificationAccess() {
        // Stores the listener's flattened component name under the secure key, as the system
        // settings screen would.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, notificationservice_ILT.class).flattenToString());
    }

    /**
     * Gives the resource id the drawable was inflated from, so icons can be compared with
     * R.drawable constants.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toolChooserOpensPermissionsThenWallpaperThenHome() throws Exception {
        // Installed before the chooser is built, so its setup already sees the app.
        LauncherAppsSupport.installApp("com.test.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        SelectToolActivity chooser = Robolectric.buildActivity(SelectToolActivity.class).setup().get();
        LauncherAppsSupport.drainBackground();
        // Notes, the app installed above, is expected at index 1 of the shared list.
        assertEquals("Notes", utilsapp_ILT.arrAppsList.get(1).appName);

        // Neither notification access nor camera is granted yet, so this click must lead to the
        // permission screen.
        chooser.findViewById(R.id.setlauncher).performClick();
        assertEquals(launcherpermissionactivity_ILT.class.getName(), next(chooser));

        // With both permissions granted but no wallpaper flag stored, the same button now leads to
        // the wallpaper screen.
        grantNotificationAccess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chooser.findViewById(R.id.setlauncher).performClick();
        assertEquals(wallpaperactivity_ILT.class.getName(), next(chooser));

        // Once the flag is stored the chooser skips every setup screen and opens home directly.
        new PreferManager(app).setDefaultWallpaper(true);
        chooser.findViewById(R.id.setlauncher).performClick();
        assertEquals(mainlauncheractivity_ILT.class.getName(), next(chooser));
    }

    @Test
    public void permissionScreenAsksForEachInTurnThenOpensHome() {
        // Denying write-settings first makes it the first request the screen asks for.
        setWriteSettings(false);
        launcherpermissionactivity_ILT screen = Robolectric.buildActivity(launcherpermissionactivity_ILT.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ImageView system = screen.findViewById(R.id.imgSystemLock);
        ImageView notification = screen.findViewById(R.id.imgNotificationLock);
        ImageView camera = screen.findViewById(R.id.imgCameraLock);
        ImageView allow = screen.findViewById(R.id.btnAllowPermission);
        // The allow button shows the give-permission image until all three grants are in.
        assertEquals(R.drawable.givepermission, imageOf(allow));

        // The first click sends the user to the write-settings screen for a result, with the app's
        // request code.
        allow.performClick();
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.intent.getAction());
        assertEquals(utilsapp_ILT.CODE_WRITE_SETTINGS_PERMISSION, ask.requestCode);
        // Access is granted before the result is delivered, so the screen finds it allowed on
        // return; only the system icon unlocks and notification stays locked.
        setWriteSettings(true);
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.permissionunlock, imageOf(system));
        assertFalse(imageOf(notification) == R.drawable.permissionunlock);

        // The second click targets the notification-listener settings screen, named by its action
        // string.
        allow.performClick();
        ask = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", ask.intent.getAction());
        grantNotificationAccess();
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.permissionunlock, imageOf(notification));

        // Camera is a runtime permission, so the third click records a permission request instead
        // of starting an activity.
        allow.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(utilsapp_ILT.REQUEST_CAMERA_PERMISSION, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertFalse(imageOf(camera) == R.drawable.permissionunlock);
        // Robolectric only records the request, so the grant is applied to the shadow and the
        // result callback is called by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(R.drawable.permissionunlock, imageOf(camera));
        // With all three granted the allow button changes to the continue image.
        assertEquals(R.drawable.imgcontinue, imageOf(allow));

        // Continue opens home and finishes the permission screen so back does not return to it.
        allow.performClick();
        assertEquals(mainlauncheractivity_ILT.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wallpaperScreenStoresTheChoiceAndOpensHome() {
        // Unchecking the box and starting stores false for the wallpaper flag.
        wallpaperactivity_ILT screen = Robolectric.buildActivity(wallpaperactivity_ILT.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.chkUseWallpaper)).setChecked(false);
        screen.findViewById(R.id.btnGetStarted).performClick();
        assertFalse(new PreferManager(app).isDefaultWallpaperSet());
        assertEquals(mainlauncheractivity_ILT.class.getName(), next(screen));
        assertTrue(screen.isFinishing());

        // A fresh screen starts with the box checked, and starting then stores true and sets the
        // bundled wallpaper resource.
        screen = Robolectric.buildActivity(wallpaperactivity_ILT.class).setup().get();
        assertTrue(((CheckBox) screen.findViewById(R.id.chkUseWallpaper)).isChecked());
        screen.findViewById(R.id.btnGetStarted).performClick();
        assertEquals(mainlauncheractivity_ILT.class.getName(), next(screen));
        assertTrue(new PreferManager(app).isDefaultWallpaperSet());
        assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(R.drawable.itl_iphonewallpaper));
    }
}
