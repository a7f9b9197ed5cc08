/*
 * Lets horizontal swipes pass through to child views. Once a move after touch-down goes farther
 * sideways than both the touch slop and its own vertical distance, the rest of the gesture is no
 * longer intercepted. Only vertical pulls can then trigger a refresh.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A simple extension of {@link ColorSwipeRefreshLayout} that will only perform a
 * pull-to-refresh if the direction of the gesture is vertical.
 */
public class ViewPagerSwipeRefreshLayout extends ColorSwipeRefreshLayout {

    /**
     * Scaled touch slop in pixels, the minimum sideways travel before a horizontal drag is
     * recognized.
     */
    private final int touchSlop;

    private float downY;
    private float downX;
    /**
     * Set once a gesture is judged horizontal and cleared on down, up or cancel, so the decision
     * lasts for one gesture.
     */
    private boolean dragging;

    public ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                result = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                dragging = false;
                result = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    result = false;
                } else {
                    float eventY = event.getY();
                    float eventX = event.getX();
                    float xDiff = Math.abs(eventX - downX);
                    float yDiff = Math.abs(eventY - downY);

                    // With a slop of 16 px, a move of 20 px across and 5 px down marks a
                    // horizontal drag. A move of 20 across and 30 down, or one of only 10 across,
                    // is left to the refresh layout.
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        dragging = true;
                        result = false;
                    } else {
                        result = super.onInterceptTouchEvent(event);
                    }
                }
                break;
            default:
                result = super.onInterceptTouchEvent(event);
        }
        return result;
    }
}
