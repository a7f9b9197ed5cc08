/*
 * Makes any view act as a nested-scrolling child for vertical drags and flings without scrolling
 * the view itself: every delta is offered to nested-scrolling parents. The owner must route each
 * MotionEvent, starting with ACTION_DOWN, through onTouchEvent. Moves send touch-type pre-scroll
 * and then scroll. On ACTION_UP the tracked velocity starts NestedFlingRunnable, whose
 * OverScroller reposts itself each animation frame and dispatches non-touch nested scroll until it
 * finishes. Every nested call goes through one NestedScrollingChildHelper bound to targetView.
 */
package cn.sylatec.widget.appbarlayout.behavior;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public class NestedRecyclerViewFlingHelper implements NestedScrollingChild {

  /**
   * Used only to build the OverScroller.
   */
  private Context context;
  // 嵌套滚动类型 1 代表 ViewCompat.TYPE_NON_TOUCH;
  private int nestedScrollType = 1;
  /**
   * Anchor for the nested-scrolling helper, so parents are found among its ancestors, and for
   * posting fling frames.
   */
  private View targetView;
  private NestedScrollingChildHelper childHelper;
  private VelocityTracker velocityTracker;
  private NestedFlingRunnable nestedFlingRunnable;

  /**
   * Reused buffers. By the argument order of the dispatch calls, scrollConsumed receives the
   * target's shift in its window and nestedOffset the distance the parent consumed; windowOffset
   * sums that shift since ACTION_DOWN.
   */
  private final int[] scrollConsumed = new int[2];
  private final int[] nestedOffset = new int[2];
  private final int[] windowOffset = new int[2];

  private int lastMotionX;
  private int lastMotionY;
  private int touchSlop;
  private int initialMotionX;
  private int initialMotionY;

  /**
   * -1 until the first ACTION_DOWN records pointer 0.
   */
  private int activePointerId = -1;
  private int minimumFlingVelocity;
  private int maximumFlingVelocity;

  /**
   * Evaluates (t - 1)^5 + 1: 0 maps to 0, 0.5 to 0.96875 and 1 to 1, so nearly all the distance is
   * covered in the first half.
   */
  static final Interpolator scrollInterpolator = new Interpolator() {
    @Override
    public float getInterpolation(float t) {
      // 实现快速滚动再减速 5 次方效果
      t -= 1.0f;
      return t * (t * t * t * t) + 1.0f;
    }
  };

  public NestedRecyclerViewFlingHelper(Context context, View targetView) {
    this.context = context;
    this.targetView = targetView;
    initialize(context);
  }

  /**
   * Enabling nested scrolling creates the helper; the fling runnable must exist before an
   * ACTION_UP can call startFling.
   */
  private void initialize(Context context) {
    //初始化嵌套子view帮助类
    setNestedScrollingEnabled(true);
    final ViewConfiguration vc = ViewConfiguration.get(context);
    touchSlop = vc.getScaledTouchSlop();
    minimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
    maximumFlingVelocity = vc.getScaledMaximumFlingVelocity();
    nestedFlingRunnable = new NestedFlingRunnable();
  }


  //嵌套子view自己从ontouchEvent拿速度
  private boolean flingWithVelocity(int vx, int vy) {
    // Zero velocity starts nothing. A fling starts only when dispatchNestedPreFling(vx, vy) returns false, and then
    // runs as type 1, matching nestedScrollType.
    boolean result = false;
    if ((vx != 0 || vy != 0) && !dispatchNestedPreFling((float) vx, (float) vy)) {
      // Reporting consumed as true tells parents the child takes the fling, and the non-touch
      // nested scroll is opened before the first frame dispatches into it.
      dispatchNestedFling(vx, vy, true);
      startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
      Log.d("FlingHelper", "NestedRecyclerViewFlingHelper fling start. velocityY = " + vy);
      result = nestedFlingRunnable.startFling(vx, vy);
    }
    return result;
  }

  /**
   * Hands the whole dy to the parent as unconsumed scroll. If a parent took part, the window shift
   * is subtracted from the last touch position and applied to the event copy, so the next move
   * does not count the same distance twice.
   */
  private boolean consumeNestedScroll(int dxConsumed, int dyConsumed, MotionEvent vtev) {
    if (dispatchNestedScroll(0, 0, dxConsumed, dyConsumed, scrollConsumed, ViewCompat.TYPE_TOUCH)) {
      lastMotionX -= scrollConsumed[0];
      lastMotionY -= scrollConsumed[1];
      if (vtev != null) {
        vtev.offsetLocation(scrollConsumed[0], scrollConsumed[1]);
      }
      windowOffset[0] += scrollConsumed[0];
      windowOffset[1] += scrollConsumed[1];

    }
    return false;
  }

  private void onSecondaryPointerUp(MotionEvent e) {
  }

  /**
   * Ends only the touch-type nested scroll; a fling started just before on ACTION_UP keeps its
   * separate non-touch scroll.
   */
  private void endTouch() {
    if (velocityTracker != null) {
      velocityTracker.clear();
    }
    stopNestedScroll(ViewCompat.TYPE_TOUCH);
  }


  /**
   * The velocity tracker reads a copy of each event shifted by windowOffset, so its coordinates
   * ignore how far the target moved on screen; the copy is recycled before each return.
   */
  private boolean handleTouchEvent(MotionEvent e) {
    final MotionEvent vtev = MotionEvent.obtain(e);
    final int action = e.getActionMasked();
    final int actionIndex = e.getActionIndex();

    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }

    if (action == MotionEvent.ACTION_DOWN) {
      windowOffset[0] = windowOffset[1] = 0;
      velocityTracker.clear();
    }

    vtev.offsetLocation(windowOffset[0], windowOffset[1]);
    velocityTracker.addMovement(vtev);

    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        activePointerId = e.getPointerId(0);
        // Adding 0.5 before truncating rounds non-negative coordinates, e.g. 10.6 to 11; the
        // type-less startNestedScroll opens a touch-type nested scroll.
        lastMotionX = initialMotionX = (int) (e.getX() + 0.5f);
        lastMotionY = initialMotionY = (int) (e.getY() + 0.5f);
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        final int activeIndex = e.findPointerIndex(activePointerId);
        if (activeIndex < 0) {
          Log.e("Error",
              "Error processing scroll; pointer index for id " + activePointerId + " not found. Did any MotionEvents get skipped?");
          vtev.recycle();
          return false;
        }

        final int x = (int) (e.getX(activeIndex) + 0.5f);
        final int y = (int) (e.getY(activeIndex) + 0.5f);
        // Deltas are last minus current, so a finger moving up gives a positive dy: from y 300 to
        // 280, dy is 20, and if a parent pre-consumes 15, 5 remain.
        int dx = lastMotionX - x;
        int dy = lastMotionY - y;

        if (dispatchNestedPreScroll(dx, dy, nestedOffset, scrollConsumed, ViewCompat.TYPE_TOUCH)) {
          dx -= nestedOffset[0];
          dy -= nestedOffset[1];
          vtev.offsetLocation(scrollConsumed[0], scrollConsumed[1]);
          windowOffset[0] += scrollConsumed[0];
          windowOffset[1] += scrollConsumed[1];
        }

        // nestedScrollType holds 1 as initialized, so this runs on every move and offers the
        // remaining dy as unconsumed scroll.
        if (nestedScrollType == 1) {
          lastMotionX = x - scrollConsumed[0];
          lastMotionY = y - scrollConsumed[1];
          if (consumeNestedScroll(0, dy, vtev)) {

          }
        }
        break;
      }

      case MotionEvent.ACTION_UP: {
        // Velocity in pixels per second, capped at the system maximum and negated so an upward
        // swipe becomes a positive fling matching the dy convention; horizontal velocity is passed
        // as 0.
        velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
        float xVel = 0;
        float yVel = -velocityTracker.getYVelocity(activePointerId);
        flingWithVelocity((int) xVel, (int) yVel);
        endTouch();
        break;
      }

      case MotionEvent.ACTION_CANCEL:
        endTouch();
        break;

      case MotionEvent.ACTION_POINTER_UP:
        onSecondaryPointerUp(e);
        break;
    }
    vtev.recycle();
    // When the lifted pointer is the active one, returns whether it ended more than
    // nestedScrollType (1) pixels from its down point on either axis: down (100, 200) and up (101,
    // 203) give dy 3, so true.
    if (e.getAction() == MotionEvent.ACTION_UP
        && e.getPointerId(actionIndex) == activePointerId) {
      int pointerIndex = e.findPointerIndex(activePointerId);
      int x = (int) (e.getX(pointerIndex) + 0.5f);
      int y = (int) (e.getY(pointerIndex) + 0.5f);
      int dx = Math.abs(initialMotionX - x);
      int dy = Math.abs(initialMotionY - y);
      return (dx > nestedScrollType || dy > nestedScrollType);
    }

    return false;
  }

  public boolean onTouchEvent(MotionEvent e) {
    return handleTouchEvent(e);
  }

  @Override
  public void setNestedScrollingEnabled(boolean enabled) {
    getChildHelper().setNestedScrollingEnabled(enabled);
  }

  @Override
  public boolean isNestedScrollingEnabled() {
    return getChildHelper().isNestedScrollingEnabled();
  }

  @Override
  public boolean startNestedScroll(int axes) {
    return getChildHelper().startNestedScroll(axes);
  }

  public boolean startNestedScroll(int axes, int type) {
    return getChildHelper().startNestedScroll(axes, type);
  }

  @Override
  public void stopNestedScroll() {
    getChildHelper().stopNestedScroll();
  }

  public void stopNestedScroll(int type) {
    getChildHelper().stopNestedScroll(type);
  }

  @Override
  public boolean hasNestedScrollingParent() {
    return getChildHelper().hasNestedScrollingParent();
  }

  @Override
  public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
      int dyUnconsumed, int[] offsetInWindow) {
    return getChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
  }

  public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
      int dyUnconsumed,
      int[] offsetInWindow, int type) {
    return getChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
        type);
  }

  @Override
  public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
    return getChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
  }

  public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
      int type) {
    return getChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
  }

  @Override
  public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
    return getChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override
  public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
    return getChildHelper().dispatchNestedPreFling(velocityX, velocityY);
  }


  private NestedScrollingChildHelper getChildHelper() {
    if (childHelper == null) {
      childHelper = new NestedScrollingChildHelper(targetView);
    }
    return childHelper;
  }

  class NestedFlingRunnable implements Runnable {

    private OverScroller scroller;

    private int lastFlingX;
    private int lastFlingY;

    public NestedFlingRunnable() {
      scroller = new OverScroller(context, scrollInterpolator);
    }

    /**
     * Flings from (0, 0) with unbounded limits, so only deceleration ends it, and schedules the
     * first frame on targetView.
     */
    public boolean startFling(int vx, int vy) {
      lastFlingX = lastFlingY = 0;
      scroller.fling(0, 0, vx, vy, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
          Integer.MAX_VALUE);
      ViewCompat.postOnAnimation(targetView, nestedFlingRunnable);
      return true;
    }

    @Override
    public void run() {
      final OverScroller scroller = this.scroller;
      // Each frame turns the scroller's absolute position into a delta since the last frame (currY
      // 120 then 200 gives dy 80). It offers that delta as non-touch pre-scroll and then as
      // unconsumed scroll, and reposts until the scroller finishes, when the non-touch nested
      // scroll is stopped.
      if (scroller.computeScrollOffset()) {
        int curX = scroller.getCurrX();
        int curY = scroller.getCurrY();
        int dx = curX - lastFlingX;
        int dy = curY - lastFlingY;
        lastFlingX = curX;
        lastFlingY = curY;

        int consumed[] = new int[2];

        if (dispatchNestedPreScroll(dx, dy, consumed, null, ViewCompat.TYPE_NON_TOUCH)) {
        }

        if (dy != 0) dispatchNestedScroll(0, 0, dx, dy, null, ViewCompat.TYPE_NON_TOUCH);
        if (scroller.isFinished()) {
          stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        } else {
          ViewCompat.postOnAnimation(targetView, nestedFlingRunnable);
        }
      }
    }
  }

}
