package cn.sylatec.android.aspirin.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.UserInfoCollectionBean;
import cn.sylatec.sso.v2.util.SsoHelper;

/** First-run collection (/app/user/info/collection) and "my identity" (…/interest/change) through their presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoCollectionPresenterTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;
  /**
   * Holds strings for the state callbacks and beans for the data callbacks, in the order they
   * arrived.
   */
  private final List<Object> events = new ArrayList<>();
  /**
   * Set by setPresenter, so the test can check that the constructor registered the presenter with
   * its view.
   */
  private UserInfoContract.UserInfoPresenter bound;

  private final UserInfoContract.UserInfoView view = new UserInfoContract.UserInfoView() {
    @Override public void onSubmitSuccess(TinyBean bean) {
      events.add(bean);
    }

    @Override public void showInterests(UserInfoCollectionBean data) {
      events.add(data);
    }

    @Override public void showLoading() {
      events.add("loading");
    }

    @Override public void hideLoading() {
      events.add("loaded");
    }

    @Override public void showEmpty() {
      events.add("empty");
    }

    @Override public void setPresenter(UserInfoContract.UserInfoPresenter presenter) {
      bound = presenter;
    }

    @Override public void showToastMessage(String message) {
      events.add(message);
    }
  };

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    // Logs out first, so the next test does not start signed in.
    SsoHelper.logout(context);
    standIn.stop();
  }

  @Test
  public void theProfilePrefillsTheChoicesAndAChangedIdentityIsSaved() throws Exception {
    standIn.signIn(context, "demo", "demo1234");
    UserInfoCollectionPresenter presenter = new UserInfoCollectionPresenter(context, view);
    assertSame(presenter, bound);

    presenter.start();
    // Runs the main-thread callbacks that deliver the reply.
    ShadowLooper.idleMainLooper();
    // Expected order: index 0 is loading, index 1 is the data, and index 2 is loaded.
    UserInfoCollectionBean data = (UserInfoCollectionBean) events.get(1);
    assertEquals("loading", events.get(0));
    assertEquals("loaded", events.get(2));
    assertEquals(1, data.personInfoBean.sex);
    assertEquals(1, data.personInfoBean.children_type);
    assertEquals(2, data.userInfoInterestBeans.get(0).id);

    presenter.submitUserInfo(Collections.singletonMap("children_type", "2"));
    ShadowLooper.idleMainLooper();
    // Index 3 comes right after the three events from start(), so the submit's success is the next
    // thing the view hears.
    assertTrue(events.get(3) instanceof TinyBean);

    // Cleared so the second start() again puts its data at index 1.
    events.clear();
    presenter.start();
    ShadowLooper.idleMainLooper();
    // The second load reads back 2, so the change was saved on the server and not only in memory.
    assertEquals(2, ((UserInfoCollectionBean) events.get(1)).personInfoBean.children_type);
  }

  @Test
  public void withoutAnAnswerTheScreenShowsEmpty() throws Exception {
    // Stopped before start(), so the profile request cannot be answered.
    standIn.stop();
    new UserInfoCollectionPresenter(context, view).start();
    // Waits up to 100 rounds of 100 ms, about ten seconds, idling the looper each round so the
    // failure callback can run.
    for (int i = 0; i < 100 && !events.contains("empty"); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
    // empty must be the last thing shown, not followed by data.
    assertEquals("empty", events.get(events.size() - 1));
  }
}
