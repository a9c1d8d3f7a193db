// Stand-in for myinnos' IndexFastScrollRecyclerView: a RecyclerView that draws its adapter's sections
// (SectionIndexer.getSections(): the initials A-Z) as an index bar on the right; a touch or drag there scrolls
// to that section's first item (getPositionForSection), with the letter shown large while the preview is on.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density, scaled;
    private boolean barVisible = true, previewVisible = true, touching;
    private float transparent = 0.6f, margin, textSize;
    private int current;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this stub reads no XML attributes, so only the setters below change the
     * bar; its width and colours are fixed.
     */
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        scaled = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        margin = 5 * density;
        textSize = 12 * scaled;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexBarVisibility(boolean visible) {
        barVisible = visible;
        invalidate();
    }

    public void setIndexBarTransparentValue(float value) {
        transparent = value;
        invalidate();
    }

    public void setIndexbarMargin(float margin) {
        this.margin = margin * density;
        invalidate();
    }

    public void setIndexTextSize(int size) {
        textSize = size * scaled;
        invalidate();
    }

    public void setPreviewVisibility(boolean visible) {
        previewVisible = visible;
        invalidate();
    }

    private Object[] sections() {
        Object[] s = barVisible && getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : null;
        return s != null && s.length > 0 ? s : null;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] s = sections();
        if (s == null) return;
        bar.set(getWidth() - margin - 20 * density, margin, getWidth() - margin, getHeight() - margin);
        paint.setColor(0xFF000000);
        paint.setAlpha((int) (transparent * 255));
        canvas.drawRoundRect(bar, 5 * density, 5 * density, paint);
        paint.setColor(0xFF007AFF);
        paint.setTextSize(textSize);
        float step = bar.height() / s.length;
        for (int i = 0; i < s.length; i++) {
            canvas.drawText(s[i].toString(), bar.centerX(), bar.top + step * i + (step - paint.ascent() - paint.descent()) / 2, paint);
        }
        // Only the large letter is drawn, without the rounded preview box the library draws behind
        // it.
        if (previewVisible && touching && current < s.length) {
            paint.setTextSize(50 * scaled);
            canvas.drawText(s[current].toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    private boolean inBar(MotionEvent e) {
        return sections() != null && bar.contains(e.getX(), e.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return inBar(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && inBar(e)) touching = true;
        if (!touching) return super.onTouchEvent(e);
        Object[] s = sections();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || s == null) {
            touching = false;
        } else {
            current = Math.max(0, Math.min(s.length - 1, (int) ((e.getY() - bar.top) / (bar.height() / s.length))));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(current);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                scrollToPosition(position);
            }
        }
        invalidate();
        return true;
    }
}
