/*
 * Reserves space next to every row but the last in getItemOffsets and paints a filled rectangle
 * there in onDraw. The two abstract hooks set the direction: one picks which side of the offset
 * rect gets the space, and the other places the line relative to the child. Both must agree, or
 * the line is drawn over the row.
 */
package cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list dividers: a line of one colour and size drawn after every row but the last,
 * inset by a margin at both ends. Subclasses give the direction.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;
    protected final int margin;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        margin = builder.margin;
    }

    protected abstract void setOffset(Rect outRect, int size);

    protected abstract Rect bounds(RecyclerView parent, View child);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The last row gets no gap, and neither does a row with no adapter position (-1, for
        // example while it is being removed). With 4 items, positions 0 to 2 get a gap and 3 does
        // not; an empty or missing adapter gives none.
        if (position >= 0 && position < count - 1) {
            setOffset(outRect, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same rule as getItemOffsets, so a line is only drawn where space was
            // reserved.
            if (position < 0 || position >= count - 1) {
                continue;
            }
            c.drawRect(bounds(parent, child), paint);
        }
    }

    /**
     * T is the concrete builder, so chained setters return it and the subclass's build() stays
     * reachable after color(...) or size(...). Unset values default to one pixel, no margin and a
     * fixed colour.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder> {

        protected final Context context;
        private int color = Color.parseColor("#e9e9e9");
        private int size = 1;
        private int margin;

        protected Builder(Context context) {
            this.context = context;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int sizeResId) {
            // Converts the dimension resource to whole pixels for the current display.
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return (T) this;
        }

        public T margin(int margin) {
            this.margin = margin;
            return (T) this;
        }
    }
}
