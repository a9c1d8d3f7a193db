package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

/**
 * One barcode history row: the same fields as a QR history row.
 */
public class Tool_historybarcode extends historyqrcode_Tool {
}
