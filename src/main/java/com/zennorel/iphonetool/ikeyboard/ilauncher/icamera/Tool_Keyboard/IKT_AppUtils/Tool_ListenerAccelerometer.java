/*
 * Callback for per-axis acceleration readings and for detected shakes with their force.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

public interface Tool_ListenerAccelerometer {
    void onAccelerationChanged(float x, float y, float z);

    void onShake(float force);
}
