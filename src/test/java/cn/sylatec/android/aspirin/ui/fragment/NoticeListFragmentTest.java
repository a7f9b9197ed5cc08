package cn.sylatec.android.aspirin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;

/** The notices tab of the message centre, hosted as the app hosts its fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoticeListFragmentTest {

  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Started fresh before each test and stopped after it, so no test sees the server state another
   * one left behind.
   */
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  /**
   * Depth-first search in child order that returns the first RecyclerView found under the view, or
   * null if there is none.
   */
  static RecyclerView list(View view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = list(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void theFirstPageIsListedAndItsNewestNoticeMarkedAsSeen() {
    Intent intent = new Intent(context, SingleSupportFragmentActivity.class)
        .putExtra("KEY_FRAGMENT_CLASS_NAME", NoticeListFragment.class.getName());
    SingleSupportFragmentActivity activity = Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
    // Runs the work posted to the main thread, such as the first page's results, before the list
    // is read.
    ShadowLooper.idleMainLooper();

    RecyclerView recyclerView = list(activity.getWindow().getDecorView());
    // 20 notices and the load-more row.
    assertEquals(21, recyclerView.getAdapter().getItemCount());
    // Opening the list stores the newest notice's id, "300" here, as the last one seen.
    assertEquals("300", AppPreferences.getNoticeListId(context));
  }

  /** APPUI-5: a tapped notice is marked read on the server, so the list shows it read next time. */
  @Test
  public void aTappedNoticeIsShownReadNextTime() {
    Intent intent = new Intent(context, SingleSupportFragmentActivity.class)
        .putExtra("KEY_FRAGMENT_CLASS_NAME", NoticeListFragment.class.getName());
    RecyclerView first = list(Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get()
        .getWindow().getDecorView());
    ShadowLooper.idleMainLooper();
    // Clicks a freshly bound holder for row 0, which runs the row's click handler without any
    // layout.
    row(first).itemView.performClick();
    ShadowLooper.idleMainLooper();

    // Building a second activity with the same intent loads the list again, this time from the
    // server state the click changed.
    RecyclerView again = list(Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get()
        .getWindow().getDecorView());
    ShadowLooper.idleMainLooper();
    android.widget.TextView notice = row(again).itemView.findViewById(cn.sylatec.android.aspirin.R.id.tv_content);
    // The read notice's text colour is expected to be color_999999.
    assertEquals(context.getResources().getColor(cn.sylatec.android.aspirin.R.color.color_999999), notice.getCurrentTextColor());
  }

  /** The first row of the list, bound as the list binds it. */
  @SuppressWarnings("unchecked")
  private static RecyclerView.ViewHolder row(RecyclerView list) {
    // Creates and binds a holder for position 0 through the adapter. The row exists even when the
    // RecyclerView has attached no children; the holder is not attached to the list.
    RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
    list.getAdapter().bindViewHolder(holder, 0);
    return holder;
  }

  private static TextView firstRow(RecyclerView recyclerView) {
    // An exact 720x1280 measure and layout make the RecyclerView attach its visible rows, so
    // getChildAt(0) is the top row.
    recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    recyclerView.layout(0, 0, 720, 1280);
    return (TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_content);
  }

  @Test
  public void theNewestNoticeIsDrawnAndALongPressDeletesIt() {
    Intent intent = new Intent(context, SingleSupportFragmentActivity.class)
        .putExtra("KEY_FRAGMENT_CLASS_NAME", NoticeListFragment.class.getName());
    SingleSupportFragmentActivity activity = Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    RecyclerView recyclerView = list(activity.getWindow().getDecorView());
    assertEquals("您的问题已有医生回复（1）", firstRow(recyclerView).getText().toString());

    // performLongClick returns true only if a long-click listener handled it, which here opens the
    // confirm dialog.
    assertTrue(recyclerView.getChildAt(0).performLongClick());
    MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
    // The positive button confirms the delete; the idle lets the result be applied before the list
    // is laid out again.
    confirm.getActionButton(DialogAction.POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // After the delete the top row changes from the notice ending in (1) to the one ending in (2).
    assertEquals("您的问题已有医生回复（2）", firstRow(recyclerView).getText().toString());
    // Pull-to-refresh is the list's parent, so a pull on the list reaches it.
    assertTrue(recyclerView.getParent() instanceof android.support.v4.widget.SwipeRefreshLayout);
  }
}
