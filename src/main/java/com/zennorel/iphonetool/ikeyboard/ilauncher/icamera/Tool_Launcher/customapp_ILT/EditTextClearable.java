/*
 * EditText that acts as its own touch and focus listener. The constructor sizes the clear icon and
 * starts with it hidden. A focus change shows the icon only when the field is focused and not
 * empty, and onTouch treats touches over the icon's area as taps on it.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its end. A tap on the icon empties the text; the icon is hidden
 * whenever the field loses focus.
 */
public class EditTextClearable extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener {
    private Drawable clearDrawable;

    public EditTextClearable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate gives this field its own copy of the drawable's state, so setting bounds does not
        // change the system drawable used elsewhere.
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel).mutate();
        // The icon is a square 1.4 times the text size; 20 px text gives a 28 px icon.
        int size = Math.round(getTextSize() * 1.4f);
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        setOnTouchListener(this);
        setOnFocusChangeListener(this);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the end slot (index 2) changes, and the start, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit zone is the icon's width just inside the right padding, and it counts only while
        // the icon is shown.
        if (getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Every event in the zone is consumed, so the field gets no cursor or keyboard from
            // it, but the text is cleared only when the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }
}
