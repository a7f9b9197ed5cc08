/*
 * ViewPager whose swiping can be switched off with setLocked. While locked it neither intercepts
 * nor handles touches, so events pass on to its pages and parents.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定滑动的 ViewPager，拦截触摸事件时忽略 IllegalArgumentException。
 */
public class HackyViewPager extends ViewPager {

    private boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (!locked) {
            try {
                // An IllegalArgumentException from the pager's intercept logic is swallowed, and
                // the event counts as not intercepted.
                result = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // do nothing
            }
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (!locked) {
            // Returning false while locked means the pager does not claim the gesture.
            result = super.onTouchEvent(ev);
        }

        return result;
    }

    public void setLocked(boolean lock) {
        locked = lock;
    }
}
