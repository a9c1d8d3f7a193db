/*
 * Keeps a phone-style status bar in step with the device. It finds the clock, battery text and
 * icon views, fills them once from the current state, then registers broadcast receivers that
 * redraw one part each when the battery, connectivity, airplane mode, Bluetooth or Wi-Fi state
 * changes. Views are looked up either in the activity's own layout or under a given container, so
 * the same class can drive a bar placed anywhere. Radio and mode checks go through a
 * utilcontrolcenter_ILT built on the same activity, while the clock pattern and the visibility of
 * the percent text come from static flags in utilsapp_ILT.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.receiveralarm_ILT.statebatter_ILT;

public class statusbarmanage_ILT {
    private static String TAG = statusbarmanage_ILT.class.getSimpleName();

    private Activity activity;
    private View rawInfo;
    private TextClock txtClock;
    private TextView txtBatteryPercent;
    private ImageView imgAirplaneMode, imgCellularNetwork, imgWifi, imgBluetooth, imgBattery;
    private utilcontrolcenter_ILT iosUtilcontrolcenterILT;

    public statusbarmanage_ILT(Activity activity, View rawInfo) {
        this.activity = activity;
        this.rawInfo = rawInfo;
        // Building this also sets the static activity that the control-center checks read, so the
        // setters below work only after this line has run.
        this.iosUtilcontrolcenterILT = new utilcontrolcenter_ILT(activity);

        // Views must be found before setRawInfo writes to them, and the first paint happens before
        // any receiver can call the same setters.
        FindViewById();
        setRawInfo();
        registerAllReceiver();
    }

    /**
     * From API 23 the battery service answers directly. Older devices read the sticky battery
     * broadcast, which registerReceiver with a null receiver returns without registering anything,
     * and a full battery counts as charging, so both FULL and CHARGING give true.
     */
    public static boolean isCharging(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

            return bm.isCharging();
        } else {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
    }

    private void FindViewById() {
        // A null rawInfo means the bar is part of the activity's own layout. Otherwise the IDs are
        // searched only under rawInfo, so a container without them leaves the fields null.
        if (rawInfo == null) {
            this.txtClock = activity.findViewById(R.id.txtClock);
            this.txtBatteryPercent = activity.findViewById(R.id.txtBatteryPercent);
            this.imgAirplaneMode = activity.findViewById(R.id.imgAirplaneMode);
            this.imgCellularNetwork = activity.findViewById(R.id.imgCellularNetwork);
            this.imgWifi = activity.findViewById(R.id.imgWifi);
            this.imgBluetooth = activity.findViewById(R.id.imgBluetooth);
            this.imgBattery = activity.findViewById(R.id.imgBattery);
        } else {
            this.txtClock = rawInfo.findViewById(R.id.txtClock);
            this.txtBatteryPercent = rawInfo.findViewById(R.id.txtBatteryPercent);
            this.imgAirplaneMode = rawInfo.findViewById(R.id.imgAirplaneMode);
            this.imgCellularNetwork = rawInfo.findViewById(R.id.imgCellularNetwork);
            this.imgWifi = rawInfo.findViewById(R.id.imgWifi);
            this.imgBluetooth = rawInfo.findViewById(R.id.imgBluetooth);
            this.imgBattery = rawInfo.findViewById(R.id.imgBattery);
        }
    }

    private void setRawInfo() {

        setTimeFormat();
        setShowBatteryPercent();

        // The first battery state comes from direct queries rather than from a broadcast.
        setBatteryPercent(getBatteryPercentage(), isCharging(activity));
        setCellularNetworkOnOff();
        setAirplaneModeOnOff();
        setBluetoothOnOff();
        setWifiOnOff();

    }

    public void registerAllReceiver() {
        // Each receiver is tied to the activity and calls one public setter, so each part of the
        // bar redraws only for its own event. The battery listener passes a float that the cast
        // cuts down, so 57.9 becomes 57.
        activity.registerReceiver(new statebatter_ILT(new interfaceapp_ILT.OnBatteryPercentageReceiver() {
            @Override
            public void onBatteryChangeReceiver(float percentage, boolean isCharging) {
                setBatteryPercent((int) percentage, isCharging);
            }
        }), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connectivity changes redraw only the cellular icon; the Wi-Fi icon has its own
                // receiver below.
                setCellularNetworkOnOff();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setAirplaneModeOnOff();
            }
        }, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));

        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setBluetoothOnOff();
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setWifiOnOff();
            }
        }, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public int getBatteryPercentage() {
        // On API 21 and later the battery service reports capacity as a whole percent. Older
        // devices divide the sticky broadcast's level by its scale, so level 45 of scale 50 gives
        // 0.9, which is returned as 90.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = activity.registerReceiver(null, iFilter);

            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

            double batteryPct = level / (double) scale;

            return (int) (batteryPct * 100);
        }
    }

    /**
     * Picks an icon by band, with each upper bound inclusive: up to 20, 21 to 40, 41 to 60, 61 to
     * 80, and above 80 the full icon. So 40 uses the 40 icon and 41 uses the 60 icon, and charging
     * swaps in the charging drawable of the same band.
     */
    public void setBatteryPercent(int percentage, boolean isCharging) {
        txtBatteryPercent.setText(percentage + "%");
        if (percentage <= 20) {
            if (isCharging) imgBattery.setImageResource(R.drawable.itl_incharging_battery_20);
            else imgBattery.setImageResource(R.drawable.ilt_batterypercentage_20);
        } else if (percentage <= 40) {
            if (isCharging) imgBattery.setImageResource(R.drawable.itl_incharging_battery_40);
            else imgBattery.setImageResource(R.drawable.ilt_batterypercentage_40);
        } else if (percentage <= 60) {
            if (isCharging) imgBattery.setImageResource(R.drawable.itl_incharging_battery_60);
            else imgBattery.setImageResource(R.drawable.ilt_batterypercentage_60);
        } else if (percentage <= 80) {
            if (isCharging) imgBattery.setImageResource(R.drawable.itl_incharging_battery_80);
            else imgBattery.setImageResource(R.drawable.ilt_batterypercentage_80);
        } else {
            if (isCharging) imgBattery.setImageResource(R.drawable.itl_incharging_battery_100);
            else imgBattery.setImageResource(R.drawable.ilt_batterypercentage_100);
        }

    }

    public void setCellularNetworkOnOff() {
        // Only two icons are used, full when a mobile network is connected and empty otherwise;
        // signal strength itself is never read.
        if (iosUtilcontrolcenterILT.isMobileDataOn()) {
            imgCellularNetwork.setImageResource(R.drawable.itl_data_signal_4);
        } else {
            imgCellularNetwork.setImageResource(R.drawable.itl_data_signal_0);
        }
    }

    public void setAirplaneModeOnOff() {
        // GONE rather than INVISIBLE removes the icon's space, so the icons next to it close the
        // gap.
        imgAirplaneMode.setVisibility(iosUtilcontrolcenterILT.isAirplaneModeOn() ? View.VISIBLE : View.GONE);
    }

    public void setBluetoothOnOff() {
        imgBluetooth.setVisibility(iosUtilcontrolcenterILT.isBluetoothEnabled() ? View.VISIBLE : View.GONE);
    }

    public void setWifiOnOff() {
        imgWifi.setVisibility(iosUtilcontrolcenterILT.isWifiEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * The shared flag is read only at this call, so a later change to it needs another call. The
     * chosen pattern goes into both of TextClock's slots, so it shows whatever the device's own
     * 12/24-hour setting.
     */
    public void setTimeFormat() {
        if (utilsapp_ILT.is12HTimeFormat) {
            txtClock.setFormat12Hour(utilsapp_ILT.CLOCK_12H_FORMAT);
            txtClock.setFormat24Hour(utilsapp_ILT.CLOCK_12H_FORMAT);
        } else {
            txtClock.setFormat12Hour(utilsapp_ILT.CLOCK_24H_FORMAT);
            txtClock.setFormat24Hour(utilsapp_ILT.CLOCK_24H_FORMAT);
        }
    }

    /**
     * As with the clock format, the flag is read only when this runs, so changing it later needs
     * another call.
     */
    public void setShowBatteryPercent() {
        txtBatteryPercent.setVisibility(utilsapp_ILT.isBatteryPercentShow ? View.VISIBLE : View.GONE);
    }
}
