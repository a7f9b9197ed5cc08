/*
 * Keeps SwipeRefreshLayout from claiming a gesture whose horizontal travel has grown too large, so
 * sideways swipes reach the children. Below that threshold, the parent's own interception logic
 * decides.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 *
 * 这个是为了处理水平滑动的问题。
 * 当水平滑动距离超过touchSlop + 60时不拦截触摸事件。
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private float downX;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only x is kept, in this view's coordinates, because only horizontal travel is
                // tested.
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                // For example, with a slop of 16 px the threshold is 76 px. A move from x=100 to
                // x=180 (80 px) returns false, while x=170 (70 px) is passed on to super.
                if (Math.abs(moveX - downX) > (touchSlop + 60)) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(e);
    }
}
