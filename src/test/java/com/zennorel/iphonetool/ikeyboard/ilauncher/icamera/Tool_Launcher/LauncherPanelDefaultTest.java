package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherPanelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.receiveralarm_ILT.alarmstart_ILT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherPanelDefaultTest {

    @Before
    public void setUp() {
        freshDevice();
    }

    @After
    public void tearDown() {
        revokeNotificationAccess();
    }

    private static BottomSheetDialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof BottomSheetDialog && dialog.isShowing() ? (BottomSheetDialog) dialog : null;
    }

    /** J16: while another app is the default home, the launcher offers itself; "set default" opens the home chooser, and the chooser's extra entry closes at once. */
    @Test
    public void defaultLauncherPromptOpensTheHomeChooser() {
        anotherDefaultHome();
        mainlauncheractivity_ILT launcher = pressHome().get();
        BottomSheetDialog prompt = prompt();
        assertNotNull(prompt);
        assertTrue(((TextView) prompt.findViewById(R.id.txtTitle)).getText().toString().contains(app().getString(R.string.app_name)));
        shadowOf(launcher).clearNextStartedActivities();
        prompt.findViewById(R.id.btnSetDefault).performClick();
        Intent chooser = nextStarted(launcher, Intent.ACTION_MAIN);
        assertNotNull(chooser);
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(prompt.isShowing());

        assertTrue(Robolectric.buildActivity(resethomeactivity_ILT.class).setup().get().isFinishing());
    }

    /** The prompt shows at most once a day, and never while the launcher is the default home. */
    @Test
    public void promptOncePerDayAndOnlyWhenNotDefault() {
        pressHome();
        assertNull("already the default home", prompt());
        anotherDefaultHome();
        pressHome();
        prompt().dismiss();
        pressHome();
        assertNull("shown less than a day ago", prompt());
    }

    /** J17: the reminder alarm (its receiver enabled at runtime) opens the prompt over whatever is on screen; closing it ends the screen, and it does nothing once the launcher is the default. */
    @Test
    public void reminderAlarmOpensThePrompt() throws Exception {
        assertTrue("already the default home", Robolectric.buildActivity(dialogdefaultactivity_ILT.class).setup().get().isFinishing());
        assertNull(prompt());
        anotherDefaultHome();
        app().getPackageManager().setComponentEnabledSetting(new ComponentName(app(), alarmstart_ILT.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // the alarm fires: Android creates the (now enabled) manifest receiver and hands it the alarm's intent
        new alarmstart_ILT().onReceive(app(), new Intent(app(), alarmstart_ILT.class));
        idle(100);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(dialogdefaultactivity_ILT.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity host = Robolectric.buildActivity(dialogdefaultactivity_ILT.class, started).setup().get();
        prompt().findViewById(R.id.imgClose).performClick();
        idle(100);
        assertTrue(host.isFinishing());
    }

    /** J15: the lock screen shows the control center full screen; it forwards the write-settings answer, ignores Back, and a swipe up opens the launcher. */
    @Test
    public void lockScreenControlCenterThenSwipeUpToLauncher() {
        allowWriteSettings(false);
        ActivityController<lockscreenactivity_ILT> controller = Robolectric.buildActivity(lockscreenactivity_ILT.class).setup();
        lockscreenactivity_ILT lock = controller.get();
        idle(100);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.loutSwipeInfo).getVisibility());
        Intent ask = nextStartedForResult(lock, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        assertNotNull(ask);
        allowWriteSettings(true);
        shadowOf(lock).receiveResult(ask, Activity.RESULT_OK, null);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(100);
        assertTrue(lock.findViewById(R.id.imgControlBluetooth).isSelected());

        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        View screen = lock.findViewById(R.id.frameLayout);
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        float x = at[0] + screen.getWidth() / 2f, bottom = at[1] + screen.getHeight() - 5;
        gesture(lock.getWindow().getDecorView(), x, bottom, x, bottom - 300);
        idle(100);
        assertEquals(mainlauncheractivity_ILT.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }
}
