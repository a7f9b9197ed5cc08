/*
 * Checks the special area and special topic screens, and IndexColumnPresenter on its own, with
 * AppStandIn running. The screen tests create and start an activity from an "id" extra, idle the
 * main looper, and then look for texts in its views. They use showsText, a depth-first search for
 * a TextView whose whole text matches. The presenter test collects the view callbacks in arrival
 * order and checks their contents.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.presenter.feature.IndexColumnPresenter;
import cn.sylatec.android.aspirin.ui.contract.IndexColumnView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.bean.feed.IndexColumnBean;

/** The special area (/app/special/area): the column and its feed by tag, from IndexColumnPresenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpecialAreaActivityTest {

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

  /**
   * The match is exact on the whole text, so a TextView that only contains the text does not
   * count. The search stops at the first match.
   */
  static boolean showsText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (showsText(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void theAreaOpensWithItsColumnTitle() {
    // Column 5 is expected to show 儿科专栏 as its title and 儿科 as its first tag.
    Intent intent = new Intent(context, SpecialAreaActivity.class).putExtra("id", 5);
    // Created and started only: BaseSupportActivity.onResume asks AndPermission, whose bridge service does not bind here.
    SpecialAreaActivity activity = Robolectric.buildActivity(SpecialAreaActivity.class, intent).create().start().get();
    ShadowLooper.idleMainLooper();

    assertTrue(showsText(activity.getWindow().getDecorView(), "儿科专栏"));
    assertTrue(showsText(activity.getWindow().getDecorView(), "儿科"));
    // The column's banner grid and tag row; the first tag's feed is listed.
    assertEquals(1, ((ViewGroup) activity.findViewById(cn.sylatec.android.aspirin.R.id.banner_layout)).getChildCount());
    ViewGroup tags = activity.findViewById(cn.sylatec.android.aspirin.R.id.tag_layout);
    assertEquals("儿科", ((TextView) tags.getChildAt(0)).getText().toString());
    android.support.v7.widget.RecyclerView feed = activity.findViewById(cn.sylatec.android.aspirin.R.id.recycler_view);
    assertTrue(feed.getAdapter().getItemCount() > 0);
  }

  @Test
  public void theBannersAndTagsStayWhenTheFeedRunsOut() {
    Intent intent = new Intent(context, SpecialAreaActivity.class).putExtra("id", 5);
    SpecialAreaActivity activity = Robolectric.buildActivity(SpecialAreaActivity.class, intent).create().start().get();
    ShadowLooper.idleMainLooper();
    // The tag's 15 items are used up before the fourth page, which comes back empty.
    for (int page = 2; page <= 4; page++) {
      activity.onLoadMore();
      ShadowLooper.idleMainLooper();
    }

    // The app bar, which holds the banners and tags, must stay visible after the empty page.
    assertEquals(View.VISIBLE, activity.findViewById(cn.sylatec.android.aspirin.R.id.app_bar_layout).getVisibility());
  }

  /** APPUI-7: a special topic shows its header, then its articles and its doctors. */
  @Test
  public void theSpecialTopicShowsItsArticlesAndDoctors() {
    // Topic 103 is expected to carry these five texts in this order.
    Intent intent = new Intent(context, SpecialDetailActivity.class).putExtra("id", 103);
    SpecialDetailActivity activity = Robolectric.buildActivity(SpecialDetailActivity.class, intent).create().start().get();
    ShadowLooper.idleMainLooper();
    android.support.v7.widget.RecyclerView list = activity.findViewById(cn.sylatec.android.aspirin.R.id.recycler_view);
    List<String> rows = new ArrayList<>();
    // The list has not been laid out, so each row is created and bound by hand through the
    // adapter. The bound rows are then searched for the expected texts.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      android.support.v7.widget.RecyclerView.ViewHolder row =
          list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
      list.getAdapter().bindViewHolder(row, i);
      // Texts are collected in row order, so the assertion below checks the order too. A text
      // found in two rows would be added twice and fail it.
      for (String text : new String[]{"高血压、糖尿病、胃炎的日常管理。", "专题文章", "高血压科普第1篇", "推荐医生", "张医生"}) {
        if (showsText(row.itemView, text)) {
          rows.add(text);
        }
      }
    }
    assertEquals("[高血压、糖尿病、胃炎的日常管理。, 专题文章, 高血压科普第1篇, 推荐医生, 张医生]", rows.toString());
  }

  @Test
  public void theFeedOfATagHoldsOnlyThatTagAndAnUnknownColumnGivesNull() {
    final List<Object> shown = new ArrayList<>();
    // Keeps the index column and feed callbacks in one list, in arrival order. Toast messages are
    // dropped.
    IndexColumnPresenter presenter = new IndexColumnPresenter(context, new IndexColumnView() {
      @Override public void showIndexColumn(IndexColumnBean data) {
        shown.add(data);
      }

      @Override public void showColumnFeedList(boolean cleared, CommonItemArray<FeedListBean> data) {
        shown.add(data);
      }

      @Override public void showToastMessage(String message) {
      }
    });

    presenter.loadFeedTag(false, 1, 3);
    presenter.loadIndexColumn(404);
    // Both requests are made before the looper is idled, and the test takes the first callback to
    // be the feed.
    ShadowLooper.idleMainLooper();

    CommonItemArray<FeedListBean> feed = (CommonItemArray<FeedListBean>) shown.get(0);
    assertTrue(feed.hasData());
    // The only check that the feed is limited to its tag is this bound on the total records.
    assertTrue(feed.getTotalRecords() < 45);
    assertEquals(2, shown.size());
    // Two callbacks means one for each request. The unknown column 404 reaches showIndexColumn as
    // null.
    assertNull(shown.get(1));
  }
}
