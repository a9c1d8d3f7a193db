/*
 * Section headers for a RecyclerView in two passes. getItemOffsets leaves headerHeight of space
 * above each item the callback marks as a section start, and onDrawOver paints the header bands
 * into that space. In sticky mode the header for the first visible child is drawn last, on top of
 * the others. Any following header that comes within one band height pushes it upward.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header band above each item that starts a section. When sticky, the header of the
 * first visible item stays at the top until the next one pushes it away.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }

    private int headerHeight;
    private boolean sticky;
    private SectionCallback sectionCallback;
    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemHeaderDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        backgroundPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Text is half the band height.
        textPaint.setTextSize(headerHeight * 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Children with no adapter position, such as ones being removed, get no offset.
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The sticky band starts at the top edge of the list and only ever moves up.
        int stickyTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !sectionCallback.isSection(position)) {
                continue;
            }
            // The band sits in the space reserved above the child, so its top is one header height
            // above the child's top.
            int top = child.getTop() - headerHeight;
            if (sticky && i == 0) {
                // The first child's band is not drawn here. It is clamped at 0 so it stays pinned
                // after scrolling off: child top 20 with header 48 gives −28, which becomes 0.
                stickyTop = Math.max(0, top);
            } else {
                drawHeader(c, parent, sectionCallback.getSectionHeader(position), top);
                // With stickyTop 0, header 48 and the next band at 30, 30 < 48, so stickyTop
                // becomes min(0, 30 − 48) = −18. The pinned band's bottom then meets the next band
                // at 30.
                if (sticky && top < stickyTop + headerHeight) {
                    // the next header pushes the sticky one up
                    stickyTop = Math.min(stickyTop, top - headerHeight);
                }
            }
        }
        // Drawing it after the loop puts the pinned band over any band it overlaps. Its text comes
        // from the first child's position even if that child does not start a section.
        if (sticky && parent.getChildCount() > 0) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (position != RecyclerView.NO_POSITION) {
                drawHeader(c, parent, sectionCallback.getSectionHeader(position), stickyTop);
            }
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, CharSequence header, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, backgroundPaint);
        // Ascent is negative, so taking away the mean of ascent and descent centres the glyphs on
        // the band's middle.
        float baseline = top + headerHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        // Text is inset 0.4 band heights from the left padding.
        c.drawText(header, 0, header.length(), parent.getPaddingLeft() + headerHeight * 0.4f, baseline, textPaint);
    }
}
