/*
 * Lists articles for one topic, taken from the id, name and type extras, with the topic name as
 * the first row. LoadMoreAdapter draws String items with TopicAdapter and ArticleBean items with
 * ArticleAdapter. ArticleSearchPresenter loads pages by topic name and type and returns them
 * through showArticlePage. The share menu builds a type-specific URL from the URL-encoded topic
 * name.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.presenter.impl.ArticleSearchPresenter;
import cn.sylatec.aspirin.article.ui.adapter.ArticleAdapter;
import cn.sylatec.aspirin.article.ui.adapter.TopicAdapter;
import cn.sylatec.aspirin.article.ui.callback.ArticleListView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 主题文章
 */
public class ArticleTopicActivity extends BaseSupportActivity implements
        ArticleListView,
        LoadMoreAdapter.LoadMoreCallback {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * All three stay 0 or null without extras. onCreate finishes unless the name is non-empty and
     * both id and type are above 0. topicId is only checked here and is not sent with any request.
     */
    private int topicId;
    private String topicName;
    private int topicType;

    private ArticleSearchPresenter presenter;
    private LoadMoreAdapter multiTypeAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        initViews();
        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.article_topic_title));
        titleBar.setDisplayRight(false);
        readIntentExtras();

        presenter = new ArticleSearchPresenter(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter = new LoadMoreAdapter();
        multiTypeAdapter.register(String.class, new TopicAdapter());
        multiTypeAdapter.register(ArticleBean.class, new ArticleAdapter());
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setOnLoadMoreListener(recyclerView, this);
        // The name is added as the header row before the check below, so it may be null when the
        // activity is about to finish.
        multiTypeAdapter.addItem(topicName);
        if (!TextUtils.isEmpty(topicName) && topicType > 0 && topicId > 0) {
            loadTopicArticles();
        } else {
            finish();
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            topicId = getIntent().getIntExtra("id", 0);
            topicName = getIntent().getStringExtra("name");
            topicType = getIntent().getIntExtra("type", 0);
        }
    }

    /**
     * Resets paging to 1 and asks for a non-appending load, so the result replaces the list data.
     */
    private void loadTopicArticles() {
        multiTypeAdapter.setPage(1);
        presenter.loadSearchArticles(false, multiTypeAdapter.getPage(), topicName, topicType);
    }

    /**
     * hasMore depends on the total stored by showArticlePage, so no further page is requested
     * before a first result has arrived.
     */
    @Override
    public void onLoadMore() {
        if (multiTypeAdapter.hasMore()) {
            presenter.loadSearchArticles(true, multiTypeAdapter.nextPage(), topicName, topicType);
        }
    }

    /**
     * A null result still calls setData with null and leaves the stored total unchanged.
     */
    @Override
    public void showArticlePage(boolean append, CommonItemArray<ArticleBean> result) {
        if (result != null) {
            multiTypeAdapter.setTotal(result.getTotalRecords());
            multiTypeAdapter.setData(append, result.getItems());
        } else {
            multiTypeAdapter.setData(append, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Java always supports UTF-8, so the catch keeps the raw name only as a formality. URLEncoder
     * turns "sleep tips" into "sleep+tips". A topicType outside 1 to 4 leaves the URL empty. Every
     * menu item returns true, so all of them are consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            String encodedTagName;
            try {
                encodedTagName = URLEncoder.encode(topicName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedTagName = topicName;
            }
            String articleUrl = "";
            switch (topicType) {
                case 1:
                    articleUrl = getString(R.string.article_topic_share_type1_url, encodedTagName);
                    break;
                case 2:
                    articleUrl = getString(R.string.article_topic_share_type2_url, encodedTagName);
                    break;
                case 3:
                    articleUrl = getString(R.string.article_topic_share_type3_url, encodedTagName);
                    break;
                case 4:
                    articleUrl = getString(R.string.article_topic_share_type4_url, encodedTagName);
                    break;
            }
            String title = getString(R.string.article_topic_share_title, topicName);
            ShareDialog2 dialog = ShareDialog2.newWebpage(
                    title,
                    articleUrl,
                    "http://static.health.example/app/drugs2/img/108.png?t=1450764774000",
                    "@健康助手");
            dialog.show(getSupportFragmentManager(), "DialogShareFragment");
        }
        return true;
    }
}
