/*
 * A ViewGroup that wraps its children into rows. onMeasure measures each child and groups the
 * children into Line objects, limited by the available width and an optional per-row item cap. It
 * stops once the row limit is passed, then adds up the row heights and vertical gaps to get its
 * own height. onLayout walks the same lines from top to bottom, and each Line places its children
 * left to right, optionally shifted to center the row or widened to share the leftover width.
 * onLayout depends on the lines list built in onMeasure, so a measure pass must come before
 * layout.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.aspirinsearch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.支持设置每行最大个数（每行都是平均分配的）
 * 2.支持设置每行起始位置 （左边第一个或者居中显示）
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rows built by the most recent onMeasure; cleared at the start of every measure pass.
     */
    private List<Line> lines = new ArrayList<>();
    private float horizontalSpace;
    private float verticalSpace;
    /**
     * When true, each row's leftover width is divided evenly among its children at layout time.
     */
    private boolean splitSpace;
    //当前行
    private Line currentLine;
    /**
     * Per-row item cap; zero or below means no cap, because canAddItem checks only for values
     * above zero.
     */
    private int maxItemsPerLine = -1;
    // 100：居左，200：居中
    private int lineMode = 100;
    private int availableWidth;
    /**
     * The row limit: the child that would start the row after this one, and every child after it,
     * are never added to lines and so are never laid out.
     */
    private int maxLineCount = 100;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpace = t.getDimension(R.styleable.FlowLayout_width_space, 0);
        verticalSpace = t.getDimension(R.styleable.FlowLayout_height_space, 0);
        splitSpace = t.getBoolean(R.styleable.FlowLayout_split_space, false);
        maxItemsPerLine = t.getInteger(R.styleable.FlowLayout_pre_line_max_item_count, -1);
        lineMode = t.getInt(R.styleable.FlowLayout_line_mode, 100);
        t.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //清除之前数据
        lines.clear();
        // Resetting currentLine makes the first child start a fresh row.
        currentLine = null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Row width after horizontal padding, e.g. a width of 360 with 16 padding on each side
        // leaves 328.
        availableWidth = width - getPaddingLeft() - getPaddingRight();

        //换行数（默认1行）
        int lineCount = 1;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //1.测量子View
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            if (currentLine == null) {
                //第一行
                lineCount = 1;
                // With maxLineCount set to zero or below, this breaks on the very first child, so
                // no rows are built.
                if (lineCount > maxLineCount) {
                    break;
                }
                currentLine = new Line(availableWidth, horizontalSpace);
                currentLine.addItem(child);
                lines.add(currentLine);
            } else {
                if (currentLine.canAddItem(child)) {
                    currentLine.addItem(child);
                } else {
                    // The child doesn't fit, so a new row is counted; measuring stops once that
                    // count passes the limit.
                    lineCount++;
                    if (lineCount > maxLineCount) {
                        break;
                    }
                    currentLine = new Line(availableWidth, horizontalSpace);
                    currentLine.addItem(child);
                    lines.add(currentLine);
                }
            }
        }

        //2.测量自身，根据测量子View
        int selfHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < lines.size(); i++) {
            selfHeight += lines.get(i).lineHeight;
        }
        // Gaps fall only between rows, e.g. 3 rows of 40 with a gap of 8 and no padding give 120 +
        // 16 = 136; the compound assignment truncates the float gap total to an int.
        selfHeight += verticalSpace * (lines.size() - 1);
        // The width comes straight from the spec size, whatever the spec mode.
        setMeasuredDimension(width, selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int curL = getPaddingLeft();
        int curT = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layoutItems(curT, curL);
            curT += line.lineHeight;
            // The gap is skipped after the last row, matching the height computed in onMeasure.
            if (i != lines.size() - 1) {
                curT += verticalSpace;
            }
        }
    }

    /**
     * 设置最多显示的行数
     */
    public void setShowLine(int lineCount) {
        // Takes effect on the next measure pass; this setter does not request a new layout itself.
        this.maxLineCount = lineCount;
    }


    /**
     * One row of children, tracking the width used so far and the height of the tallest child; it
     * reads the outer maxItemsPerLine, lineMode and splitSpace.
     */
    public class Line {

        //存储子View
        private List<View> items = new ArrayList<>();
        //已经用过的宽度
        private int usedWidth;
        //该行可用宽度
        private int lineWidth;
        //该行高度
        private int lineHeight;
        //同一行中子View之间的间隔
        private float spacing;

        public Line(int lineWidth, float spacing) {
            this.lineWidth = lineWidth;
            this.spacing = spacing;
        }

        /**
         * The first item sets usedWidth and lineHeight directly; each later item adds its width
         * plus one gap and raises lineHeight to the tallest child seen.
         */
        public void addItem(View child) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (items.size() == 0) {
                // An over-wide first child is counted as exactly lineWidth, so the first item
                // alone never pushes usedWidth past the row width; the child's measured width is
                // left as it is.
                if (childWidth > lineWidth) {
                    childWidth = lineWidth;
                    usedWidth = childWidth;
                    lineHeight = childHeight;
                } else {
                    this.usedWidth = childWidth;
                    this.lineHeight = childHeight;
                }
            } else {
                // e.g. usedWidth 100, a child of 60 and spacing 8.5 give 168 after truncation.
                usedWidth = (int) (usedWidth + childWidth + spacing);
                lineHeight = lineHeight > childHeight ? lineHeight : childHeight;
            }
            items.add(child);
        }

        /**
         * A full row, one holding maxItemsPerLine items, rejects the child. Otherwise an empty row
         * accepts anything, and a non-empty row accepts the child only if it fits in the width
         * left after one more gap.
         */
        public boolean canAddItem(View child) {

            if (maxItemsPerLine > 0 && items != null && items.size() >= maxItemsPerLine) {
                return false;
            }

            if (items.size() == 0) {
                return true;
            }

            int childWidth = child.getMeasuredWidth();
            //剩余可用宽度
            float lastAvailableWidth = lineWidth - usedWidth - spacing;
            // e.g. lineWidth 328, usedWidth 200 and spacing 10 leave 118, so a 118-wide child fits
            // and a 119-wide one doesn't.
            return !(childWidth > lastAvailableWidth);
        }

        public void layoutItems(int curTop, int paddingLeft) {
            // Leftover width is split with integer division, e.g. 328 - 300 = 28 over 3 items
            // gives 9 each, leaving 1 pixel unused.
            int perItemReceiveWidth = splitSpace ? (lineWidth - usedWidth) / items.size() : 0;
            int curLeft = paddingLeft;
            switch (lineMode) {
                case 200:
                    // Centering shifts the row start by half the leftover width, e.g. 28 left over
                    // starts the row 14 pixels in.
                    curLeft = paddingLeft + (lineWidth - usedWidth) / 2;
                    break;
                default:
                    break;
            }
            for (View item : items) {
                int itemWidth = item.getMeasuredWidth();
                int itemHeight = item.getMeasuredHeight();
                if (splitSpace) {
                    // The item is re-measured with EXACTLY specs at its widened width, so its own
                    // content lays out within the wider bounds; the height keeps its earlier
                    // measured value.
                    int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth + perItemReceiveWidth, MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
                    item.measure(widthSpec, heightSpec);      //需要重新measure
                    itemWidth = item.getMeasuredWidth();
                }
                item.layout(curLeft, curTop, curLeft + itemWidth, curTop + itemHeight);
                // Advances by the item width plus the gap, truncating any fractional spacing.
                curLeft = (int) (curLeft + itemWidth + spacing);
            }
        }
    }
}
