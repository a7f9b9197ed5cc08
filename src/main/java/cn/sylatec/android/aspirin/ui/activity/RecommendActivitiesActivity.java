/*
 * Lists activity messages in a paged RecyclerView. onCreate wires a LoadMoreAdapter that renders
 * MessageBean rows through MessageDelegate, registers this activity as the load-more callback and
 * requests page 1. The MessagePresenter answers through showMessageList, passing along whether the
 * result is a follow-up page. Tapping a message asks the presenter for its tiny list, but
 * showTinyList ignores the result.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.MessagePresenter;
import cn.sylatec.android.aspirin.ui.adapter.MessageDelegate;
import cn.sylatec.android.aspirin.ui.contract.MessageListView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class RecommendActivitiesActivity extends BaseSupportActivity
        implements MessageDelegate.MessageActionListener, MessageListView, LoadMoreAdapter.LoadMoreCallback {

    private LoadMoreAdapter adapter;
    private RecyclerView recyclerView;
    private MessagePresenter presenter;
    private Toolbar toolbar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_act_rcmd_act);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_act);
        setupToolbar(toolbar);
        titleBar.setLeftTitle("活动消息");
        presenter = new MessagePresenter(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();
        // MessageBean rows are drawn by MessageDelegate, which reports taps back to this activity
        // as its action listener.
        adapter.register(MessageBean.class, new MessageDelegate(this));
        recyclerView.setAdapter(adapter);
        // Hooks this activity's onLoadMore to the adapter for the bound RecyclerView.
        adapter.bindLoadMore(recyclerView, this);
        loadFirstPage();
    }

    /**
     * Launches this screen with no extras; it needs none because it always loads from page 1.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RecommendActivitiesActivity.class));
    }

    @Override
    public void onMessageClick(MessageBean messageBean) {
        presenter.loadTinyList(messageBean.id);
    }

    @Override
    public void onMessageLongClick(MessageBean messageBean) {

    }

    private void loadFirstPage() {
        // Resets the adapter to page 1 before the first request, and passes false so the result is
        // treated as a first page.
        adapter.setPage(1);
        presenter.loadReplyMessages(false, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // The next page is requested only while the adapter reports more; true marks the result as
        // a follow-up page.
        if (adapter.hasMore()) {
            presenter.loadReplyMessages(true, adapter.nextPage());
        }
    }

    @Override
    public void showMessageList(boolean more, CommonItemArray<MessageBean> array) {
        if (array != null) {
            // The total record count is stored on the adapter before the items are handed over.
            adapter.setTotal(array.getTotalRecords());
            adapter.setData(more, array.getItems());
        } else {
            // A null array still reaches the adapter as null items, so it learns that the load
            // returned nothing.
            adapter.setData(more, null);
        }
    }

    @Override
    public void showTinyList(CommonItemArray<TinyBean> tinyArray) {

    }
}
