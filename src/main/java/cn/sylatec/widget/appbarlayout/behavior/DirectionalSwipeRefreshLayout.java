/*
 * Swipe-refresh layout that stops intercepting a gesture once it turns mainly horizontal, so
 * horizontally scrolling children keep it. Every other gesture goes to SwipeRefreshLayout's own
 * interception.
 */
package cn.sylatec.widget.appbarlayout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 此Layout有滑动方向的传递
 */

public class DirectionalSwipeRefreshLayout extends SwipeRefreshLayoutWithInit {

  /**
   * True from the first horizontal move until the next down, up or cancel event.
   */
  private boolean mIsHDragging;
  private float mDownY;
  private float mDownX;
  final private int mTouchSlop;

  public DirectionalSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean ret = false;

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mDownY = ev.getY();
        mDownX = ev.getX();
        mIsHDragging = false;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mIsHDragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (mIsHDragging) {
          return false;
        }

        // With a touch slop of 8, a move from the down point to (+20, +5) counts as horizontal and
        // ends interception for the rest of the gesture, while (+5, +20) falls through to super.
        float curY = ev.getY();
        final float dx = Math.abs(ev.getX() - mDownX);
        final float dy = Math.abs(curY - mDownY);
        //如果横向移动大于滑动临界值
        if (dx > mTouchSlop && dx > dy) {
          mIsHDragging = true;
          return false;
        }
        break;
    }

    ret = super.onInterceptTouchEvent(ev);
    return ret;
  }
}
