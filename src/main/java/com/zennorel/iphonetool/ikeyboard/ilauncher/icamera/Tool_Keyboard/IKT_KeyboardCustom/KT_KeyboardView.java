package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Keyboard view with its own key preview: the framework preview stays off, and the service calls
 * pressEvent on key down and dismissPreviewPopUp shortly after release.
 */
public class KT_KeyboardView extends KeyboardView {
    private PopupWindow mPreviewPopup;
    private TextView mPreviewText;

    public KT_KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Hides any preview still showing and starts again with a fresh popup.
     */
    public void init() {
        dismissPreviewPopUp();
        mPreviewText = new TextView(getContext());
        mPreviewText.setGravity(Gravity.CENTER);
        mPreviewText.setTextColor(Color.BLACK);
        mPreviewText.setBackgroundColor(Color.WHITE);
        mPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mPreviewPopup = new PopupWindow(mPreviewText);
        mPreviewPopup.setTouchable(false);
        // The top row's preview lies above the view, over the suggestion bar.
        mPreviewPopup.setClippingEnabled(false);
    }

    /**
     * Shows the label of the key whose first code is primaryCode in a popup just above that key.
     * Keys drawn with an icon only (shift, delete, space, enter) get no preview.
     */
    public void pressEvent(int primaryCode) {
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes[0] == primaryCode && key.label != null) {
                mPreviewText.setText(key.label);
                int[] location = new int[2];
                getLocationInWindow(location);
                int x = location[0] + getPaddingLeft() + key.x;
                int y = location[1] + getPaddingTop() + key.y - key.height;
                if (mPreviewPopup.isShowing()) {
                    mPreviewPopup.update(x, y, key.width, key.height);
                } else {
                    mPreviewPopup.setWidth(key.width);
                    mPreviewPopup.setHeight(key.height);
                    mPreviewPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
                }
                return;
            }
        }
    }

    public void dismissPreviewPopUp() {
        if (mPreviewPopup != null && mPreviewPopup.isShowing()) {
            mPreviewPopup.dismiss();
        }
    }
}
