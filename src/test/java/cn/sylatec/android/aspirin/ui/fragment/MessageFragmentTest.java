package cn.sylatec.android.aspirin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import cn.sylatec.aspirin.bean.common.LastDialogOutBean;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.askdoctor.ui.filter.MyQuestionListFragment;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.library.Waits;
import cn.sylatec.library.adapter.LoadMoreAdapter;

/** The message centre (/app/fragment/message) the Home bell opens: questions and notices tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

  private Context context;
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // Started before each test and stopped in tearDown.
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  private SingleSupportFragmentActivity open() {
    // The host activity instantiates the fragment named by this extra.
    Intent intent = new Intent(context, SingleSupportFragmentActivity.class)
        .putExtra("KEY_FRAGMENT_CLASS_NAME", MessageFragment.class.getName());
    SingleSupportFragmentActivity activity = Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
    // Idling the looper lets work posted during setup run before the caller inspects the views.
    ShadowLooper.idleMainLooper();
    return activity;
  }

  @Test
  public void twoTabsAndTheNoticesTabListsTheNotices() {
    SingleSupportFragmentActivity activity = open();

    ViewPager pager = activity.findViewById(R.id.view_pager);
    assertEquals(2, pager.getAdapter().getCount());
    // The second page is the notices tab.
    pager.setCurrentItem(1);
    ShadowLooper.idleMainLooper();

    // The notices page lists the first 20 notices and its load-more row.
    android.support.v7.widget.RecyclerView notices = null;
    // The pages live in the child fragment manager of the message fragment, which is the host's
    // first fragment.
    for (android.support.v4.app.Fragment page
        : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
      if (page instanceof NoticeListFragment) {
        // NoticeListFragmentTest.list finds the notices list in that page's view; if no notices
        // page is found, notices stays null and the next assertion fails.
        notices = NoticeListFragmentTest.list(page.getView());
      }
    }
    // 20 notices plus the load-more row give 21 items.
    assertEquals(21, notices.getAdapter().getItemCount());
    // Showing the tabs clears the first-show flag.
    assertFalse(AppPreferences.isMessageTabFirstShow(context));
  }

  /** The ask tab asks for the questions in status 1, 3 or 4 (a comma list); the user's two waiting ones are drawn. */
  @Test
  public void theAskTabDrawsTheUsersWaitingQuestions() throws Exception {
    standIn.signIn(context, "demo", "demo1234");
    SingleSupportFragmentActivity activity = open();
    // The first child fragment is the ask tab's question list.
    RecyclerView list = ((MyQuestionListFragment) activity.getSupportFragmentManager().getFragments().get(0)
        .getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.recycler_view);
    List<View> questions = new ArrayList<>();
    // Polls until at least one row with a content view is drawn; the list is cleared on every poll
    // so rows from earlier polls are not counted twice.
    assertTrue(Waits.until(() -> {
      questions.clear();
      for (View row : ScreenTaps.drawnRows(list)) {
        if (row.findViewById(R.id.tv_content) != null) {
          questions.add(row);
        }
      }
      return questions.size() > 0;
    }));
    // Exactly two question rows are drawn, and the first shows the expected doctor name.
    assertEquals(2, questions.size());
    assertEquals("李医生", ((TextView) questions.get(0).findViewById(R.id.tv_name)).getText().toString());
  }

  /** A question whose last reply carries no text (a picture) draws its row with an empty text. */
  @Test
  public void aLastReplyWithoutTextDrawsItsRow() throws Exception {
    standIn.signIn(context, "demo", "demo1234");
    SingleSupportFragmentActivity activity = open();
    RecyclerView list = ((MyQuestionListFragment) activity.getSupportFragmentManager().getFragments().get(0)
        .getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.recycler_view);
    // Waits for the first question rows so that the initial load has landed before the data is
    // replaced.
    assertTrue(Waits.until(() -> ScreenTaps.drawnRows(list).stream().anyMatch(r -> r.findViewById(R.id.tv_content) != null)));
    // A question whose last reply bean has no fields set.
    UserAskQuestionListBean question = new UserAskQuestionListBean();
    question.last_reply_dialog_out = new LastDialogOutBean();
    ((LoadMoreAdapter) list.getAdapter()).setData(false, Collections.singletonList(question));
    // Idling lets the adapter rebind the row.
    ShadowLooper.idleMainLooper();

    View row = ScreenTaps.drawnRows(list).get(0);
    // The missing reply text is drawn as empty text.
    assertEquals("", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
  }
}
