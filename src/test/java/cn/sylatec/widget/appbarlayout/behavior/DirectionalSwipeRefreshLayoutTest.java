/*
 * Robolectric test of DirectionalSwipeRefreshLayout in two parts. Creating a layout is expected to
 * call the static SwipeRefreshLayoutWithInit init listener with the new layout. A drag that starts
 * sideways is then expected not to be intercepted, even after it turns downward.
 */
package cn.sylatec.widget.appbarlayout.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Refresh layouts under the app bar: the app-wide init hook, and sideways drags left to the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DirectionalSwipeRefreshLayoutTest {

  @After
  public void tearDown() {
    // The listener is static, so it is reset here to keep it from catching layouts built in other
    // tests.
    SwipeRefreshLayoutWithInit.setOnSwipeRefreshLayoutInitListener(null);
  }

  private static MotionEvent event(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // The down time and event time are the same and meta state is 0; each call obtains a fresh
    // event.
    return MotionEvent.obtain(now, now, action, x, y, 0);
  }

  @Test
  public void everyNewLayoutPassesThroughTheInitHookAndASidewaysDragIsNotTakenForARefresh() {
    Application app = RuntimeEnvironment.getApplication();
    final List<SwipeRefreshLayout> initialised = new ArrayList<>();
    SwipeRefreshLayoutWithInit.setOnSwipeRefreshLayoutInitListener(
        new SwipeRefreshLayoutWithInit.OnSwipeRefreshLayoutInitListener() {
          @Override
          public void onSwipeRefreshLayoutInitListener(Context context, SwipeRefreshLayout layout, AttributeSet attrs) {
            initialised.add(layout);
          }
        });
    DirectionalSwipeRefreshLayout layout = new DirectionalSwipeRefreshLayout(app, null);
    // A RecyclerView child gives the layout a target to scroll, as a SwipeRefreshLayout expects
    // one child.
    layout.addView(new android.support.v7.widget.RecyclerView(app));
    assertEquals(1, initialised.size());
    assertSame(layout, initialised.get(0));

    // Moves are measured in touch slops so they pass the threshold on any density. The first move
    // is three slops right and 4 px down, which is plainly sideways.
    int slop = ViewConfiguration.get(app).getScaledTouchSlop();
    layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
    assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + slop * 3, 104)));
    // once the drag is sideways it stays with the pager, even when it turns downwards
    assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + slop * 3, 100 + slop * 10)));
  }
}
