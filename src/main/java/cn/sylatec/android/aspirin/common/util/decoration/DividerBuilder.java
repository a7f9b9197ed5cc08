/*
 * Collects a colour, a line height and side margins through chained setters, then build turns them
 * into a RecyclerView item decoration. The decoration reserves the line height under every row and
 * fills that space with a rectangle, inset from the list's padding by the margins. build copies
 * the values into the decoration, so setters called after build do not change a decoration already
 * made.
 */
package cn.sylatec.android.aspirin.common.util.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds a RecyclerView decoration that draws a line of the given colour and height under each
 * row, inset by the left and right margins.
 */
public class DividerBuilder {
    private final Context context;
    private int color;
    /**
     * Line height in pixels: 1 unless sizeResId sets it. The colour stays 0, which is fully
     * transparent, unless color is called.
     */
    private int size = 1;
    private int marginLeft;
    private int marginRight;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder color(int color) {
        this.color = color;
        return this;
    }

    public DividerBuilder sizeResId(int sizeResId) {
        this.size = context.getResources().getDimensionPixelSize(sizeResId);
        return this;
    }

    public DividerBuilder marginResId(int leftResId, int rightResId) {
        this.marginLeft = context.getResources().getDimensionPixelSize(leftResId);
        this.marginRight = context.getResources().getDimensionPixelSize(rightResId);
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        final Paint paint = new Paint();
        paint.setColor(color);
        final int height = size;
        final int left = marginLeft;
        final int right = marginRight;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // Only the bottom gets space, so rows are pushed apart by exactly the line height
                // and nothing is drawn above the first row.
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int top = child.getBottom();
                    // Fills the band from the child's bottom edge down by height, the same band
                    // getItemOffsets reserved. With no padding, width 1080 and margins of 16 and
                    // 16, the line runs from x 16 to 1064.
                    c.drawRect(parent.getPaddingLeft() + left, top,
                            parent.getWidth() - parent.getPaddingRight() - right, top + height, paint);
                }
            }
        };
    }
}
