/*
 * Vertical slider view. The constructor reads max and sets up the paints, onSizeChanged builds a
 * rounded clip from the view size, and onDraw fills the lower points/max share of the view. Touch
 * events turn the finger's height into a value through updateFromTouch, which tells the listener
 * only when the value changes. A drag reports start, then zero or more changes, then stop, while
 * setValue moves the slider without telling anyone.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

/**
 * Rounded vertical slider, filled from the bottom up to its value in 0..max (attribute app:max,
 * 100 by default). Dragging sets the value from the finger's height and reports it.
 */
public class BoxedVertical extends View {

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }

    private int max;
    private int points;
    private float cornerRadius;
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clipPath = new Path();
    private RectF bounds = new RectF();
    private OnValuesChangeListener onValuesChangeListener;

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoxedVertical);
        // Max is forced to at least 1 so the division in onDraw and the scale in updateFromTouch
        // never use zero; an attribute of 0 or a negative number becomes 1.
        max = Math.max(1, a.getInt(R.styleable.BoxedVertical_max, 100));
        a.recycle();
        // 16dp turned into pixels; at a density of 2.0 this gives a 32 px corner.
        cornerRadius = 16 * context.getResources().getDisplayMetrics().density;
        // Grey track at half alpha (0x80), so the content behind it shows through.
        backgroundPaint.setColor(0x80555555);
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener onValuesChangeListener) {
        this.onValuesChangeListener = onValuesChangeListener;
    }

    /**
     * Moves the slider without reporting a change; values outside 0..max are clamped.
     */
    public void setValue(int value) {
        points = Math.max(0, Math.min(value, max));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clipPath.reset();
        // The path depends on bounds, so it is rebuilt after every resize; onDraw clips both the
        // track and the fill with it.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip is undone with restoreToCount so it does not affect any drawing that follows.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawRect(bounds, backgroundPaint);
        // Top of the fill is height × (1 − points/max); with height 400, points 25 and max 100 it
        // starts at 300, so the bottom quarter is white.
        canvas.drawRect(0, getHeight() * (1f - (float) points / max), getWidth(), getHeight(), progressPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider does not consume the touch and keeps its value.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // keep a surrounding scroller or sliding panel from taking the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onValuesChangeListener != null) {
                    onValuesChangeListener.onStartTrackingTouch(this);
                }
                // Setting the value on the press itself makes a tap jump straight to that height.
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before onStopTrackingTouch, so the listener sees
                // the final value.
                updateFromTouch(event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onValuesChangeListener != null) {
                    onValuesChangeListener.onStopTrackingTouch(this);
                }
                return true;
        }
        // Any other action, such as a second pointer, is not consumed.
        return false;
    }

    private void updateFromTouch(float y) {
        // A height of at least 1 avoids dividing by zero before layout.
        int height = Math.max(1, getHeight());
        // Y runs from the top, so y = 0 gives max and y = height gives 0. With height 400 and max
        // 100, y = 100 gives round(0.75 × 100) = 75, and y = −20 gives 105, which is clamped to
        // 100.
        int newPoints = Math.max(0, Math.min(max, Math.round((1f - y / height) * max)));
        // Moves that round to the same value cause no redraw and no callback.
        if (newPoints != points) {
            points = newPoints;
            invalidate();
            if (onValuesChangeListener != null) {
                onValuesChangeListener.onPointsChanged(this, points);
            }
        }
    }
}
