/*
 * Checks the floating mini-player bubble that a screen adds to its window's decor view, where it
 * is found by the tag "dragView". The tests post PageState events on the default EventBus: playing
 * builds one with pageSize 1 and the course and chapter in page and totalCount, and an event with
 * pageSize 2 ends playback. Each test opens a fresh Screen through open, which stores the
 * controller so that tearDown can post the stop event and then stop and destroy that screen.
 * tearDown therefore relies on open having run in every test.
 */
package cn.sylatec.aspirin.musicjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.feature.ui.activity.PayChooseCouponActivity;
import cn.sylatec.aspirin.model.PageState;
import cn.sylatec.aspirin.testing.CoreTestSupport;

/** core-23: while a lecture plays, every screen shows the floating mini-player, which opens the player. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class FloatingPlayerTest {

  private Application app;

  /** A screen of its own: screens of earlier tests are still subscribed, and the bubble goes to one page class at a time. */
  public static class Screen extends PayChooseCouponActivity {
  }

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // The permissions are granted on the shadow application once per test, before any screen is
    // built.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    CoreTestSupport.routes();
  }

  private org.robolectric.android.controller.ActivityController<Screen> controller;

  private Screen open() {
    // create, start, postCreate and visible bring the screen up to an attached, shown window, so
    // its decor view can take the bubble.
    controller = Robolectric.buildActivity(Screen.class, new Intent(app, Screen.class))
        .create().start().postCreate(null).visible();
    return controller.get();
  }

  @After
  public void tearDown() {
    PageState stopped = new PageState();
    stopped.pageSize = 2;
    // The default EventBus outlives each test, so playback is stopped before the screen is
    // destroyed; otherwise a later test could start out in the playing state.
    EventBus.getDefault().post(stopped);
    controller.stop().destroy();
  }

  /**
   * page carries the course and totalCount carries the chapter; the tap test reads them back as
   * course_id and chapter_id, so playing(12, 3) must yield 12 and 3.
   */
  private static PageState playing(int course, int chapter) {
    PageState state = new PageState();
    state.pageSize = 1;
    state.page = course;
    state.totalCount = chapter;
    return state;
  }

  @Test
  public void playingShowsTheBubbleAndATapOpensThePlayer() throws Exception {
    Screen screen = open();
    EventBus.getDefault().post(playing(12, 3));

    View bubble = screen.getWindow().getDecorView().findViewWithTag("dragView");
    assertNotNull(bubble);
    // A down and an up at the same point (5, 5), ten milliseconds apart, make a tap rather than a
    // drag on the bubble.
    bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));

    // The one-element array lets the lambda keep the Intent that it pops from the shadow
    // application.
    Intent[] started = new Intent[1];
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(12, started[0].getIntExtra("course_id", 0));
    assertEquals(3, started[0].getIntExtra("chapter_id", 0));
    // from_global_bin defaults to false here, so the check fails if the extra is missing.
    assertTrue(started[0].getBooleanExtra("from_global_bin", false));
  }

  @Test
  public void stoppingRemovesTheBubble() {
    Screen screen = open();
    EventBus.getDefault().post(playing(12, 3));
    PageState stopped = new PageState();
    stopped.pageSize = 2;
    EventBus.getDefault().post(stopped);
    // The check runs straight after the post, with no wait, so the bubble is expected to be gone
    // by then.
    assertNull(screen.getWindow().getDecorView().findViewWithTag("dragView"));
  }
}
