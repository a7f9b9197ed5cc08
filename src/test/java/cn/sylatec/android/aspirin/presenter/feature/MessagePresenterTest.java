package cn.sylatec.android.aspirin.presenter.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import java.util.List;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.ui.contract.MessageListView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.bean.common.TinyBean;

/** The notices list (NoticeListFragment, RecommendActivitiesActivity) through MessagePresenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessagePresenterTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;
  private final List<CommonItemArray<MessageBean>> lists = new ArrayList<>();
  private final List<CommonItemArray<TinyBean>> tinies = new ArrayList<>();
  private MessagePresenter presenter;

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
    presenter = new MessagePresenter(context, new MessageListView() {
      @Override public void showTinyList(CommonItemArray<TinyBean> data) {
        tinies.add(data);
      }

      @Override public void showMessageList(boolean cleared, CommonItemArray<MessageBean> data) {
        lists.add(data);
      }

      @Override public void showToastMessage(String message) {
      }
    });
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  private CommonItemArray<MessageBean> load(int page) {
    presenter.loadSystemMessages(page == 1, page);
    ShadowLooper.idleMainLooper();
    return lists.get(lists.size() - 1);
  }

  @Test
  public void noticesComePagedAndOpeningOneMarksItRead() {
    CommonItemArray<MessageBean> first = load(1);
    assertEquals(20, first.getItems().size());
    assertEquals(5, load(2).getItems().size());
    MessageBean message = first.getItems().get(0);
    assertEquals(0, message.status);

    presenter.loadTinyListById(message.id, 1);
    ShadowLooper.idleMainLooper();

    assertTrue(tinies.get(0).hasData());
    assertEquals(1, load(1).getItems().get(0).status);
  }

  @Test
  public void aPageBeyondTheEndAndAnUnknownMessageGiveNothing() {
    assertNull(load(3));
    presenter.loadTinyListById(999999, 1);
    ShadowLooper.idleMainLooper();
    assertFalse(tinies.get(0).hasData());
  }

  @Test
  public void activityMessagesUseTheirOwnList() {
    presenter.loadReplyMessages(true, 1);
    ShadowLooper.idleMainLooper();
    assertTrue(lists.get(0).hasData());
  }
}
