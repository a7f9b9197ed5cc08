/*
 * Places children in rows: a child joins the current row if it fits in the width left after
 * padding, otherwise it starts a new row. onMeasure and onLayout repeat the same wrapping on their
 * own, onMeasure to sum row heights and find the widest row, onLayout to place each child at a
 * running x and y. Once the row count reaches showLine, measuring stops adding rows and layout
 * collapses every later child to an empty rect at the origin.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto new lines, with the given spacing.
 * With setShowLine(n) only the first n lines are shown; children beyond them are hidden.
 */
public class FlowLayout extends ViewGroup {

    private float horizontalSpacing;
    private float verticalSpacing;
    private int showLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalSpacing(float spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(float spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    public void setShowLine(int lines) {
        showLine = lines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit everything stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A child wider than maxWidth still gets a row to itself, since a row only breaks when
            // it already holds something.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + cw > maxWidth) {
                lines++;
                // Example with showLine 2: the first wrap sets lines to 1 and the second row
                // starts; the second wrap sets lines to 2, so the loop stops and later children
                // add no height.
                if (lines >= showLine) {
                    break;
                }
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop leaves open; with no children this is 0.
        totalHeight += lineHeight;

        // Only an exact width is kept as given; otherwise the widest row plus padding is used,
        // while resolveSize fits the height to the spec.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Once hidden is set it stays set, so every later child is hidden even if it would
            // fit.
            if (!hidden && x > getPaddingLeft() && x + cw > maxRight) {
                lines++;
                if (lines >= showLine) {
                    hidden = true;
                } else {
                    x = getPaddingLeft();
                    y += lineHeight + (int) verticalSpacing;
                    lineHeight = 0;
                }
            }
            if (hidden) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + (int) horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
