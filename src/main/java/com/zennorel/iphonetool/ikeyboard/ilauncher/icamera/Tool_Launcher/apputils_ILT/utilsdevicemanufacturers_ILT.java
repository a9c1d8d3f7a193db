/*
 * Captures the device manufacturer in upper case once, when the class loads, alongside several
 * manufacturer name strings.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT;

public class utilsdevicemanufacturers_ILT {
    public static String CURR_DEVICE_MANUFACTURER
            = utilsapp_ILT.getDeviceManufacturer().toUpperCase();

    public static String SAMSUNG = "SAMSUNG";
    public static String XIAOMI = "XIAOMI";
    public static String ONEPLUS = "ONEPLUS";
    public static String MOTOROLA = "motorola";
}
