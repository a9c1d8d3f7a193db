package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite;

/**
 * <p>This is a private constructor marker.</p>
 */

public class Tool_MarkerConstructor {

    /**
     * <li> private no-args constructor</li>
     */
    private Tool_MarkerConstructor() {
    }
}
