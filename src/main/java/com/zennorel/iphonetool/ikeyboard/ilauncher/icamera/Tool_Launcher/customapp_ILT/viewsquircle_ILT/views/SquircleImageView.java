/*
 * Image view that draws itself as a squircle. The constructor builds a SquircleCore from the XML
 * attributes and a SquircleStyle that wraps it, and the view keeps both for its whole life.
 * Resizes go to SquircleGradient, and each draw goes to SquircleCanvas before the normal image
 * drawing. The image and background setters put their image into the style's background image
 * rather than the ImageView's own drawable. setImageBitmap differs: it writes straight to the core
 * and requests the redraw itself.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.data.SquircleCore;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.data.SquircleStyle;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.utils.SquircleCanvas;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.viewsquircle_ILT.utils.SquircleGradient;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class SquircleImageView extends AppCompatImageView implements ISquircleView {
    private final SquircleCore core;
    private final SquircleStyle style;
    
    @Override
    public SquircleStyle getStyle() {
        return style;
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the superclass has recorded the new size, and recomputes the gradient for w
        // and h against the core.
        SquircleGradient.INSTANCE.onViewSizeChanged(w, h, this, core);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // A null canvas skips both the squircle drawing and the superclass drawing.
        if (canvas != null) {
            // The squircle is painted first, so anything the superclass draws lands on top of it.
            SquircleCanvas.INSTANCE.draw(this, canvas, core);
            super.onDraw(canvas);
        }
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // The ripple is set up again each time a listener is stored.
        getStyle().setupRipple();
    }
    
    @Override
    public void setBackgroundResource(int resId) {
        // The resource becomes the style's background image, and the view's own background is not
        // touched.
        getStyle().setBackgroundImage(resId);
    }
    
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Null drawables are ignored, so the current background image stays.
        if (drawable != null) {
            getStyle().setBackgroundImage(drawable);
        }
    }
    
    @Override
    public void setImageResource(int resId) {
        getStyle().setBackgroundImage(resId);
    }
    
    @Override
    public void setImageURI(android.net.Uri uri) {
        if (uri != null) {
            try {
                InputStream stream = getContext().getContentResolver().openInputStream(uri);
                if (stream != null) {
                    // The URI string is passed as the drawable's source name. A null stream from
                    // the resolver leaves the image unchanged.
                    getStyle().setBackgroundImage(Drawable.createFromStream(stream, uri.toString()));
                }
            } catch (FileNotFoundException e) {
                // an unreadable URI leaves the current image unchanged
            }
        }
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            getStyle().setBackgroundImage(drawable);
        }
    }
    
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Skips the style and sets the bitmap on the core directly, so the redraw has to be
            // requested here.
            core.setBackgroundImage(bitmap);
            invalidate();
        }
    }
    
    public SquircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The core is built before the style because the style takes it as an argument.
        core = new SquircleCore(context, attrs, this);
        style = new SquircleStyle(context, this, core);
        // Runs only after core and style are assigned, because the overridden background setters
        // delegate to the style.
        setBackground(null);
    }
}
