/*
 * Static holders that carry the chosen tone's file, url and type between screens; Tool_RingtoneSet
 * writes selUrl here.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

public class KT_ConstantApp {
    public static final KT_ConstantApp INSTANCE = new KT_ConstantApp();
    public static String onlineUrl;
    public static String selFile;
    public static String selTone;
    public static String selUrl;
    public static int selType;

    private KT_ConstantApp() {
    }
}
