/*
 * RecyclerView touch callback that allows left and right swipes only, with no drags, and paints a
 * red strip in the gap a row leaves as it slides. Subclasses decide in onSwiped what a finished
 * swipe does.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

/**
 * Left or right swipe of a row, with a red strip behind it while it moves. What a swipe does is
 * left to onSwiped.
 */
public abstract class SwipeToDelete extends ItemTouchHelper.SimpleCallback {
    private ColorDrawable background;

    public SwipeToDelete(Context context) {
        // Drag directions are 0, so rows cannot be moved; swipe directions are left and right.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.red));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // A positive dX is a right swipe, so the strip runs from the row's left edge dX pixels
        // right; left 0 and dX 120 give 0 to 120. A left swipe has a negative dX, so right plus dX
        // puts the strip against the right edge.
        if (dX > 0) {
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX, itemView.getBottom());
        } else {
            background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }
        background.draw(c);
        // The strip is drawn first so that the row, moved by super, paints over it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
