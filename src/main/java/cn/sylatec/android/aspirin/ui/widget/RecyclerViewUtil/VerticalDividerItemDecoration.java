/*
 * Fills in the base class's two hooks for a horizontal list. setOffset puts size pixels into the
 * right inset, and bounds places a rectangle of that width just right of the item, so the line
 * lands exactly in the reserved gap.
 */
package cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical line to the right of each item of a horizontal list.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffset(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    protected Rect bounds(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Starts after the child's right margin and adds translationX, so the line follows items
        // while they animate. Vertically it spans the list inside its padding, shortened by margin
        // at top and bottom.
        int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
        return new Rect(left, parent.getPaddingTop() + margin, left + size,
                parent.getHeight() - parent.getPaddingBottom() - margin);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
