/*
 * Shows a paged, pull-to-refresh list of health bags and opens the detail screen when one is
 * tapped. reload resets the adapter to page 1, and onLoadMore asks for the adapter's next page
 * while it reports more. Both send their requests through HealthBagPresenter. onBooleanResult
 * hands each answer to the adapter's setData together with the load-more flag. The "id" extra, 0
 * when absent, goes with every page request.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.healthbag;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.HealthBagPresenter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.HealthBagAdapter;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

/**
 * 健康包列表
 *
 */

public class HealthBagListActivity extends BaseSupportActivity
    implements ListDataView<CommonItemArray<HealthBagBean>>, LoadMoreAdapter.LoadMoreCallback {

  private Toolbar toolbar;
  private SwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private LoadMoreAdapter listAdapter;
  private HealthBagPresenter healthBagPresenter;

  private int healthBagId = 0;

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    recyclerView = (RecyclerView) findViewById(R.id.rv_faq_list_new);
  }

  private void initTitle() {
    titleBar.setLeftTitle(context.getString(R.string.index_faq_tips));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_health_bag_list);
    initViews();
    initToolbar(toolbar);
    initTitle();
    // Must run before the first reload, because every page request carries healthBagId.
    readIntent();
    healthBagPresenter = new HealthBagPresenter(context);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    listAdapter = new LoadMoreAdapter();
    listAdapter.register(HealthBagBean.class, new HealthBagAdapter(new HealthBagAdapter.OnHealthBagClickListener() {
      @Override public void onHealthBagClick(HealthBagBean bean) {
        // Passes the tapped bean's id as "id", the extra that the detail screen reads.
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
            .build("/askdoctor/health/bag/detail")
            .withInt("id", bean.id)
            .navigation();
      }
    }));
    recyclerView.setAdapter(listAdapter);
    refreshLayout.setOnRefreshListener(() -> reload());
    listAdapter.setOnLoadMoreListener(recyclerView, this);
    reload();
  }

  private void readIntent() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      healthBagId = getIntent().getIntExtra("id", 0);
    }
  }

  private void reload() {
    // Paging starts at 1, so a refresh always asks for the first page again.
    listAdapter.setPage(1);
    requestPage(false, listAdapter.getPage());
  }

  @Override public void onLoadMore() {
    if (listAdapter.hasMore()) {
      // No request is sent once hasMore is false.
      requestPage(true, listAdapter.nextPage());
    }
  }

  private void requestPage(final boolean isLoadMore, int page) {
    healthBagPresenter.loadHealthBags(this, isLoadMore, healthBagId, page);
  }

  @Override public void onBooleanResult(boolean isLoadingMore, CommonItemArray<HealthBagBean> result) {
    // Only a refresh result stops the swipe spinner; load-more results leave it as it is.
    if (!isLoadingMore) {
      refreshLayout.setRefreshing(false);
    }
    // The total record count is updated only from a non-null result. A null result still reaches
    // setData, with null items and the same flag.
    if (result != null) {
      listAdapter.setTotal(result.getTotalRecords());
      listAdapter.setData(isLoadingMore, result.getItems());
    } else {
      listAdapter.setData(isLoadingMore, null);
    }
  }
}
