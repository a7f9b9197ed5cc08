/*
 * Makes a ScrollView take over a touch gesture once the finger has travelled vertically past the
 * system touch slop, so child views stop receiving that gesture. The position is recorded on
 * ACTION_DOWN and compared on each ACTION_MOVE, and only the vertical distance decides.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 纵向滑动超过touchSlop时拦截触摸事件，解决滑动冲突的问题
 */
public class CustomerScrollView extends ScrollView {

    private int downX;
    private int downY;
    /**
     * Scaled touch slop in pixels, read from ViewConfiguration by each constructor.
     */
    private int touchSlop;

    public CustomerScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the measured distance does not depend on
                // where this view sits or how far it has scrolled.
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getRawY();
                // For example, with a slop of 16 px, a move from y=100 to y=117 gives 17 > 16 and
                // the gesture is intercepted, while y=116 falls through to the default ScrollView
                // decision.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
