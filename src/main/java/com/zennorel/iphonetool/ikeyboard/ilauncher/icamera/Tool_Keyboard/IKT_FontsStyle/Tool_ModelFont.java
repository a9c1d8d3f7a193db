/*
 * Holds one styled-text row; Tool_FontActivity fills only fontText.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle;

import android.graphics.Typeface;

public class Tool_ModelFont {
    String fontText;
    Typeface typeface;
    String fontName;
}
