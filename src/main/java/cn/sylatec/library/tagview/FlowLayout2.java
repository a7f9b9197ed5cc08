/*
 * A ViewGroup that flows its visible children left to right and wraps them onto a new row when the
 * next child would cross the right padding. onMeasure and onLayout run the same walk: children in
 * index order, GONE ones skipped, horizontal and vertical spacing added between items and rows.
 * Keeping the two walks identical is what makes the measured height match where children are
 * actually placed.
 */
package cn.sylatec.library.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public  class FlowLayout2 extends ViewGroup {

    /**
     * Spacing values are raw pixels. The walks cast each running position to int, so any fraction
     * is dropped at every step.
     */
    private float horizontalSpacing ;
    private float verticalSpacing ;

    private int showLine;

    public void setShowLine(int showLine) {
        this.showLine = showLine;
    }

    public FlowLayout2(Context context) {
        super(context);
    }

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For an exact width spec this is the spec size. Rows wrap against this value, not against
        // the children's total width.
        int width = resolveSize(0, widthMeasureSpec);//得到总宽度

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int xPos = paddingLeft;
        int yPos = paddingTop;

        int childHeightMax = 0;

        int line = 1;
        int childCount = getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {

            final View child = getChildAt(childIndex);

            if (child.getVisibility() == GONE) {
                continue;
            }

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Each child is measured against the parent spec minus padding only. Spacing plays no
            // part in the child's own size.
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight,
                    layoutParams.width), getChildMeasureSpec(heightMeasureSpec, paddingTop
                    + paddingBottom, layoutParams.height));

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The height of the row that is ending includes the wrapping child's height, because
            // the max is taken before the wrap test. onLayout does the same, so the two passes
            // agree.
            int lineHeight = Math.max(childHeight, childHeightMax);

            // Example: width 300, padding 10 each side, children 100 wide, spacing 20. Child 1:
            // 10+100+10 = 120 fits and x becomes 130. Child 2: 240 fits and x becomes 250. Child
            // 3: 360 > 300, so it wraps and x becomes 10+120 = 130.
            if (xPos + childWidth + paddingRight > width) {
                // the child starts a new line
                yPos = (int) (lineHeight + verticalSpacing + yPos);
                xPos = (int) (paddingLeft + (childWidth + horizontalSpacing));
                childHeightMax = childHeight;
                line++;
            } else {
                xPos = (int) (xPos + (childWidth + horizontalSpacing));
                childHeightMax = lineHeight;
            }
        }

        // The bottom edge is the last row's top plus its tallest child. With no visible children
        // the height is just the top and bottom padding.
        setMeasuredDimension(width, resolveSize(yPos + childHeightMax + paddingBottom,
                heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int paddingRight = getPaddingRight();

        int childHeightMax = 0;

        int xPos = paddingLeft;
        int yPos = paddingTop;

        int line=1;
        int childCount = getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = getChildAt(childIndex);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                childHeightMax = Math.max(childHeight, childHeightMax);

                // The wrap test matches onMeasure. On a wrap, x goes back to the left padding
                // before the child is placed, and the spacing is added only after placement.
                if (xPos + childWidth + paddingRight > width) {
                    xPos = paddingLeft;
                    yPos = (int) (childHeightMax + verticalSpacing + yPos);
                    childHeightMax = childHeight;
                    line++;
                }

                child.layout(xPos, yPos, xPos + childWidth, yPos + childHeight);

                xPos = (int) (xPos + (childWidth + horizontalSpacing));
            }
        }
    }
}
