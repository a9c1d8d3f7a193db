/*
 * Checks the home status bar under Robolectric. The device state is changed the way the system
 * would do it: a sticky battery broadcast, or a shadow setting followed by that state's broadcast.
 * Then the clock format, battery text and icon, and radio icons are checked. After each change,
 * idling lets the bar's receivers run before views are read.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherPanelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LauncherPanelStatusBarTest {

    @Before
    public void setUp() {
        freshDevice();
    }

    @After
    public void tearDown() {
        revokeNotificationAccess();
    }

    private static void battery(int level, int status) {
        // EXTRA_SCALE is 100, so the level is already a percent. The broadcast is sticky, like the
        // system's battery broadcast.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        // Lets the status bar's battery receiver run before the caller reads the views.
        idle(100);
    }

    private static void assertImage(int drawable, ImageView view) {
        // Views showing the same drawable resource share its ConstantState, so assertSame checks
        // the resource without comparing pixels.
        assertSame(view.getContext().getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }

    /** J14: the home status bar shows the clock, battery and radios, and its receivers keep them current. */
    @Test
    public void statusBarFollowsBatteryAirplaneAndRadios() {
        View bar = pressHome().get().findViewById(R.id.loutStatusBar);
        // After freshDevice, the clock uses the 12-hour pattern.
        assertEquals("12 h by default", "h:mm", ((TextClock) bar.findViewById(R.id.txtClock)).getFormat12Hour().toString());

        // Level 57 while charging falls in the 41–60 bucket, so the charging 60 icon is expected.
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("57%", ((TextView) bar.findViewById(R.id.txtBatteryPercent)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.txtBatteryPercent).getVisibility());
        assertImage(R.drawable.itl_incharging_battery_60, bar.findViewById(R.id.imgBattery));

        // Airplane mode and Bluetooth are each set in the shadow and then announced by broadcast,
        // as the system would do.
        ShadowSettings.setAirplaneMode(true);
        app().sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi is off and its network info reports DISCONNECTED, so the Wi-Fi icon should hide.
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
        // Runs the queued receivers for all three broadcasts before the icons are read.
        idle(100);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.imgAirplaneMode).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.imgBluetooth).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.imgWifi).getVisibility());
    }

    /** The battery icon's five buckets (upper bounds included) and their charging variants; a full battery counts as charging. */
    @Test
    public void batteryIconBuckets() {
        ImageView icon = pressHome().get().findViewById(R.id.loutStatusBar).findViewById(R.id.imgBattery);
        // 20 is the top of the first bucket, so it still shows the 20 icon.
        battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertImage(R.drawable.ilt_batterypercentage_20, icon);
        // 21 moves into the next bucket, and charging picks that bucket's charging icon.
        battery(21, BatteryManager.BATTERY_STATUS_CHARGING);
        assertImage(R.drawable.itl_incharging_battery_40, icon);
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertImage(R.drawable.ilt_batterypercentage_80, icon);
        // 81 crosses the 80 bound into the top bucket.
        battery(81, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertImage(R.drawable.ilt_batterypercentage_100, icon);
        // FULL counts as charging, so 100 shows the charging variant.
        battery(100, BatteryManager.BATTERY_STATUS_FULL);
        assertImage(R.drawable.itl_incharging_battery_100, icon);
    }
}
