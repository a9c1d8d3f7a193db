// Stand-in for Play services vision's Barcode: one code read from an image.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public String displayValue;
}
