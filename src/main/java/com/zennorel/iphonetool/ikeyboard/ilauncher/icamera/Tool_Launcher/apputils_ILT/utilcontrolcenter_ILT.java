/*
 * Reads and changes device-wide settings for a control-center screen: airplane mode, mobile data,
 * Wi-Fi, Bluetooth, brightness, volume, rotation lock, dark mode, torch, Do Not Disturb, ringer
 * mode, screen casting and the battery usage page. Nearly all methods are static and work on one
 * static activity that the constructor replaces, so an instance must be created before they are
 * called, and the latest instance wins. Some toggles change the setting directly through system
 * services, while others only open a system settings screen or panel and leave the change to the
 * user. Most failures are caught and printed, so a setter that cannot act leaves the state as it
 * was.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

public class utilcontrolcenter_ILT {

    private static String TAG = utilcontrolcenter_ILT.class.getSimpleName();

    /**
     * Static, so every instance shares it; each new instance overwrites it, and the static methods
     * use whichever activity was set last.
     */
    private static Activity activity;

    /*===================================================================
     * Camera Check Variable
     * ===================================================================*/
    public static boolean isFlashlightOn = false;
    /**
     * This mirrors torch state into isFlashlightOn only while registered through
     * registerFlashlightState; until then the flag stays false. With several cameras, the flag
     * holds the latest report, whichever camera sent it.
     */
    private static CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            super.onTorchModeChanged(cameraId, enabled);
            isFlashlightOn = enabled;
        }
    };


    public utilcontrolcenter_ILT(Activity activity) {
        // Assigns the static field through this; the instance keeps no state of its own.
        this.activity = activity;
    }

    /*===================================================================
     * Airplane Mode Check
     * ===================================================================*/
    public static boolean isAirplaneModeOn() {
        // A missing setting reads as 0, so it counts as off.
        return Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void setEnabledAirplaneMode() {
        try {
            // Only opens the wireless settings screen, where the user switches airplane mode.
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===================================================================
     * Mobile Data Control
     * ===================================================================*/
    public static boolean isMobileDataOn() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Counts as on only while a mobile network is connected, so data that is enabled but has
        // no connection reads as off.
        NetworkInfo dataInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (dataInfo != null && dataInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public static void setMobileDataOnOff() {
        try {
            // Opens the roaming settings screen instead of switching data here.
            activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===================================================================
     * Wifi Control
     * ===================================================================*/
    public static boolean isWifiEnabled() {
        WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        return manager.isWifiEnabled();
    }

    public static void setWifiOnOff() {
        try {
            // From Android 10 the internet connectivity panel opens for the user to choose.
            // Earlier releases flip the current state through WifiManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
            } else {
                WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                manager.setWifiEnabled(!isWifiEnabled());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===================================================================
     * Bluetooth Control
     * ===================================================================*/
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        return adapter.isEnabled();
    }

    public static void setBluetoothOnOff() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            // Toggles from the current state. enable and disable only start the change, so
            // isBluetoothEnabled may still report the old state right after.
            if (!isBluetoothEnabled()) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===================================================================
     * Set Brightness and Volume
     * ===================================================================*/
    public static int getBrightness(Context context) {
        // Returns 0 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static int getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both getVolume and getMaxVolume use the music stream, so their ratio is the media volume
        // fraction; for example, 6 of 15 is 40%.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setBrightness(int newVal) {
        try {
            // Writing system settings needs the user's permission to modify them. A refusal is
            // caught and printed, and brightness stays as it was.
            Settings.System.putInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, newVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*===================================================================
     * Rotation Control
     * ===================================================================*/
    public static boolean isLockedScreenRotation() {
        int accelerometerRotation = 0;
        try {
            // If the setting is missing, the default 0 stays, so rotation counts as locked.
            accelerometerRotation = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return (accelerometerRotation == 0);
    }

    public static void setLockRotation() {
        try {
            // Taken before any write: 1 if rotation was locked on entry, 0 if it was automatic.
            int isAutoRotate = isLockedScreenRotation() ? 1 : 0;

            if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                // Before auto-rotation is turned off, the current display rotation is stored as
                // the user rotation so the screen keeps its present orientation.
                Settings.System.putInt(activity.getContentResolver(), Settings.System.USER_ROTATION,
                        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
                Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            } else {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
            }

            // This final write sets auto-rotation to the value taken at the start, so the setting
            // ends flipped from its state on entry.
            Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isAutoRotate);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*===================================================================
     * Night Mode Control
     * ===================================================================*/
    public static boolean isDarkModeEnabled() {
        // Masks uiMode down to its night bits and compares them with night-yes, using the
        // activity's current configuration.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setDarkMode() {
        UiModeManager manager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);

        // Any mode other than night-yes, including auto, switches to night-yes.
        if (manager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            manager.setNightMode(UiModeManager.MODE_NIGHT_NO);
        } else {
            manager.setNightMode(UiModeManager.MODE_NIGHT_YES);
        }
    }

    /*===================================================================
     *  Flashlight Control
     * ===================================================================*/
    public static boolean isFlashAvailable() {
        // Only checks that the device reports the camera flash feature.
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static void setFlashOnOrOff(boolean on) {
        CameraManager mCameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Uses the first camera ID the system lists; below API 23 nothing happens.
                mCameraManager.setTorchMode(mCameraManager.getCameraIdList()[0], on);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public static void registerFlashlightState() {
        CameraManager mCameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // A null handler delivers callbacks on the calling thread's looper.
        // unregisterFlashlightState removes the same static callback, so each registration should
        // be paired with it.
        mCameraManager.registerTorchCallback(torchCallback, null);
    }

    public static void unregisterFlashlightState() {
        CameraManager mCameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        mCameraManager.unregisterTorchCallback(torchCallback);
    }

    /*===================================================================
     * Do Not Disturb Mode
     * ===================================================================*/
    public static void setDNDPermission() {
        final NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Without notification policy access on API 23 and later, only the access screen opens and
        // the filter is left alone. With access, the call toggles between priority-only and all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        } else {
            if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY)
                // If currently in DND mode
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL); // Turn off DND Mode
            else
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY); // Turn on DND Mode
        }
    }

    public static boolean isDNDActive() {
        NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Reports active only for priority-only filtering, and on API 23 and later only when
        // policy access is granted; alarms-only and none count as inactive.
        return (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || notificationManager.isNotificationPolicyAccessGranted()) && (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY);
    }

    /*===================================================================
     * Sound Control
     * ===================================================================*/
    public static void setSoundMode() {
        try {
            AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int currSoundMode = getSoundMode();
            // Silent and vibrate both go to normal, and normal goes to vibrate, so this toggle
            // never enters silent.
            if (currSoundMode == AudioManager.RINGER_MODE_SILENT)
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            else if (currSoundMode == AudioManager.RINGER_MODE_VIBRATE)
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            else if (currSoundMode == AudioManager.RINGER_MODE_NORMAL)
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSoundMode() {
        AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getRingerMode();
    }

    public void enableScreenMirroring() {
        try {
            // Tries the Wi-Fi display screen first and falls back to the cast screen when that
            // screen is missing; if both fail, a toast shows.
            activity.startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                activity.startActivity(new Intent("android.settings.CAST_SETTINGS"));
            } catch (Exception ee) {
                Toast.makeText(activity, "Device not supported", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void openBatteryPage() {
        try {
            // If no activity handles the power usage screen, a toast shows instead.
            activity.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Device not supported", Toast.LENGTH_LONG).show();
        }
    }

}
