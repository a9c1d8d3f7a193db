/*
 * Item touch listener that passes every event to a GestureDetector. A single tap makes
 * onInterceptTouchEvent claim the gesture and report either the child under the finger or empty
 * space. Long presses arrive through the detector's callback instead. Positions come from
 * getChildAdapterPosition and can be NO_POSITION for a child being removed.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on a RecyclerView's items, and taps on its empty space.
 */
public class RecItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onNoChildItemClick();

        void onLongItemClick(View view, int position);
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true for a single tap's
                // up event, which onInterceptTouchEvent reads as a tap; the other default
                // callbacks return false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires from the detector's timer, so the child is looked up again
                // at the press point.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // the detector sees every event, so a tap on empty space is recognised too
        boolean isTap = mGestureDetector.onTouchEvent(e);
        // Events that are not taps are left alone, so scrolling and the children's own touch
        // handling still work.
        if (!isTap || mListener == null) {
            return false;
        }
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        } else {
            mListener.onNoChildItemClick();
        }
        // Intercepting hands any later events of this gesture to onTouchEvent below instead of to
        // the children.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        // The detector keeps seeing events while this listener owns the gesture, so its tap and
        // long-press tracking stays in step.
        mGestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // taps are still reported while a child keeps the touch stream
    }
}
