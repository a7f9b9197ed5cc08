package cn.sylatec.android.aspirin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;

/** The message centre (/app/fragment/message) the Home bell opens: questions and notices tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

  private Context context;
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  @Test
  public void twoTabsAndTheNoticesTabListsTheNotices() {
    Intent intent = new Intent(context, SingleSupportFragmentActivity.class)
        .putExtra("KEY_FRAGMENT_CLASS_NAME", MessageFragment.class.getName());
    SingleSupportFragmentActivity activity = Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();

    ViewPager pager = activity.findViewById(R.id.view_pager);
    assertEquals(2, pager.getAdapter().getCount());
    pager.setCurrentItem(1);
    ShadowLooper.idleMainLooper();

    // The notices page lists the first 20 notices and its load-more row.
    android.support.v7.widget.RecyclerView notices = null;
    for (android.support.v4.app.Fragment page
        : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
      if (page instanceof NoticeListFragment) {
        notices = NoticeListFragmentTest.list(page.getView());
      }
    }
    assertEquals(21, notices.getAdapter().getItemCount());
    assertFalse(AppPreferences.isMessageTabFirstShow(context));
  }
}
