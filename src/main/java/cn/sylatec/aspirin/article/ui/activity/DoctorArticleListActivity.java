/*
 * Shows a paged list of articles for the id from the "id" extra, under a fixed doctor-column
 * title. onCreate binds views, reads the intent and creates the presenter before initViews runs,
 * because initViews ends by requesting page 1 through that presenter. Later pages are requested
 * from the adapter's load-more callback, and each result returns to the adapter through
 * onBooleanResult.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.presenter.impl.ArticleFeedPresenter;
import cn.sylatec.aspirin.article.ui.adapter.ArticleAdapter;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class DoctorArticleListActivity extends BaseSupportActivity implements ListDataView<CommonItemArray<ArticleBean>>, LoadMoreAdapter.LoadMoreCallback {
    private LoadMoreAdapter adapter;
    private ArticleFeedPresenter presenter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;

    /**
     * Stays 0 when the intent has no extras and is passed to the presenter as it is.
     */
    private int articleId = 0;

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        bindViews();
        readIntent();

        presenter = new ArticleFeedPresenter(context, this);
        initViews();
    }

    private void initViews() {
        setupToolbar(toolbar);
        titleBar.setLeftTitle("医生专栏");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();
        adapter.register(ArticleBean.class, new ArticleAdapter());
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(recyclerView, this);

        loadFirstPage();
    }

    private void readIntent() {
        if (getIntent().getExtras() != null) {
            articleId = getIntent().getIntExtra("id", 0);
        }
    }

    /**
     * Page 1 is requested with load-more false; later pages pass true from onLoadMore.
     */
    private void loadFirstPage() {
        adapter.setPage(1);
        requestArticles(false, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // The next page is requested only while the adapter reports more, and nextPage supplies
        // its number.
        if (adapter.hasMore()) {
            requestArticles(true, adapter.nextPage());
        }
    }

    private void requestArticles(boolean loadmore, int page) {
        presenter.loadFeedArticles(loadmore, articleId, page);
    }

    @Override
    public void onBooleanResult(boolean loadmore, CommonItemArray<ArticleBean> data) {
        // The total is set before the items, and a null result still reaches setData with null
        // items.
        if (data != null) {
            adapter.setTotal(data.getTotalRecords());
            adapter.setData(loadmore, data.getItems());
        } else {
            adapter.setData(loadmore, null);
        }
    }
}
