/*
 * Feeds images to a squircle view's shared core and gives the view a ripple. A drawable or
 * resource id becomes a bitmap handed to the core, which rebuilds its shader and path, and then
 * the view is redrawn. setupRipple sets a foreground ripple whose mask draws the core's shape
 * path.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.data;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Puts images into a squircle view's core and gives a clickable view a ripple in its shape.
 */
public class SquircleStyle {
    private Context context;
    private View view;
    private SquircleCore core;

    public SquircleStyle(Context context, View view, SquircleCore core) {
        this.context = context;
        this.view = view;
        this.core = core;
    }

    /**
     * Resource 0 clears the image.
     */
    public void setBackgroundImage(int resId) {
        setBackgroundImage(resId == 0 ? null : AppCompatResources.getDrawable(context, resId));
    }

    public void setBackgroundImage(Drawable drawable) {
        core.setBackgroundImage(drawable == null ? null : toBitmap(drawable));
        view.invalidate();
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable that holds a bitmap gives that bitmap itself, with no new one drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1 and is drawn at the view's size instead,
        // at least 1 px so createBitmap never gets zero; before layout that gives 1 x 1.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, view.getWidth());
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Ripple foreground (API 23+) bounded by the squircle while the view has a click listener.
     */
    public void setupRipple() {
        // View.setForeground exists only from API 23, so older versions get no ripple.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Call this again after adding or removing a click listener; with none, an earlier ripple
        // is removed.
        if (!view.hasOnClickListeners()) {
            view.setForeground(null);
            return;
        }
        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The mask ignores its white colour and draws the core's shape path, read at each draw, so
        // the ripple follows later size changes.
        Drawable mask = new ColorDrawable(Color.WHITE) {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawPath(core.shapePath, maskPaint);
            }
        };
        // 0x33000000 is black at about 20% alpha. The null content means only the ripple is drawn,
        // bounded by the mask.
        view.setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, mask));
    }
}
