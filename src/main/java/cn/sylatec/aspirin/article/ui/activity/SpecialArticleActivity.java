/*
 * Shows one special topic as a detail header above a paged list of its articles, with a share
 * action. A missing or non-positive "id" extra finishes the activity before the adapter is built.
 * Loading has two steps. onCreate requests the topic detail, and showSpecialArticle stores it,
 * adds it as the first item and only then requests article page 1. Later pages come from the
 * load-more callback. Sharing builds its title, image and link from the stored detail, and a
 * successful share reports its channel through the presenter.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.presenter.impl.ArticleDetailPresenter;
import cn.sylatec.aspirin.article.ui.adapter.ArticleAdapter;
import cn.sylatec.aspirin.article.ui.adapter.SpecialArticleAdapter;
import cn.sylatec.aspirin.article.ui.callback.SpecialArticleView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.share.ShareChannel;

public class SpecialArticleActivity extends BaseSupportActivity implements SpecialArticleView, LoadMoreAdapter.LoadMoreCallback {
    private LoadMoreAdapter adapter;
    private ArticleDetailPresenter presenter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;

    /**
     * This field is set only by showSpecialArticle with non-null data. Until then it is null, and
     * the share code falls back to default values.
     */
    private SpecialArticleDetailBean specialDetail;
    private int specialId;

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        bindViews();

        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.special_article_title));
        titleBar.setDisplayRight(false);
        readIntent();

        // Created before the id check, so it exists even when the screen finishes straight away.
        presenter = new ArticleDetailPresenter(context, this);

        if (specialId > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new LoadMoreAdapter();
            // The detail bean renders as the header row and each ArticleBean as an article row in
            // the same list.
            adapter.register(SpecialArticleDetailBean.class, new SpecialArticleAdapter());
            adapter.register(ArticleBean.class, new ArticleAdapter());
            recyclerView.setAdapter(adapter);

            adapter.setOnLoadMoreListener(recyclerView, this);

            presenter.loadSpecialArticle(specialId);
        } else {
            finish();
        }
    }

    private void readIntent() {
        if (getIntent().getExtras() != null) {
            specialId = getIntent().getIntExtra("id", 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item returns true, but only the share item opens the dialog.
        if (item.getItemId() == R.id.menu_share) {
            String title, imageUrl, targetUrl;

            // Before the detail loads, the title uses an empty name, the image is fixed and the
            // link is formatted with id 0.
            if (specialDetail != null) {
                title = getString(R.string.article_special_share_title, specialDetail.name);
                imageUrl = specialDetail.cover_small;
                targetUrl = getString(R.string.article_special_share_url, specialDetail.id) + "?source=Android";
            } else {
                title = getString(R.string.article_special_share_title, "");
                imageUrl = "http://assets.example/app/drugs2/img/108.png?t=1450764774000";
                targetUrl = getString(R.string.article_special_share_url, 0) + "?source=Android";
            }

            ShareDialog2 dialog = ShareDialog2.newWebpage(title, targetUrl, imageUrl, "分享自 示例应用");
            dialog.setShareHandler(shareListener);
            dialog.showDialog(getSupportFragmentManager(), "SpecialArticleActivity");
        }

        return true;
    }

    /**
     * The superclass callback runs first, followed by a tracking event and a feedback call for the
     * channel.
     */
    private ShareListener shareListener = new ShareListener(this) {

        @Override public void onShareSuccess(ShareChannel channel) {
            super.onShareSuccess(channel);
            EventTracker.logSimpleEvent(context, "app_p_v5_health_special_details", "app_e_v5_special_detail_share");
            String name = specialDetail != null ? specialDetail.name : "";
            // Each listed channel sends its own code from 1 to 5 with an empty name if the detail
            // is missing, and any other channel only logs the event.
            switch (channel) {
                case SINAWEIBO:
                    presenter.submitFeedback(specialId, name, 1);
                    break;
                case WECHAT:
                    presenter.submitFeedback(specialId, name, 2);
                    break;
                case WECHATMOMENT:
                    presenter.submitFeedback(specialId, name, 3);
                    break;
                case QZONE:
                    presenter.submitFeedback(specialId, name, 4);
                    break;
                case QQ:
                    presenter.submitFeedback(specialId, name, 5);
                    break;
            }
        }
    };

    @Override public void showSpecialArticle(SpecialArticleDetailBean data) {
        if (data != null) {
            specialDetail = data;
            // Adding the detail before page 1 is requested puts it above the articles.
            adapter.addItem(data);
            loadFirstPage();
        } else {
            // When no detail arrives, no article page is requested and setData(false, null) is the
            // only update.
            adapter.setData(false, null);
        }
    }

    private void loadFirstPage() {
        adapter.setPage(1);
        presenter.loadArticles(false, adapter.getPage(), specialId);
    }

    @Override
    public void onLoadMore() {
        // Later pages are fetched only while the adapter reports more, with load-more true.
        if (adapter.hasMore()) {
            presenter.loadArticles(true, adapter.nextPage(), specialId);
        }
    }

    @Override
    public void showArticleList(boolean loadmore, CommonItemArray<ArticleBean> data) {
        if (data != null) {
            adapter.setTotal(data.getTotalRecords());
            adapter.setData(loadmore, data.getItems());
        } else {
            adapter.setData(loadmore, null);
        }
    }
}
