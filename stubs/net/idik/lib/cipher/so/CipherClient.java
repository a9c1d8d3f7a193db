// Stand-in for cipher.so's CipherClient, which its Gradle plugin generates from values the source keeps hidden:
// none is known here, so every value is "".
package net.idik.lib.cipher.so;

public class CipherClient {
    public static String adtype() { return ""; }
    public static String ads_type() { return ""; }
    public static String adx_platform() { return ""; }
    public static String fan_platform() { return ""; }
    public static String placement_full() { return ""; }
    public static String placement_banner() { return ""; }
    public static String placement_native() { return ""; }
    public static String placement_open() { return ""; }
    public static String res_click() { return ""; }
    public static String keypara() { return ""; }
    public static String counternumber() { return ""; }
    public static String solcue() { return ""; }
}
