/*
 * Image view that cuts what it draws to a squircle: each size change rebuilds the clip path for
 * the new width and height, and each draw clips to that path before the image view paints.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.utils.SquircleGradient;

/**
 * ImageView whose content is cut to a squircle.
 */
public class SquircleView extends AppCompatImageView {
    private Path clipPath = new Path();

    public SquircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        SquircleGradient.INSTANCE.buildSquirclePath(clipPath, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Before the first size change, or at zero width or height, the path is empty, so the
        // image draws unclipped.
        if (!clipPath.isEmpty()) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        // Restoring to the saved count keeps the clip from reaching anything drawn after this
        // view.
        canvas.restoreToCount(save);
    }
}
