/*
 * Runs MainActivity with the real application against one StandInServer shared by the whole class.
 * start() builds the screen and pumps the main looper until the home feed inside the view pager
 * has rows, so most tests begin from loaded data. Fragments are found by their class simple name
 * used as tag, and the screens the app opens are read from the application shadow's
 * started-activity queue. Storage permission is granted before every test. The last test fills the
 * shared thread pool so it can close the screen before its start-up work runs.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.fragment.HomeFragment;
import cn.sylatec.android.aspirin.ui.fragment.MeFragment;
import cn.sylatec.aspirin.article.ui.activity.ArticleDetailActivity;
import cn.sylatec.aspirin.askdoctor.home.AskDoctorHomeFragment;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CommonItemData;
import cn.sylatec.aspirin.bean.feed.BizIndexBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.util.GsonUtil;
import cn.sylatec.aspirin.util.SharePrefs;
import cn.sylatec.aspirin.util.ThreadPools;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.aspirin.widget.FeedArticleView;
import cn.sylatec.standin.StandInServer;

import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

/** The main screen as the app opens it, with the stand-in server behind the real Application. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private static StandInServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    // The value start() returns is published as the "aspirin.server" system property. The
    // @AfterClass method clears it before shutting the server down.
    System.setProperty("aspirin.server", server.start());
  }

  @AfterClass
  public static void stopServer() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  @Before
  public void grantStorage() {
    // The user's answer to the storage prompt that every screen asks on resume.
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  private static MainActivity start() throws InterruptedException {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Polls at most 30 times, 100 ms apart, which is about three seconds. It stops at the first
    // positive feedCount and otherwise returns anyway, leaving the test's asserts to fail.
    for (int i = 0; i < 30 && feedCount(activity) <= 0; i++) {
      Thread.sleep(100);
      // The sleep gives background replies time to arrive. Idling the main looper then runs
      // whatever they posted to it.
      ShadowLooper.idleMainLooper();
    }
    return activity;
  }

  private static int feedCount(MainActivity activity) {
    View pager = activity.findViewById(R.id.alb_view_pager);
    // The list is looked up inside the view pager only, so a recycler_view elsewhere on the screen
    // is not counted.
    RecyclerView feed = pager == null ? null : (RecyclerView) pager.findViewById(R.id.recycler_view);
    // Returns -1 for "no list or adapter yet" and 0 for an empty list. start keeps waiting on
    // both.
    return feed == null || feed.getAdapter() == null ? -1 : feed.getAdapter().getItemCount();
  }

  private static Fragment shown(MainActivity activity, Class<?> type) {
    // Returns null if no fragment was added under that tag, and the callers' isVisible or isHidden
    // call would then throw.
    return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
  }

  @Test
  public void homeTabShowsTheHeadAndTheFeedFromTheServer() throws Exception {
    MainActivity activity = start();

    assertTrue(shown(activity, HomeFragment.class).isVisible());
    // action_layout is the list of entries in the home head. A non-empty adapter means the head
    // data arrived.
    RecyclerView actions = activity.findViewById(R.id.action_layout);
    assertTrue(actions.getAdapter().getItemCount() > 0);
    assertTrue(feedCount(activity) > 1);
    // The injected UserService fetched the feature switches before the head loaded.
    assertFalse(AppPreferences.getFeatureControlInfo(activity).isDefaultBean());
  }

  @Test
  public void aReloadedConfigRebuildsTheTabsFromItsSections() throws Exception {
    MainActivity activity = start();
    // Reads back the home config the screen stored as JSON under "home_config", with "" as the
    // default when nothing is stored.
    BizIndexBean config = GsonUtil.fromJson((String) SharePrefs.get(activity, "home_config", ""), BizIndexBean.class);
    // Dropping the first section group should leave three tabs, with the first title coming from
    // the group that was second.
    config.ask_index_feed_section_group_list.remove(0);
    // Wraps the edited config in the same data.items envelope that showBizIndex takes.
    CommonItemArray<BizIndexBean> reloaded = new CommonItemArray<>();
    reloaded.data = new CommonItemData<>();
    reloaded.data.items = new ArrayList<>();
    reloaded.data.items.add(config);

    ((HomeFragment) shown(activity, HomeFragment.class)).showBizIndex(reloaded);

    SlidingTabLayout tabs = activity.findViewById(R.id.alb_sliding_tab_layout);
    assertEquals(3, tabs.getTabCount());
    assertEquals("内科", tabs.getTitleView(0).getText().toString());
  }

  @Test
  public void centreButtonOpensTheAskDoctorEntry() throws Exception {
    CoreTestSupport.routes();
    MainActivity activity = start();

    activity.findViewById(R.id.circle_layout).performClick();

    // A one-element array lets the lambda hand back the intent it found.
    Intent[] host = new Intent[1];
    CoreTestSupport.waitFor(() -> {
      ShadowLooper.idleMainLooper();
      // Each poll idles the main looper first, so work the click posted runs before the next
      // started activity is read.
      host[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      return host[0] != null;
    });
    assertEquals(SingleSupportFragmentActivity.class.getName(), host[0].getComponent().getClassName());
    // The entry is hosted by SingleSupportFragmentActivity, and the fragment to show is named in
    // the KEY_FRAGMENT_CLASS_NAME extra.
    assertEquals(AskDoctorHomeFragment.class.getName(), host[0].getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
  }

  @Test
  public void mineTabReplacesHomeAndBackTwiceExits() throws Exception {
    MainActivity activity = start();

    activity.findViewById(R.id.mine_layout).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(shown(activity, MeFragment.class).isVisible());
    // Home must be hidden, not removed: isHidden would throw on a null fragment.
    assertTrue(shown(activity, HomeFragment.class).isHidden());
    // Nobody is signed in here, so Mine shows its signed-out layout.
    assertNotNull(activity.findViewById(R.id.rl_me_unLogin));

    // The first back press only shows the toast. The second one finishes the screen.
    activity.onBackPressed();
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  /** A signed-in user who agreed to the terms opens Mine without being asked for them again. */
  @Test
  public void mineTabAsksNoTermsOfAUserWhoAgreed() throws Exception {
    // The sign-in happens before the screen starts, so Mine loads as this user.
    CoreTestSupport.signIn(server);
    MainActivity activity = start();

    activity.findViewById(R.id.mine_layout).performClick();
    ShadowLooper.idleMainLooper();
    TextView name = activity.findViewById(R.id.tv_me_username);
    // Waits for the signed-in user's name, which arrives after the Mine tab loads.
    CoreTestSupport.waitFor(() -> "演示用户".equals(name.getText().toString()));
    // Nothing was started for a result, so no terms screen was asked for.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void theFirstArticleRowIsDrawnAndOpensItsArticle() throws Exception {
    CoreTestSupport.routes();
    MainActivity activity = start();
    RecyclerView feed = (RecyclerView) activity.findViewById(R.id.alb_view_pager).findViewById(R.id.recycler_view);
    // Drawn on a phone-sized screen, as the user sees the feed.
    feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    feed.layout(0, 0, 720, 1280);
    FeedArticleView row = null;
    // Stops at the first FeedArticleView and skips rows of any other type.
    for (int i = 0; i < feed.getChildCount() && row == null; i++) {
      if (feed.getChildAt(i) instanceof FeedArticleView) {
        row = (FeedArticleView) feed.getChildAt(i);
      }
    }
    assertNotNull(row);
    assertTrue(((TextView) row.findViewById(R.id.title)).getText().length() > 0);

    row.performClick();
    Intent[] opened = new Intent[1];
    CoreTestSupport.waitFor(() -> {
      opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      return opened[0] != null;
    });
    assertEquals(ArticleDetailActivity.class.getName(), opened[0].getComponent().getClassName());
    // getIntExtra defaults to 0, so a positive value proves a real article id was passed.
    assertTrue(opened[0].getIntExtra("articleId", 0) > 0);
  }

  /** A main screen closed before its start-up work reaches the event bus is left off the bus. */
  @Test
  public void aScreenClosedBeforeItsStartUpWorkEndsStaysOffTheEventBus() throws Exception {
    // Two waiting tasks hold the shared pool's threads, so the screen's start-up work queues.
    ExecutorService pool = ThreadPools.getSharedExecutor();
    // holding reaches zero only once both blocking tasks have started on pool threads. Each task
    // then waits on its own gate.
    CountDownLatch holding = new CountDownLatch(2);
    CountDownLatch first = new CountDownLatch(1);
    CountDownLatch second = new CountDownLatch(1);
    for (CountDownLatch gate : new CountDownLatch[] {first, second}) {
      pool.execute(() -> {
        holding.countDown();
        try {
          gate.await();
        } catch (InterruptedException ignored) {
        }
      });
    }
    // Waiting here means those threads are busy before the screen is built, so its start-up work
    // queues behind them.
    holding.await();
    ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
    // The screen is destroyed while its start-up work still sits in the queue.
    screen.pause().stop().destroy();
    // This empty task is queued after the start-up work, so once it is done the work ahead of it
    // has run.
    Future<?> after = pool.submit(() -> { });

    // One thread runs the queued start-up work and then the task queued after it.
    first.countDown();
    // Idles the main looper while waiting, so anything the start-up work posts to the main thread
    // runs too.
    while (!after.isDone()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    // Releases the second holding thread so the pool is free for later tests.
    second.countDown();
    ShadowLooper.idleMainLooper();
    assertFalse(EventBus.getDefault().isRegistered(screen.get()));
  }
}
