/*
 * Shows a paged list of articles recommended for the article whose id comes from the "id" extra.
 * If that id is missing or not positive, the activity finishes at once and never creates the
 * presenter or adapter. Otherwise page 1 is requested at the end of onCreate, the adapter's
 * load-more callback asks for later pages, and showFeedArticles hands each result to the adapter.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.presenter.impl.ArticleRecommendPresenter;
import cn.sylatec.aspirin.article.ui.adapter.ArticleAdapter;
import cn.sylatec.aspirin.article.ui.callback.ArticleFeedView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class RecommendArticleActivity extends BaseSupportActivity implements ArticleFeedView, LoadMoreAdapter.LoadMoreCallback {
    private LoadMoreAdapter adapter;
    private ArticleRecommendPresenter presenter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;

    private int articleId;

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        bindViews();

        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.recommend_article_title));
        titleBar.setDisplayRight(false);
        readIntent();

        // An id of 0, from missing extras or a missing "id" extra, or a negative id skips all
        // setup and closes the screen. For example, id 12 loads and id 0 finishes.
        if (articleId > 0) {
            presenter = new ArticleRecommendPresenter(context, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new LoadMoreAdapter();
            adapter.register(ArticleBean.class, new ArticleAdapter());
            recyclerView.setAdapter(adapter);

            adapter.setOnLoadMoreListener(recyclerView, this);

            loadFirstPage();
        } else {
            finish();
        }
    }

    private void readIntent() {
        if (getIntent().getExtras() != null) {
            articleId = getIntent().getIntExtra("id", 0);
        }
    }

    private void loadFirstPage() {
        adapter.setPage(1);
        presenter.loadRecommendArticles(false, articleId, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // The next page is requested only while the adapter reports more, with load-more true to
        // set it apart from page 1.
        if (adapter.hasMore()) {
            presenter.loadRecommendArticles(true, articleId, adapter.nextPage());
        }
    }

    @Override
    public void showFeedArticles(boolean loadmore, CommonItemArray<ArticleBean> data) {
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
