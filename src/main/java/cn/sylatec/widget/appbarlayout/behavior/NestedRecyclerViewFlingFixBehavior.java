/*
 * AppBarLayout behavior that adds two fling corrections before deferring to the standard behavior.
 * On each intercepted touch-down it aborts the app bar's own running fling, reaching the private
 * scroller field of HeaderBehavior by reflection. During non-touch nested pre-scroll it stops a
 * downward RecyclerView fling once the app bar is fully expanded.
 */
package cn.sylatec.widget.appbarlayout.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class NestedRecyclerViewFlingFixBehavior extends AppBarLayout.Behavior {

  /**
   * Cached after the first successful lookup; if reflection fails it stays null and the lookup
   * repeats on each intercepted event.
   */
  private OverScroller mScrollerFix;

  public NestedRecyclerViewFlingFixBehavior() {
    super();
  }

  public NestedRecyclerViewFlingFixBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child,
      MotionEvent ev) {
    onInterceptTouchEventFixUpDownFlingBug(parent, child, ev);
    return super.onInterceptTouchEvent(parent, child, ev);
  }

  /**
   * 持续检查mScroller的状态，当mScroller还在运动时，用户触摸点击屏幕终止mScroller
   */
  private void onInterceptTouchEventFixUpDownFlingBug(CoordinatorLayout parent, AppBarLayout child,
      MotionEvent ev) {
    if (mScrollerFix == null) {
      try {
        // f.get(this) works because this behavior inherits from HeaderBehavior; any failure is
        // only printed, and the abort step is then skipped.
        Class c = Class.forName("android.support.design.widget.HeaderBehavior");
        Field f = c.getDeclaredField("scroller");
        f.setAccessible(true);
        mScrollerFix = (OverScroller) f.get(this);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
    if (mScrollerFix != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
      mScrollerFix.abortAnimation();
    }
  }

  /**
   * A dy below 0 scrolls toward the top and a top of 0 means the bar is fully expanded, so the
   * fling stops there; super still handles this step.
   */
  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
      View target, int dx, int dy,
      int[] consumed, int type) {
    // type 为 1 表示非触摸（惯性）滚动
    if (type == ViewCompat.TYPE_NON_TOUCH) {
      //下滑手指在RecyclerView下
      if (child != null && dy < 0 && child.getTop() == 0 && target != null
          && target instanceof RecyclerView) {
        //中断 RecyclerView 的 Fling
        ((RecyclerView) target).stopScroll();
        Log.v("FlingFixBehavior", "已经向下滑动到了顶端，强行停止RecyclerView的滚动");
      }
    }
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
  }
}
