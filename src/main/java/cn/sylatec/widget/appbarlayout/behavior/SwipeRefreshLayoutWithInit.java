/*
 * SwipeRefreshLayout whose constructor hands each new instance, with its context and attributes,
 * to one process-wide static listener. The listener must be set before layouts are inflated;
 * setting another replaces it, and null turns the hook off.
 */
package cn.sylatec.widget.appbarlayout.behavior;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 有初始化监听器的SwipeRefreshLayout
 */
public class SwipeRefreshLayoutWithInit extends SwipeRefreshLayout {

  private static OnSwipeRefreshLayoutInitListener initListener;

  public static void setOnSwipeRefreshLayoutInitListener(
      OnSwipeRefreshLayoutInitListener initListener) {
    SwipeRefreshLayoutWithInit.initListener = initListener;
  }

  public OnSwipeRefreshLayoutInitListener getOnSwipeRefreshLayoutInitListener() {
    return SwipeRefreshLayoutWithInit.initListener;
  }

  public SwipeRefreshLayoutWithInit(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs before any subclass constructor body, so subclass content is not yet inflated.
    OnSwipeRefreshLayoutInitListener initListener = getOnSwipeRefreshLayoutInitListener();
    if (initListener != null) {
      initListener.onSwipeRefreshLayoutInitListener(context, this, attrs);
    }
  }

  public interface OnSwipeRefreshLayoutInitListener {

    void onSwipeRefreshLayoutInitListener(Context context, SwipeRefreshLayout swipeRefreshLayout,
        AttributeSet attrs);
  }
}
