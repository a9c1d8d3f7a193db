/*
 * Contract shared by squircle views: access to their SquircleStyle plus the draw and resize
 * callbacks that they override.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.views;

import android.graphics.Canvas;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.data.SquircleStyle;

public interface ISquircleView {
    SquircleStyle getStyle();
    void onDraw(Canvas canvas);
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
