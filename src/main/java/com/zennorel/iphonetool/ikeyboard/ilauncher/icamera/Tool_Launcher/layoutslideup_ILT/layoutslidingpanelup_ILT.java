/*
 * A ViewGroup that stacks its children at the top and slides the panel child vertically with a
 * ViewDragHelper, keeping the panel's position as a 0-to-1 slideOffset. A touch-down in
 * onInterceptTouchEvent records where the gesture began and whether it may drag. startDragIfNeeded
 * then captures the panel by hand once a move qualifies. DragHelperCallback turns each new panel
 * top back into slideOffset and notifies listeners, settling to EXPANDED or COLLAPSED on release.
 * onLayout places the panel from the same slideOffset, so a relayout keeps it where the drag or
 * setPanelState left it, while computeScroll drives each settle animation frame by frame.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-down panel over the main content. The first child is the main content, the second the
 * panel, which rests above the top edge when collapsed. A collapsed panel is pulled down by a
 * vertical drag that starts in the top strip; an expanded one is pushed back up from anywhere,
 * once a list under the finger has nothing left to scroll in that direction.
 */
public class layoutslidingpanelup_ILT extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Told, when a pull-down starts, which half of the screen it started on (right half = control
     * center) and where.
     */
    public interface ShowViewTypeListener {
        void onShowViewType(boolean isControlCenter, float dX, float dY);
    }

    /**
     * Height of the top strip where a collapsed panel's pull may begin, in dp; at density 3 this
     * is 96 px.
     */
    private static final int DRAG_STRIP_DP = 32;

    private final ViewDragHelper dragHelper;
    /**
     * Asked for the scroll position of the view under the finger; a result above 0 hands the
     * gesture to that view instead of collapsing the panel.
     */
    private final scrollableviewhelper_ILT scrollableViewHelper = new scrollableviewhelper_ILT();
    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final int dragStripHeight;
    private ShowViewTypeListener showViewTypeListener;
    private Activity activity;
    private View panelView;
    private View scrollableView;
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * 0 = collapsed (panel fully above the top edge), 1 = expanded.
     */
    private float slideOffset = 0f;
    private boolean isTouchEnabled = true;
    private boolean isUnableToDrag;
    /**
     * initialX and initialY are relative to this layout and feed the drag thresholds; initialRawX
     * is screen-relative and only picks the screen half.
     */
    private float initialX, initialY, initialRawX;

    public layoutslidingpanelup_ILT(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragStripHeight = (int) (DRAG_STRIP_DP * context.getResources().getDisplayMetrics().density);
        // The callback refuses automatic capture, so this helper moves the panel only after
        // startDragIfNeeded or smoothSlideViewTo hands it over.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void setShowViewTypeListener(Activity activity, ShowViewTypeListener listener) {
        this.activity = activity;
        this.showViewTypeListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Slides the panel to EXPANDED or COLLAPSED (at once if not laid out yet). DRAGGING is ignored.
     */
    public void setPanelState(PanelState state) {
        if (state == PanelState.DRAGGING || state == panelState || panelView == null) {
            return;
        }
        float target = state == PanelState.EXPANDED ? 1f : 0f;
        // Before the first layout there is no height to animate over, so offset and state are set
        // directly and onLayout places the panel.
        if (getHeight() == 0) {
            slideOffset = target;
            setPanelStateInternal(state);
            requestLayout();
        } else if (dragHelper.smoothSlideViewTo(panelView, panelView.getLeft(), topForOffset(target))) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The panel must be the second child; with fewer children this is null and touch handling
        // and setPanelState do nothing.
        panelView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // Takes the spec sizes as given, so this layout fills whatever space its parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the panel is shifted; every other child sits at the top edge.
            int top = child == panelView ? topForOffset(slideOffset) : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * For a 600 px panel, offset 0 gives top -600 (hidden), 0.5 gives -300 and 1 gives 0.
     */
    private int topForOffset(float offset) {
        int height = panelView.getMeasuredHeight();
        return (int) (-height + offset * height);
    }

    @Override
    public void computeScroll() {
        // Advances a settle begun by smoothSlideViewTo or settleCapturedViewAt and asks for
        // another frame until it finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled || panelView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialX = ev.getX();
            initialY = ev.getY();
            initialRawX = ev.getRawX();
            scrollableView = null;
            if (panelState == PanelState.COLLAPSED) {
                // With a 96 px strip, a touch at y 40 may drag and one at y 200 may not.
                isUnableToDrag = initialY > dragStripHeight;
            } else {
                isUnableToDrag = false;
                // Only an expanded or partly open panel looks for a scrollable child, whose scroll
                // state later decides whether an upward push may collapse it.
                scrollableView = findScrollableViewUnder(panelView, (int) initialX, (int) initialY);
            }
        }
        // The helper must see every event, including the down, to track pointers, so it is called
        // before the drag check and its result kept.
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        return startDragIfNeeded(ev) || intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled || panelView == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        startDragIfNeeded(ev);
        // Returning true keeps move events coming to this view so the drag can start and follow
        // the finger.
        return !isUnableToDrag;
    }

    /**
     * Captures the panel once the finger has moved past the touch slop, mainly vertically, in a
     * direction the panel can go.
     */
    private boolean startDragIfNeeded(MotionEvent ev) {
        if (isUnableToDrag || ev.getActionMasked() != MotionEvent.ACTION_MOVE
                || dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            return false;
        }
        float dx = ev.getX() - initialX;
        float dy = ev.getY() - initialY;
        // The move must pass the touch slop and be at least as vertical as horizontal; dx 10 with
        // dy 30 beyond the slop qualifies.
        if (Math.abs(dy) <= dragHelper.getTouchSlop() || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        // Only an offset of exactly 0 counts as collapsed, so a partly open panel follows the
        // expanded rules.
        boolean wasCollapsed = slideOffset == 0f;
        // A move the panel cannot follow blocks dragging for the rest of the gesture; only the
        // next down resets the flag.
        if (wasCollapsed ? dy < 0 : dy > 0) {
            isUnableToDrag = true;
            return false;
        }
        if (!wasCollapsed && scrollableViewHelper.getScrollableViewScrollPosition(scrollableView, false) > 0) {
            // the list under the finger still has content below: let it scroll
            isUnableToDrag = true;
            return false;
        }
        if (wasCollapsed && showViewTypeListener != null) {
            int screenWidth = activity != null ? activity.getResources().getDisplayMetrics().widthPixels : getWidth();
            // The half is judged on screen pixels, so a layout narrower than the screen still
            // splits at the display's middle.
            showViewTypeListener.onShowViewType(initialRawX > screenWidth / 2f, initialX, initialY);
        }
        // Capturing directly skips tryCaptureView and puts the helper into dragging with this
        // pointer.
        dragHelper.captureChildView(panelView, ev.getPointerId(0));
        return true;
    }

    /**
     * Recursive hit test: x and y are in the coordinates of view's parent, and children are tried
     * last to first so the topmost one wins.
     */
    private View findScrollableViewUnder(View view, int x, int y) {
        if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return null;
        }
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Moves the point into this group's content space, counting its own scroll offset.
            int childX = x - view.getLeft() + view.getScrollX();
            int childY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findScrollableViewUnder(group.getChildAt(i), childX, childY);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void setPanelStateInternal(PanelState state) {
        if (panelState == state) {
            return;
        }
        PanelState previousState = panelState;
        panelState = state;
        // Iterates over a copy so a listener may add listeners during the callback without
        // breaking the loop.
        for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
            listener.onPanelStateChanged(panelView, previousState, state);
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // capture is started only by startDragIfNeeded
            return false;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int height = panelView.getHeight();
            // Inverse of topForOffset: top -300 on a 600 px panel gives 0.5.
            slideOffset = height == 0 ? 0f : (float) (top + height) / height;
            setPanelStateInternal(PanelState.DRAGGING);
            for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
                listener.onPanelSlide(panelView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && panelView != null) {
                // A settle ends at exactly 0 or 1; a drag left resting between them stays
                // DRAGGING.
                if (slideOffset >= 1f) {
                    setPanelStateInternal(PanelState.EXPANDED);
                } else if (slideOffset <= 0f) {
                    setPanelStateInternal(PanelState.COLLAPSED);
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any downward fling expands and any upward one collapses; with no velocity, offset
            // 0.5 or more expands.
            boolean expand = yvel > 0 || (yvel == 0 && slideOffset >= 0.5f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(expand ? 1f : 0f));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper treat vertical drags as possible and scale settle
            // durations to the panel height.
            return child.getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between -height (hidden) and 0 (fully shown).
            return Math.max(-child.getHeight(), Math.min(top, 0));
        }
    }
}
