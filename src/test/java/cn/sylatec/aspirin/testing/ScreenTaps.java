package cn.sylatec.aspirin.testing;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/**
 * Taps a view as a finger does: a touch down and up at the middle of the view, sent to the root of
 * its window. The tap reaches the view's listener only when the view is shown, has a size on the
 * laid-out screen and is not covered by a view that takes the touch first; a tap on a child
 * reaches the parent's listener when the child itself does not take touches.
 */
public final class ScreenTaps {

  private ScreenTaps() {
  }

  public static void tap(View view) {
    ShadowLooper.idleMainLooper();
    assertTrue("not shown: " + view, view.isShown());
    assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    View root = view.getRootView();
    assertTrue("off the screen: " + view, x < root.getWidth() && y < root.getHeight());
    long now = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    root.dispatchTouchEvent(down);
    down.recycle();
    MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
    root.dispatchTouchEvent(up);
    up.recycle();
    ShadowLooper.idleMainLooper();
  }

  /** Lays the list out at a phone's width (and a tall height), so its rows are drawn; gives the rows. */
  public static java.util.List<android.view.View> drawnRows(android.support.v7.widget.RecyclerView list) {
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2400);
    java.util.List<android.view.View> rows = new java.util.ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(list.getChildAt(i));
    }
    return rows;
  }
}
