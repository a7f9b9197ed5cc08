/*
 * Hosts the feedback fragment in SingleSupportFragmentActivity by passing the fragment class name
 * under KEY_FRAGMENT_CLASS_NAME, as the route does. Before each test the local server starts, Rx
 * runs in place and a user signs in. With no history, the list holds one welcome row. Sending adds
 * the user's message and a reply, and the server keeps the message, so a fresh open loads it as
 * the only row. Other tests cover a failed history load, the toolbar after a back-stack pop, and
 * the image button.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.feature.ui.adapter.FeedbackAdapter;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.library.picture.activity.DXYGalleryActivity;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.standin.StandInServer;

/** core-9: the feedback chat, in the host the /feature/fragment/feedback route opens. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class FeedbackFragmentTest {

  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
    CoreTestSupport.signIn(server);
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  /**
   * Each call builds a new activity, so a second call reloads the history from the server.
   */
  private SingleSupportFragmentActivity open() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleSupportFragmentActivity.class);
    intent.putExtra("KEY_FRAGMENT_CLASS_NAME", FeedbackFragment.class.getName());
    return Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
  }

  @Test
  public void sentTextShowsAsBubbleWithTheReplyAndIsKeptOnTheServer() {
    SingleSupportFragmentActivity activity = open();
    RecyclerView list = activity.findViewById(R.id.rv_fd_recyclerview);
    // No history yet: the built-in welcome.
    assertEquals(1, list.getAdapter().getItemCount());

    ((EditText) activity.findViewById(R.id.et_feedback_edit)).setText("打开问诊页会闪退");
    ScreenTaps.tap(activity.findViewById(R.id.tv_feedback_summit));

    FeedbackAdapter adapter = (FeedbackAdapter) list.getAdapter();
    // One welcome row, the sent text and the reply make 3 rows, at indices 0, 1 and 2.
    assertEquals(3, adapter.getItemCount());
    assertEquals("打开问诊页会闪退", adapter.getChat(1).comments);
    assertEquals("感谢反馈，我们会尽快回复您", adapter.getChat(2).comments);
    // The three bubbles are drawn one under the other on the screen.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    // Measuring and laying out at 480x800 makes the RecyclerView create its child views; all three
    // rows fit, so the child count is 3.
    list.layout(0, 0, 480, 800);
    assertEquals(3, list.getChildCount());
    assertEquals("打开问诊页会闪退",
        ((TextView) list.getChildAt(1).findViewById(R.id.feedback_item_content)).getText().toString());

    // Reopened, the kept message is drawn as the user's own (name and a readable time).
    RecyclerView again = open().findViewById(R.id.rv_fd_recyclerview);
    // Reopened, the welcome row is gone: one row, the kept message at index 0.
    assertEquals(1, again.getAdapter().getItemCount());
    assertEquals("打开问诊页会闪退", ((FeedbackAdapter) again.getAdapter()).getChat(0).comments);
    View kept = ScreenTaps.drawnRows(again).get(0);
    assertNotNull(kept.findViewById(R.id.tv_feedback_list_user_name));
    String byLine = ((TextView) kept.findViewById(R.id.feedback_username)).getText().toString();
    assertTrue(byLine, byLine.contains("demo"));
    // The by-line must contain a yyyy-MM-dd HH:mm:ss time. Passing byLine as the message shows the
    // actual text if the check fails.
    assertTrue(byLine, byLine.matches(".*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*"));
  }

  @Test
  public void emptyTextIsNotSent() {
    SingleSupportFragmentActivity activity = open();
    // With an empty edit box, clicking send adds no row and shows the empty-message toast.
    activity.findViewById(R.id.tv_feedback_summit).performClick();
    assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_fd_recyclerview)).getAdapter().getItemCount());
    assertEquals(activity.getString(R.string.fd_msg_empty_error), ShadowToast.getTextOfLatestToast());
  }

  /** A history that fails to load (the server is down) hides the loading view and says so. */
  @Test
  public void historyThatFailsToLoadShowsTheListAndSaysSo() {
    // Shut down before opening, so the history request fails from the start.
    server.shutdown();
    SingleSupportFragmentActivity activity = open();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_fd_recyclerview).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_load).getVisibility());
    assertEquals(activity.getString(R.string.msg_error_try), ShadowToast.getTextOfLatestToast());
  }

  /** Back from a screen opened over the chat, its view is made again with its toolbar. */
  @Test
  public void backToTheChatKeepsItsToolbar() {
    SingleSupportFragmentActivity activity = open();
    android.support.v4.app.FragmentManager fragments = activity.getSupportFragmentManager();
    // Puts an empty fragment over the chat on the back stack and pops it at once, so the feedback
    // fragment's view is made again.
    fragments.beginTransaction().replace(R.id.fragmentContainer, new android.support.v4.app.Fragment())
        .addToBackStack(null).commit();
    fragments.executePendingTransactions();
    fragments.popBackStackImmediate();

    android.view.ViewGroup toolbar = activity.findViewById(R.id.toolbar);
    // The title view sits inside the toolbar's first child.
    assertEquals("意见反馈",
        ((TextView) toolbar.getChildAt(0).findViewById(R.id.l_tv_left_title)).getText().toString());
  }

  /** INFRA-17: the image button opens the gallery for one picture, under the gallery's own extra. */
  @Test
  public void imageButtonOpensTheGalleryForOnePicture() {
    SingleSupportFragmentActivity activity = open();
    activity.findViewById(R.id.iv_feedback_select_image).performClick();
    Intent gallery = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(DXYGalleryActivity.class.getName(), gallery.getComponent().getClassName());
    // The default of 0 makes a missing extra fail the check, since 1 is expected.
    assertEquals(1, gallery.getIntExtra("select_picture_max_number", 0));
  }
}
