/*
 * Shows an author's profile row followed by that author's paged articles. The id comes from the
 * "id" extra, and if it is positive AuthorPresenter loads the author first. showAuthor stores the
 * author, adds it as the first row and only then requests page 1 of the articles, so articles
 * never load before the author arrives. LoadMoreAdapter draws AuthorBean items with AuthorAdapter
 * and ArticleBean items with ArticleAdapter. The share menu builds its link from the stored
 * author.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.presenter.impl.AuthorPresenter;
import cn.sylatec.aspirin.article.ui.adapter.ArticleAdapter;
import cn.sylatec.aspirin.article.ui.adapter.AuthorAdapter;
import cn.sylatec.aspirin.article.ui.callback.AuthorArticleView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.share.ShareChannel;

/**
 * 作者详情
 */
public class AuthorDetailActivity extends BaseSupportActivity implements
        AuthorArticleView,
        LoadMoreAdapter.LoadMoreCallback {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * Created only when authorId is above 0; otherwise the activity finishes and this stays null.
     */
    private AuthorPresenter presenter;
    private LoadMoreAdapter multiTypeAdapter;

    private int authorId;
    /**
     * Null until showAuthor gets a non-null result, and the share menu does nothing while it is
     * null.
     */
    private AuthorBean author;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        initViews();
        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.author_home_page));
        titleBar.setDisplayRight(false);
        readIntentExtras();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter = new LoadMoreAdapter();
        multiTypeAdapter.register(AuthorBean.class, new AuthorAdapter());
        multiTypeAdapter.register(ArticleBean.class, new ArticleAdapter());
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setOnLoadMoreListener(recyclerView, this);
        if (authorId > 0) {
            presenter = new AuthorPresenter(context, this);
            presenter.loadAuthor(authorId);
        } else {
            finish();
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Called only from showAuthor. It resets paging to 1 and requests a non-appending load.
     */
    private void loadArticles() {
        multiTypeAdapter.setPage(1);
        presenter.loadAuthorArticles(false, multiTypeAdapter.getPage(), authorId);
    }

    /**
     * hasMore uses the total set in showAuthorArticles, so load-more requests begin only after the
     * first page has arrived.
     */
    @Override public void onLoadMore() {
        if (multiTypeAdapter.hasMore()) {
            presenter.loadAuthorArticles(true, multiTypeAdapter.nextPage(), authorId);
        }
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            authorId = getIntent().getIntExtra("id", 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * If any of the author's name, avatar or link is empty, the share falls back to a title with
     * an empty name, article_special_share_url formatted with 0, and the default icon. Otherwise
     * the title uses the name and the URL is built from the author link. In both cases
     * "?source=Android" is appended.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            if (author != null) {
                String authorName = author.author;
                String authorAvatar = author.author_avatar;
                String authorLink = author.author_url;
                String title = "";
                String articleUrl = "";
                if (TextUtils.isEmpty(authorName) || TextUtils.isEmpty(authorAvatar)
                        || TextUtils.isEmpty(authorLink)) {
                    title = getString(R.string.article_author_share_title, "");
                    articleUrl = getString(R.string.article_special_share_url, 0) + "?source=Android";
                    authorAvatar = "http://static.health.example/app/drugs2/img/108.png?t=1450764774000";
                } else {
                    title = getString(R.string.article_author_share_title, authorName);
                    articleUrl = getString(R.string.article_author_share_url, authorLink) + "?source=Android";
                }
                ShareDialog2 dialog = ShareDialog2.newWebpage(
                        title,
                        articleUrl,
                        authorAvatar,
                        "分享自 健康助手");
                dialog.setShareHandler(new ShareListener(this) {
                    @Override
                    public void onShareSuccess(ShareChannel channel) {
                        super.onShareSuccess(channel);
                        EventTracker.logSimpleEvent(context, "app_p_v5_article_author_list",
                                "app_e_v5_author_home_share");
                    }
                });
                dialog.show(getSupportFragmentManager(), "DialogShareFragment");
            }
        }
        return true;
    }

    /**
     * A null result passes null data and keeps the earlier total.
     */
    @Override
    public void showAuthorArticles(boolean append, CommonItemArray<ArticleBean> result) {
        if (result != null) {
            multiTypeAdapter.setTotal(result.getTotalRecords());
            multiTypeAdapter.setData(append, result.getItems());
        } else {
            multiTypeAdapter.setData(append, null);
        }
    }

    /**
     * A null result leaves the list without a header and starts no article load. Each non-null
     * call adds another header row and restarts paging from page 1.
     */
    @Override
    public void showAuthor(AuthorBean result) {
        if (result != null) {
            author = result;
            multiTypeAdapter.addItem(result);
            loadArticles();
        }
    }
}
