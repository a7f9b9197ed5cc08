/*
 * Shows the paged system notice list with pull-to-refresh and renders each MessageBean through one
 * of two delegates chosen by its type. onActivityCreated builds the presenter and adapter and
 * loads page 1, and the presenter reports back through showMessageList and showTinyList. A tap, or
 * a confirmed long-press, sends a request by message id, and showTinyList then reloads page 1. On
 * each fresh load the newest notice id is compared with the stored one; a change posts a
 * ModeConfig event and stores the new id.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.MessagePresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.activity.RecommendActivitiesActivity;
import cn.sylatec.android.aspirin.ui.contract.MessageListView;
import cn.sylatec.android.aspirin.ui.adapter.ActivityMessageDelegate;
import cn.sylatec.android.aspirin.ui.adapter.MessageDelegate;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.model.ModeConfig;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知列表
 */
public class NoticeListFragment extends BaseToolbarFragment
    implements ActivityMessageDelegate.ActivityMessageListener,
    MessageDelegate.MessageActionListener, MessageListView,
    LoadMoreAdapter.LoadMoreCallback {

  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;
  private MessagePresenter presenter;
  private LoadMoreAdapter adapter;

  public static NoticeListFragment newInstance() {
    return new NoticeListFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.app_fragment_notice_list, container, false);
    recyclerView = view.findViewById(R.id.recycler_view);
    refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    refreshLayout.setColorSchemeResources(R.color.colorPrimary);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The presenter gets this fragment as its view, so results return through the callbacks below.
    presenter = new MessagePresenter(getContext(), this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    adapter = new LoadMoreAdapter();

    // Activity messages (type 6) use their own item layout
    adapter.registerMany(MessageBean.class)
        .to(new ActivityMessageDelegate(this),
            new MessageDelegate(this))
        .withClassLinker((position, item) -> ((MessageBean) item).type == 6 ? ActivityMessageDelegate.class : MessageDelegate.class);
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(() -> refreshData());
    adapter.setOnLoadMoreListener(recyclerView, this);
    // The first load runs only after the adapter and listeners exist, since refreshData resets the
    // adapter's page.
    refreshData();
  }

  private void refreshData() {
    // The page is reset to 1 and loaded with loadMore false; that result also stops the refresh
    // spinner in showMessageList.
    adapter.setPage(1);
    requestNotices(false, adapter.getPage());
  }

  @Override public void onLoadMore() {
    // No request is made once hasMore() is false.
    if (adapter.hasMore()) {
      requestNotices(true, adapter.nextPage());
    }
  }

  private void requestNotices(boolean loadMore, int page) {
    presenter.loadSystemMessages(loadMore, page);
  }

  @Override public void showMessageList(boolean loadMore, CommonItemArray<MessageBean> itemArray) {
    // Only fresh loads stop the spinner and check the newest id; appended pages leave both alone.
    if (!loadMore) {
      refreshLayout.setRefreshing(false);
      if (itemArray != null && itemArray.hasData()) {
        // The first item is taken as the newest notice.
        saveLastReadId(String.valueOf(itemArray.getFirstItem().id));
      }
    }
    if (itemArray != null) {
      // Unlike the feed list, the total here comes from the response's record count on every page.
      adapter.setTotal(itemArray.getTotalRecords());
      adapter.setData(loadMore, itemArray.getItems());
    } else {
      adapter.setData(loadMore, null);
    }
  }

  @Override public void showTinyList(CommonItemArray<TinyBean> itemArray) {
    // Any tiny-list result, from a tap or a long-press, reloads page 1; the payload itself is
    // ignored.
    refreshData();
  }

  /**
   * Opens the activities screen, logs a stat event, then reloads page 1.
   */
  @Override public void onActivityMessageClick() {
    RecommendActivitiesActivity.start(context);
    StatEvents.onEvent(context, "event_message_notice_list_click");
    refreshData();
  }

  @Override public void onMessageClick(MessageBean bean) {
    presenter.loadTinyList(bean.id);
  }

  @Override public void onMessageLongClick(MessageBean bean) {
    // The request runs only from the dialog's confirm callback; the id and 10 are passed to the
    // presenter as they are.
    DialogUtils.showTipDialog(context, getString(R.string.delete_content_no_recover),
        () -> presenter.loadTinyListById(bean.id, 10));
  }

  private void saveLastReadId(String id) {
    // The check uses startsWith, not equals. If the stored id is "123" and the new id is "12",
    // "123".startsWith("12") is true, so nothing is posted. If the stored id is "12" and the new
    // id is "123", the check is false and the event is posted.
    if (!(AppPreferences.getNoticeListId(context).startsWith(id))) {
      ModeConfig modeConfig = new ModeConfig();
      // HomeFragment's ModeConfig handler acts only on status 0, so it ignores this event.
      modeConfig.status = -1;
      modeConfig.mode = 1;
      EventBus.getDefault().post(modeConfig);
      // The id is stored after posting, so a later fresh load with the same newest id posts
      // nothing.
      AppPreferences.saveNoticeListId(context, id);
    }
  }

}
