package cn.sylatec.library.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.ui.activity.other.FeedBackActivity;
import cn.sylatec.library.Waits;
import cn.sylatec.standin.StandInServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Feedback chat, opened from the app's feedback screen: welcome line, a sent message, the automatic reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
  }

  @After
  public void tearDown() {
    // Undoes the second test's io scheduler and crash handler, so neither leaks into a later test.
    RxJavaHooks.reset();
    Thread.currentThread().setUncaughtExceptionHandler(null);
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  @Test
  public void anEmptySessionGreetsThenASentMessageAppearsWithTheAutomaticReply() throws Exception {
    FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_fd_recyclerview);
    assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 1));

    TextView submit = (TextView) activity.findViewById(R.id.tv_feedback_summit);
    // Submitting with an empty field shows the empty-message toast.
    submit.performClick();
    assertEquals(activity.getString(R.string.fd_msg_empty_error), ShadowToast.getTextOfLatestToast());

    ((EditText) activity.findViewById(R.id.et_feedback_edit)).setText("扫码后闪退");
    submit.performClick();
    // Greeting, message and automatic reply make three items, and the field is cleared after
    // sending.
    assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 3));
    assertEquals("", ((EditText) activity.findViewById(R.id.et_feedback_edit)).getText().toString());
    // greeting, message and reply are drawn one under the other
    laidOut(list);
    // Laid out at 480 by 800, all three rows are drawn, with the message as the second.
    assertEquals(3, list.getChildCount());
    assertTrue(shows(list.getChildAt(1), "扫码后闪退"));

    // the server kept the message: a new screen shows the history instead of the greeting
    FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    final RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_fd_recyclerview);
    // A second screen shows one item, the stored message, where the greeting was; it is laid out
    // again on each check so that rows bound later are seen.
    assertTrue(Waits.until(() -> history.getAdapter().getItemCount() == 1 && shows(laidOut(history), "扫码后闪退")));
    // The message is dated from the server's time (MM-dd HH:mm).
    TextView dated = (TextView) history.findViewById(R.id.tv_feedback_list_user_name);
    // The failure message is the text itself, which must hold a date and time in MM-dd HH:mm form.
    assertTrue(dated.getText().toString(), dated.getText().toString().matches(".*\\d{2}-\\d{2} \\d{2}:\\d{2}.*"));
  }

  @Test
  public void aMessageAnsweredAfterTheScreenIsLeftIsKeptWithoutACrash() throws Exception {
    final java.util.List<Throwable> crashes = new java.util.ArrayList<>();
    // Uncaught exceptions on the test thread are collected in crashes so the check below can see
    // them.
    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class).setup();
    final RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_fd_recyclerview);
    assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 1));

    // the answer is held back until the user has left the screen
    TestScheduler io = Schedulers.test();
    // Every io task waits on the TestScheduler until triggerActions, so the send and its reply run
    // only after the screen is destroyed.
    RxJavaHooks.setOnIOScheduler(scheduler -> io);
    ((EditText) screen.get().findViewById(R.id.et_feedback_edit)).setText("付款后没有订单");
    screen.get().findViewById(R.id.tv_feedback_summit).performClick();
    screen.pause().stop().destroy();
    io.triggerActions();
    ShadowLooper.idleMainLooper();
    assertEquals(java.util.Collections.emptyList(), crashes);

    // With io back to normal, a new screen loads the history, which must hold the message sent
    // just before the first screen closed.
    RxJavaHooks.reset();
    FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    final RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_fd_recyclerview);
    assertTrue(Waits.until(() -> shows(laidOut(history), "付款后没有订单")));
  }

  /**
   * Measures the list at exactly 480 by 800 and lays it out so its rows exist as children, then
   * returns the list so it can be passed straight to shows.
   */
  private static android.view.View laidOut(RecyclerView list) {
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    return list;
  }

  /**
   * Searches the view and its children depth first for a TextView whose text equals the given text
   * exactly.
   */
  private static boolean shows(android.view.View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return true;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (shows(group.getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
