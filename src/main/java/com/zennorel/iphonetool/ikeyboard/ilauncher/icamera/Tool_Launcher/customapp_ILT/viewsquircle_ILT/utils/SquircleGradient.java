package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.data.SquircleCore;

/**
 * Fits a squircle core to its view's size: the shape path, and the image shader scaled to cover
 * the view, centred.
 */
public final class SquircleGradient {
    public static final SquircleGradient INSTANCE = new SquircleGradient();
    /**
     * Superellipse exponent; 2 would be an ellipse, higher is squarer.
     */
    private static final double EXPONENT = 5.0;
    private static final int POINTS = 72;

    private SquircleGradient() {
    }

    public void onViewSizeChanged(int w, int h, View view, SquircleCore core) {
        buildSquirclePath(core.shapePath, w, h);
        if (core.backgroundImage != null && core.imagePaint.getShader() != null && w > 0 && h > 0) {
            float scale = Math.max((float) w / core.backgroundImage.getWidth(), (float) h / core.backgroundImage.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - core.backgroundImage.getWidth() * scale) / 2f, (h - core.backgroundImage.getHeight() * scale) / 2f);
            core.imagePaint.getShader().setLocalMatrix(matrix);
        }
        view.invalidate();
    }

    /**
     * |x/a|^n + |y/b|^n = 1 inside a w x h box; empty for an empty box.
     */
    public void buildSquirclePath(Path path, int w, int h) {
        path.reset();
        if (w <= 0 || h <= 0) {
            return;
        }
        float a = w / 2f, b = h / 2f;
        for (int i = 0; i < POINTS; i++) {
            double t = 2 * Math.PI * i / POINTS;
            double cos = Math.cos(t), sin = Math.sin(t);
            float x = (float) (a + a * Math.signum(cos) * Math.pow(Math.abs(cos), 2 / EXPONENT));
            float y = (float) (b + b * Math.signum(sin) * Math.pow(Math.abs(sin), 2 / EXPONENT));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
