/*
 * Turns battery broadcasts into a percentage and a charging flag, and passes both to the callback
 * given in the constructor.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.receiveralarm_ILT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;

public class statebatter_ILT extends BroadcastReceiver {

    interfaceapp_ILT.OnBatteryPercentageReceiver onBatteryPercentageReceiver;

    public statebatter_ILT(interfaceapp_ILT.OnBatteryPercentageReceiver onBatteryPercentageReceiver) {
        this.onBatteryPercentageReceiver = onBatteryPercentageReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging. A missing status defaults to -1, which matches
        // neither value.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Level over scale, times 100: level 45 on a scale of 100 gives 45.0. The float cast keeps
        // the division from truncating to an integer.
        float battery_percentage = (level / (float) scale) * 100;
        onBatteryPercentageReceiver.onBatteryChangeReceiver(battery_percentage, isCharging);
    }

}
