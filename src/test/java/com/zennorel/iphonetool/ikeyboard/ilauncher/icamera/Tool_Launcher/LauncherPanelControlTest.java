/*
 * Drives the launcher's control center under Robolectric and checks that its tiles and sliders
 * change device settings and services, start the expected intents, and redraw when state
 * broadcasts arrive. The tests use helpers imported statically from LauncherPanelSupport: setUp
 * resets the device through freshDevice, calls setPanels and turns auto-rotate on, and tearDown
 * revokes notification access. The first test covers the write-settings request and device
 * tracking. The second covers each tile's toggling in both directions and the tiles that open
 * system screens.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherPanelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.camera2.CameraManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilcontrolcenter_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT.layoutslidingpanelup_ILT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.qrcodereadact_ITL;

@RunWith(RobolectricTestRunner.class)
public class LauncherPanelControlTest {

    @Before
    public void setUp() {
        freshDevice();
        setPanels(true, false);
        // Auto-rotate starts on, so in the first test one click on the rotation tile is expected
        // to lock it. The second test turns it off first to check the other direction.
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    @After
    public void tearDown() {
        revokeNotificationAccess();
    }

    /** J13: the control center asks for write-settings access, and once it is granted its tiles and sliders change the device and follow it. */
    @Test
    public void controlCenterGetsWriteAccessThenTogglesAndFollowsTheDevice() {
        // Write-settings access starts denied, so opening the launcher is expected to request
        // ACTION_MANAGE_WRITE_SETTINGS for a result.
        allowWriteSettings(false);
        ActivityController<mainlauncheractivity_ILT> controller = pressHome();
        mainlauncheractivity_ILT launcher = controller.get();
        Intent ask = nextStartedForResult(launcher, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        assertNotNull("the control center asks for write-settings access", ask);
        // Pausing, granting access, delivering RESULT_OK and resuming mimics coming back from the
        // system settings screen with access now allowed.
        controller.pause();
        allowWriteSettings(true);
        shadowOf(launcher).receiveResult(ask, Activity.RESULT_OK, null);
        controller.resume();
        idle(100);
        // The sliding panel is dragged before any tile or slider is used, as in the second test.
        drag((layoutslidingpanelup_ILT) launcher.findViewById(R.id.slidingPaneLayout), 300, 5, 540);

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The expected state is the opposite of the starting one, so the check holds whether the
        // adapter began on or off.
        boolean wasOn = bluetooth.isEnabled();
        View bluetoothTile = launcher.findViewById(R.id.imgControlBluetooth);
        bluetoothTile.performClick();
        assertEquals(!wasOn, bluetooth.isEnabled());
        // The broadcast reports the new adapter state, and the tile's selected flag is expected to
        // follow it.
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, wasOn ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON));
        idle(100);
        assertEquals("the tile follows the adapter", !wasOn, bluetoothTile.isSelected());

        View brightness = launcher.findViewById(R.id.sliderBrightness);
        // A touch at the slider's top edge (y = 0) is expected to set full brightness, 255.
        touch(brightness, brightness.getWidth() / 2f, 0);
        assertEquals(255, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        View rotation = launcher.findViewById(R.id.loutScreenRotation);
        rotation.performClick();
        // Waiting a full second lets any delayed update run before the setting and the tile are
        // read.
        idle(1000);
        assertEquals("an auto-rotating screen locks", 0, Settings.System.getInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertTrue("the rotation tile shows the lock", rotation.isSelected());

        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        Settings.System.putInt(app().getContentResolver(), "volume_music_speaker", 12); // where the system keeps a volume key's level
        idle(100);
        // The slider's private field points is read by reflection. A music volume of 12, set
        // through AudioManager and the settings key, is expected to show as 12.
        assertEquals("the volume slider follows the keys", 12, (int) ReflectionHelpers.getField(launcher.findViewById(R.id.sliderVoiceControl), "points"));
    }

    /** The tiles' state changes: rotation lock both ways, DND only with policy access, volume slider, torch, the calculator shortcut, the tiles that hand over to system screens, and the QR scanner once the camera is allowed. */
    @Test
    public void tilesToggleBothWaysOrOpenTheSystemScreen() {
        // Auto-rotate is off here, so one click is expected to turn it back on.
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        mainlauncheractivity_ILT launcher = pressHome().get();
        drag((layoutslidingpanelup_ILT) launcher.findViewById(R.id.slidingPaneLayout), 300, 5, 540);
        launcher.findViewById(R.id.loutScreenRotation).performClick();
        assertEquals("a locked rotation unlocks", 1, Settings.System.getInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        NotificationManager notificationManager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        View dnd = launcher.findViewById(R.id.loutDndMode);
        // Clearing the started-activities queue first means nextStarted sees only what this click
        // starts.
        shadowOf(launcher).clearNextStartedActivities();
        dnd.performClick();
        assertNotNull("without policy access the grant screen opens", nextStarted(launcher, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        // Without policy access the filter stays ALL. After access is granted, a click sets
        // PRIORITY, the broadcast redraws the tile as selected, and a further click returns to
        // ALL.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notificationManager.getCurrentInterruptionFilter());
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true);
        dnd.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notificationManager.getCurrentInterruptionFilter());
        app().sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        idle(1000);
        assertTrue(dnd.isSelected());
        dnd.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notificationManager.getCurrentInterruptionFilter());

        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        View volume = launcher.findViewById(R.id.sliderVoiceControl);
        // A touch a third of the way down is expected to give volume 10. A touch at twice the
        // height lies below the slider and is expected to give 0.
        touch(volume, volume.getWidth() / 2f, volume.getHeight() / 3f);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(volume, volume.getWidth() / 2f, volume.getHeight() * 2f);
        assertEquals("below the slider is its bottom", 0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Each tile at index i pairs with the action at the same index. For each pair the loop
        // clears the queue, clicks the tile and compares the action of the started intent.
        int[] handOvers = {R.id.imgControlAirplaneMode, R.id.imgControlCellularNetwork, R.id.imgControlWifi, R.id.imgControlBattery, R.id.loutScreenMirroring};
        String[] actions = {Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS, Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
                Intent.ACTION_POWER_USAGE_SUMMARY, "android.settings.WIFI_DISPLAY_SETTINGS"};
        for (int i = 0; i < actions.length; i++) {
            shadowOf(launcher).clearNextStartedActivities();
            launcher.findViewById(handOvers[i]).performClick();
            assertEquals(actions[i], shadowOf(launcher).getNextStartedActivity().getAction());
        }

        // The device reports a flash and no front camera, and isFlashAvailable is expected to
        // return true for that.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        assertTrue("a flash, no front camera", utilcontrolcenter_ILT.isFlashAvailable());
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" is registered so the torch has a camera to switch. Two clicks turn torch mode
        // on and then off.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        View torch = launcher.findViewById(R.id.imgControlFlashlight);
        torch.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        torch.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // A calculator app is installed so the calculator tile has a target. The started intent is
        // expected to name that package and keep the calculator category.
        installApp("com.example.calc", "Calc", Intent.CATEGORY_APP_CALCULATOR);
        shadowOf(launcher).clearNextStartedActivities();
        launcher.findViewById(R.id.imgControlCalculator).performClick();
        Intent calculator = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.calc", calculator.getPackage());
        assertTrue(calculator.hasCategory(Intent.CATEGORY_APP_CALCULATOR));

        // With camera permission already granted, the QR tile is expected to start the scanner
        // activity directly.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(launcher).clearNextStartedActivities();
        launcher.findViewById(R.id.imgControlQrScanner).performClick();
        assertEquals(qrcodereadact_ITL.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
