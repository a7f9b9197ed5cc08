/*
 * Draws a solid divider of a fixed pixel size below and to the right of each cell in a
 * RecyclerView laid out by GridLayoutManager or StaggeredGridLayoutManager. getItemOffsets
 * reserves the space per item, using getSpanCount and isLastRowOrColumn to share the horizontal
 * gaps among columns and to drop the bottom gap on the last row. onDraw then paints rectangles for
 * every attached child. The one-argument constructor uses a 1-pixel divider in a colour resource.
 */
package cn.sylatec.aspirin.feature.ui.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.sylatec.aspirin.feature.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerSize;
    private Paint dividerPaint;

    public DividerItemDecoration(Context context) {
        this(1, ContextCompat.getColor(context, R.color.grey_8));
    }

    public DividerItemDecoration(int dividerSize, int dividerColor) {
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position, so the column comes from where the item is laid out.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        // Counts all adapter items, not only attached children, so the last row is found even when
        // it is off screen.
        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRowOrColumn(parent, itemPosition, spanCount, childCount);
        // Spreads the column gaps across items. Example with dividerSize 10 and spanCount 3:
        // eachWidth = 2*10/3 = 6 and left = 4, so column 0 gets left 0 and right 6, and column 1
        // gets left 4 and right 2.
        int eachWidth = (spanCount - 1) * dividerSize / spanCount;
        int left = dividerSize - eachWidth;
        int lft = left * (itemPosition % spanCount);
        int tp = 0;
        int right = eachWidth - lft;
        // The last row gets no bottom space, so the grid does not end with a gap.
        int bottom = isLastRow ? 0 : dividerSize;
        outRect.set(lft, tp, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    /**
     * For each attached child this draws two rectangles: a horizontal strip under the child's
     * bottom margin across the child's width, and a vertical strip after the right margin from the
     * child's top to its bottom plus dividerSize, which also fills the corner where the strips
     * meet.
     */
    private void drawDividers(Canvas c, RecyclerView rv) {
        for (int index = 0, count = rv.getChildCount(); index < count; index++) {
            View child = rv.getChildAt(index);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int lft = child.getLeft();
            int rht = child.getRight();
            int bottom = child.getBottom();
            int tp = lp.bottomMargin + bottom;
            int bm = tp + dividerSize;
            if (dividerPaint != null) {
                c.drawRect(lft, tp, rht, bm, dividerPaint);
            }
            int tp2 = child.getTop();
            int bm2 = child.getBottom() + dividerSize;
            int lft2 = child.getRight() + lp.rightMargin;
            int rht2 = lft2 + dividerSize;
            if (dividerPaint != null) {
                c.drawRect(lft2, tp2, rht2, bm2, dividerPaint);
            }
        }
    }

    /**
     * 获取每个item的span（一般情况下为列数）
     *
     * @param parent 当前父的RecyclerView
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the layout manager is neither grid type.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 是否是最后一列或者最后一行
     */
    private boolean isLastRowOrColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Turns the item count into a row count, rounding up. With 7 items and 3 spans there
            // are 3 rows, and position 6 gives 6/3+1 = 3, the last row.
            childCount = childCount % spanCount == 0 ? childCount / spanCount : (childCount / spanCount + 1);
            return (pos / spanCount + 1) == childCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // For a vertical staggered grid, the last row holds the final childCount %
                // spanCount items, or a full spanCount when the count divides evenly. With 7 items
                // and 3 spans only position 6 qualifies.
                return pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            } else {
                // For a horizontal staggered grid, positions whose next index is a multiple of
                // spanCount count as last. With spanCount 3 these are 2, 5, 8 and so on.
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }
}
