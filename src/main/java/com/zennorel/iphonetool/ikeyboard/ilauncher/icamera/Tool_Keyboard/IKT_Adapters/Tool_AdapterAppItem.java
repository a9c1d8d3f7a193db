/*
 * Plain data holder pairing an int type with display text and a file name, plus a child list that
 * the constructor leaves null.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import java.util.List;

public class Tool_AdapterAppItem {
    public String fileName;
    public List<Tool_AdapterAppItem> invisibleChildren;
    public String dText;
    public int type;

    public Tool_AdapterAppItem(int type, String dText, String fileName) {
        this.type = type;
        this.dText = dText;
        this.fileName = fileName;
    }
}
