/*
 * Measures how far a scrollable view is from one end. With isSlidingUp true it returns the pixels
 * scrolled past the top; otherwise it returns the pixels still below the visible area. ScrollView
 * is read exactly. ListView and RecyclerView are estimated by assuming every row has the height of
 * one visible child. A null view, an unsupported type, a list with no laid-out children or a
 * missing adapter all give 0.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class scrollableviewhelper_ILT {

    public int getScrollableViewScrollPosition (View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        } else if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View child = scrollView.getChildAt(0);
                // Content bottom minus the visible bottom edge. A child ending at 2000 in an
                // 800-high view scrolled to 300 gives 2000 - 1100 = 900.
                return (child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            }
        } if (scrollableView instanceof ListView && ((ListView)scrollableView).getChildCount() > 0) {

            ListView listView = (ListView) scrollableView;
            if (listView.getAdapter() == null) {
                return 0;
            }

            if (isSlidingUp) {
                View child = listView.getChildAt(0);
                // Rows above times row height, plus the part of the first row cut off at the top.
                // Position 5, height 100 and top -30 give 500 + 30 = 530.
                return (listView.getFirstVisiblePosition() * child.getHeight() - child.getTop());
            } else {
                View child = listView.getChildAt(listView.getChildCount() - 1);
                // Unshown rows times row height, plus the last child's bottom, minus the list's
                // bottom. With 20 items, last visible 12, height 100, child bottom 850 and list
                // bottom 800, this gives 700 + 850 - 800 = 750.
                return ((listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) *
                        child.getHeight() + child.getBottom()) - listView.getBottom();
            }

        } else if (scrollableView instanceof RecyclerView && ((RecyclerView)scrollableView).getChildCount() > 0) {

            RecyclerView recyclerView = (RecyclerView) scrollableView;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (recyclerView.getAdapter() == null) {
                return 0;
            }

            if (isSlidingUp) {
                View child = recyclerView.getChildAt(0);
                // Same estimate as for ListView, but it uses decorated height and top so that item
                // decorations are counted.
                return recyclerView.getChildLayoutPosition(child) *
                        layoutManager.getDecoratedMeasuredHeight(child)
                        - layoutManager.getDecoratedTop(child);
            } else {
                View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // Rows after the last laid-out one, times its height, plus its overhang.
                return (recyclerView.getAdapter().getItemCount() - 1 - recyclerView.getChildLayoutPosition(child)) *
                        layoutManager.getDecoratedMeasuredHeight(child) +
                        layoutManager.getDecoratedBottom(child) - recyclerView.getBottom();
            }
        }

        // Reached for other view types, and for lists or recycler views that have no children.
        return 0;
    }

}
