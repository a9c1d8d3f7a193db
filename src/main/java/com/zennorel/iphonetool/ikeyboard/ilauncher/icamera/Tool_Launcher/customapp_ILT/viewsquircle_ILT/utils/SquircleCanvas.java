/*
 * Stateless singleton painter that fills a core's squircle path with the core's image paint, whose
 * shader holds the bitmap.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.utils;

import android.graphics.Canvas;
import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.data.SquircleCore;

/**
 * Paints a squircle core's image inside its squircle path.
 */
public final class SquircleCanvas {
    public static final SquircleCanvas INSTANCE = new SquircleCanvas();

    private SquircleCanvas() {
    }

    public void draw(View view, Canvas canvas, SquircleCore core) {
        // Nothing is drawn while no image is set or the path is empty, as it is before the first
        // size change.
        if (core.backgroundImage != null && !core.shapePath.isEmpty()) {
            canvas.drawPath(core.shapePath, core.imagePaint);
        }
    }
}
