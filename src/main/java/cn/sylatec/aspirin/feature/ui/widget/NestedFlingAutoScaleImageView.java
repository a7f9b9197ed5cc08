/*
 * AutoScaleImageView that acts as a nested-scrolling child by forwarding each touch event and
 * every NestedScrollingChild method to one NestedRecyclerViewFlingHelper. Both constructors create
 * the helper, so it exists before any touch or nested-scroll call reaches this view. The enabled
 * flag and parent tracking live in the helper, not in View's own nested-scrolling state.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.sylatec.widget.appbarlayout.behavior.NestedRecyclerViewFlingHelper;

public class NestedFlingAutoScaleImageView extends AutoScaleImageView implements NestedScrollingChild {

    private NestedRecyclerViewFlingHelper nestedHelper;

    public NestedFlingAutoScaleImageView(Context context) {
        super(context);

        initHelper(context);
    }

    public NestedFlingAutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHelper(context);
    }

    private void initHelper(Context context) {
        nestedHelper = new NestedRecyclerViewFlingHelper(context, this);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // The helper sees each event first. When it returns true, the image view's own touch
        // handling is skipped for that event.
        if (nestedHelper.onTouchEvent(ev)) {
            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override public void setNestedScrollingEnabled(boolean enable) {
        // super is not called, so View's built-in nested-scrolling flag is left unchanged and
        // isNestedScrollingEnabled reports only the helper's value.
        nestedHelper.setNestedScrollingEnabled(enable);
    }

    @Override public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override public boolean startNestedScroll(int nestedScrollAxes) {
        // The remaining methods pass their arguments and return values through to the helper
        // unchanged.
        return nestedHelper.startNestedScroll(nestedScrollAxes);
    }

    @Override public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
            int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
