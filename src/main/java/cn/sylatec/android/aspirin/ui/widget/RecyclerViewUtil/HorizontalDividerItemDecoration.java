/*
 * Fills in the base class's two hooks for a vertical list. setOffset puts size pixels into the
 * bottom inset, and bounds places a rectangle of that height right under the row, so the line
 * lands exactly in the reserved gap.
 */
package cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal line below each row of a vertical list.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffset(Rect outRect, int size) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    protected Rect bounds(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Starts below the child's bottom margin and adds translationY, so the line follows rows
        // while they animate. Horizontally it spans the list inside its padding, shortened by
        // margin at both ends.
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(parent.getPaddingLeft() + margin, top,
                parent.getWidth() - parent.getPaddingRight() - margin, top + size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
