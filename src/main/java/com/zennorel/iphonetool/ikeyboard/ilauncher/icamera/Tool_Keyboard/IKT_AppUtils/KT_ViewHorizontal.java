/*
 * Keeps its own scroll offset, mScrollX, and rebuilds its children on every layout pass instead of
 * moving them. Gestures only change mScrollX or start the Scroller, then request a layout.
 * onLayout recycles all children and uses the cached item starts in mStarts to find the first item
 * at the offset. It then lays out items until the width is filled, adding to mStarts as new items
 * are measured. A fling keeps posting layout requests until the Scroller finishes, and any change
 * to the adapter resets the offset and the caches.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Horizontal list: lays the adapter's views out in a row, scrolls and flings sideways, and
 * reports a tap on an item to the OnItemClickListener. Only the items on screen are attached.
 */
public class KT_ViewHorizontal extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private Drawable mDivider;
    private int mDividerWidth;
    /**
     * Scroll offset in content pixels. onLayout clamps it to 0 on the left and to the end of the
     * last item on the right.
     */
    private int mScrollX;
    /**
     * Adapter position of the first attached child, so child i is item mFirst + i.
     */
    private int mFirst;
    /**
     * Left edge of each item measured so far, in content coordinates.
     */
    private final ArrayList<Integer> mStarts = new ArrayList<Integer>();
    /**
     * Views detached in the last layout pass, handed back to the adapter as convertView.
     */
    private final ArrayList<View> mRecycled = new ArrayList<View>();
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public KT_ViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling so that the finger takes over.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the distance since the previous scroll event and is positive when the
                // finger moves left, so the content follows the finger.
                mScrollX += (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocity is negated so that a leftward fling, with negative vx, increases the
                // offset. The upper bound is only a large cap, and onLayout trims the result to
                // the real end of the content.
                mScroller.fling(mScrollX, 0, (int) -vx, 0, 0, Integer.MAX_VALUE / 2, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only x is tested, because every child spans the full height.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, mFirst + i, mAdapter.getItemId(mFirst + i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * mStarts is cleared so that every item is measured again, because the adapter's items may now
     * have different widths.
     */
    private void reset() {
        mScroller.forceFinished(true);
        mScrollX = 0;
        mFirst = 0;
        mStarts.clear();
        mRecycled.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item starts at the left edge, once it has been measured.
     */
    @Override
    public void setSelection(int position) {
        // Positions that have not been measured yet are ignored, because their start is unknown.
        if (position < mStarts.size()) {
            mScrollX = mStarts.get(position);
            requestLayout();
        }
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
        invalidate();
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        // The cached starts include the divider width, so they are cleared and recomputed.
        mStarts.clear();
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    private View obtainView(int position, int height) {
        // Reuses the most recently recycled view, if any. The child is attached before it is
        // measured.
        View child = mAdapter.getView(position, mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, params, true);
        // Width is left unspecified so each item takes its natural width, and height is forced to
        // the view's height.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return child;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // While a fling runs, each layout pass moves the offset to the Scroller's current
        // position.
        if (mScroller.computeScrollOffset()) {
            mScrollX = mScroller.getCurrX();
        }
        if (mScrollX < 0) {
            mScrollX = 0;
        }
        // All children are detached and kept for reuse; the loop below re-adds only the ones it
        // needs.
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = mAdapter.getCount();
        int width = right - left;
        int height = bottom - top;
        if (mStarts.isEmpty()) {
            mStarts.add(0);
        }
        // mFirst is capped to the measured starts, then moved back or forward until
        // mStarts[mFirst] <= mScrollX < mStarts[mFirst + 1], stopping at the last measured item.
        // Example: starts 0, 60 and 130 with mScrollX 70 give mFirst 1.
        mFirst = Math.min(mFirst, mStarts.size() - 1);
        while (mFirst > 0 && mStarts.get(mFirst) > mScrollX) {
            mFirst--;
        }
        while (mFirst + 1 < mStarts.size() && mFirst + 1 < count && mStarts.get(mFirst + 1) <= mScrollX) {
            mFirst++;
        }
        int position = mFirst;
        // Screen x of the item's left edge; it is negative when the item is partly scrolled off to
        // the left.
        int x = mStarts.get(position) - mScrollX;
        while (position < count && x < width) {
            View child = obtainView(position, height);
            int w = child.getMeasuredWidth();
            // Only the next unknown start is appended, so entry n is always the start of item n.
            // Example: item 0 with width 60 and a divider of 10 gives item 1 the start 70.
            if (mStarts.size() == position + 1) {
                mStarts.add(mStarts.get(position) + w + mDividerWidth);
            }
            if (x + w <= 0) {
                // Still left of the screen: only measured, not shown.
                removeViewInLayout(child);
                mRecycled.add(child);
                // mFirst moves past this item so that child 0 stays item mFirst for tap handling.
                mFirst = position + 1;
            } else {
                child.layout(x, 0, x + w, height);
            }
            x += w + mDividerWidth;
            position++;
        }
        if (position == count && count > 0) {
            // Scrolled past the last item: pull back so it ends at the right edge.
            int max = Math.max(0, mStarts.get(count) - mDividerWidth - width);
            // Example: two items of width 60 with a divider of 10 give starts 0, 70 and 140, so in
            // a view 100 wide max = 140 - 10 - 100 = 30. The second pass lays out the children at
            // the clamped offset.
            if (mScrollX > max) {
                mScrollX = max;
                mScroller.forceFinished(true);
                onLayout(changed, left, top, right, bottom);
                return;
            }
        }
        // While a fling is still running, another layout is scheduled to read the Scroller's next
        // position, until the Scroller finishes.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A divider is drawn at the right edge of every attached child, the last one included.
        if (mDivider != null && mDividerWidth > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mDivider.setBounds(child.getRight(), 0, child.getRight() + mDividerWidth, getHeight());
                mDivider.draw(canvas);
            }
        }
    }
}
