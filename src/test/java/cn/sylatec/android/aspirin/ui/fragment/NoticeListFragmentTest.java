package cn.sylatec.android.aspirin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;

/** The notices tab of the message centre, hosted as the app hosts its fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoticeListFragmentTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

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
    ShadowLooper.idleMainLooper();

    RecyclerView recyclerView = list(activity.getWindow().getDecorView());
    // 20 notices and the load-more row.
    assertEquals(21, recyclerView.getAdapter().getItemCount());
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
    row(first).itemView.performClick();
    ShadowLooper.idleMainLooper();

    RecyclerView again = list(Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get()
        .getWindow().getDecorView());
    ShadowLooper.idleMainLooper();
    android.widget.TextView notice = row(again).itemView.findViewById(cn.sylatec.android.aspirin.R.id.tv_content);
    assertEquals(context.getResources().getColor(cn.sylatec.android.aspirin.R.color.color_999999), notice.getCurrentTextColor());
  }

  /** The first row of the list, bound as the list binds it. */
  @SuppressWarnings("unchecked")
  private static RecyclerView.ViewHolder row(RecyclerView list) {
    RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
    list.getAdapter().bindViewHolder(holder, 0);
    return holder;
  }
}
