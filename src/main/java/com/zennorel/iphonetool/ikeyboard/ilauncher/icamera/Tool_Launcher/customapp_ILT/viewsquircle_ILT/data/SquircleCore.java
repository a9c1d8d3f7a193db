package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.utils.SquircleGradient;

/**
 * Shape and paint state of a squircle view: the squircle path for the view's size and the image
 * painted inside it.
 */
public class SquircleCore {
    public final View view;
    public final Path shapePath = new Path();
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Bitmap backgroundImage;

    public SquircleCore(Context context, AttributeSet attrs, View view) {
        this.view = view;
    }

    /**
     * A null bitmap clears the image.
     */
    public void setBackgroundImage(Bitmap bitmap) {
        backgroundImage = bitmap;
        imagePaint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        SquircleGradient.INSTANCE.onViewSizeChanged(view.getWidth(), view.getHeight(), view, this);
    }
}
