/*
 * Shows the articles of one special topic under a header with the topic picture and summary.
 * onCreate initializes the share SDK and reads from the intent the topic id, an article id to pin
 * first, the summary and the picture URL. initViews then builds the views and adapter and sends
 * two independent requests: one page of articles and the topic info. Both go through
 * RequestManager with listeners built with this activity; updateViews is package-private like the
 * shared fields, so those helpers can call it. updateViews reorders the list, sets the title and
 * header image, and sets the RecyclerView height from the item count.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.android.aspirin.entity.article.ArticleItem;
import cn.sylatec.android.aspirin.entity.article.SpecialTopic;
import cn.sylatec.android.aspirin.ui.adapter.ArticleActionListener;
import cn.sylatec.android.aspirin.ui.adapter.ArticleListAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This Activity shows all articles in a particular topic, with the topic's image and summary in a header above the
 * list.
 */
public class ArticleSpecialTopicListActivity extends BaseActivity {

    private ScrollView scrollView;
    protected RecyclerView recyclerView;
    private Toolbar toolbar;
    protected LinearLayoutManager layoutManager;

    ProgressBar progressBar;
    ImageView headerImage;
    TextView summaryView;
    LinearLayout loadingLayout;
    private View headerMask;

    /**
     * This instance is handed to the adapter, and updateViews reorders it in place.
     */
    List<ArticleItem> articles;
    private ArticleListAdapter adapter;

    SpecialTopic specialTopic;

    private int specialId;
    /**
     * Id of an article to move to the top of the list; 0, the default when the extra is missing,
     * turns the reordering off.
     */
    private int excludedArticleId;
    private String summary;
    /**
     * imageUrl is set from picUrl only in updateViews when articles exist, so shareTopic passes
     * null until then.
     */
    private String imageUrl, picUrl;
    /**
     * pageIndex starts at 1 and is reset to 1 in initViews before the first load.
     */
    int totalPages, loadedPages, pageIndex = 1;
    /**
     * Sent as items_per_page.
     */
    private int pageSize = 10;
    boolean isLoading = false;

    /**************************************************
     *  Methods
     *******************************************************/

    /**
     * Load and display all articles in a topics.
     */
    void loadArticles(final int pageNumber) {
        // Without a network only a toast appears; the progress bar set visible in initViews stays
        // shown.
        if (!AppUtils.isNetworkAvailable(context)) {
             showToast("网络出错，请重试！");
        } else {
            String articleUrl = buildArticleUrl(pageNumber, pageSize, specialId);
            JsonRequest request = new JsonRequest(0, articleUrl, new SpecialArticlesSuccessListener(this),
                    new SpecialArticlesErrorListener(this));
            RequestManager.add(request);
        }
    }

    /**
     * Gets intent value.
     */
    private void readIntent() {
        // fetch data from Intent
        if(getIntent() != null){
            // Defaults to 0 when missing, and buildArticleUrl then leaves out special_id.
            specialId = getIntent().getIntExtra("specialId", 0);
            excludedArticleId = getIntent().getIntExtra("id", 0);
            summary = getIntent().getStringExtra("summary");
            picUrl = getIntent().getStringExtra("picUrl");
        }
    }

    /**
     * Initialize views & extras
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById( R.id.scrollView );
        recyclerView = (RecyclerView) findViewById(R.id.topic_recycler_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuClickListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        headerImage = (ImageView) findViewById(R.id.header_image);
        summaryView = (TextView) findViewById(R.id.topic_summary);
        headerMask = findViewById(R.id.header_mask);
        // An alpha of 128 out of 255 makes the header mask about half opaque.
        headerMask.getBackground().setAlpha(128);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        articles = new ArrayList<>();
        adapter = new ArticleListAdapter(context, articles, adapterListener);
        adapter.setShowHeader(true);
        recyclerView.setAdapter(adapter);

        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
        }
        scrollView.setOnTouchListener(new TopicTouchListener(this));

        // Both requests are queued here with no ordering between them, so their listeners may run
        // in either order.
        pageIndex = 1;
        progressBar.setVisibility(View.VISIBLE);

        loadArticles(pageIndex);

        loadTopicInfo();
    }

    private void loadTopicInfo() {
        // The topic info request carries only the topic id.
        String path = AppEnvironment.server(context.getResources().getString(R.string.topic_about_url));
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(specialId));
        String url = AppUtils.buildUrl(path, params);

        JsonRequest request = new JsonRequest(url, new TopicInfoSuccessListener(this),
                new TopicInfoErrorListener(this));
        RequestManager.add(request);
    }

    /**
     * Display loaded articles onscreen
     */
    final void updateViews() {
        // After loading the data, update views & variables
        if (articles != null && articles.size() > 0) {
            // The header image is loaded only when articles exist and picUrl is set.
            if (!TextUtils.isEmpty(picUrl)) {
                imageUrl = picUrl;
                RequestManager.loadImage(picUrl, new ImageLoadCallback(ArticleSpecialTopicListActivity.this));
            }
            // The title is read before the reordering below, so it comes from the first article as
            // received.
            String title = articles.get(0).getTitle();
            toolbar.setTitle(title);
            // move the article with the given id to the top of the list
            if (excludedArticleId > 0) {
                // Example: ids [3, 7, 9] with a pinned id of 7 become [7, 3, 9]; if 7 is absent
                // the order is unchanged; if 7 occurs twice, only the last match is kept.
                List<ArticleItem> tempArticles = new ArrayList<>();
                ArticleItem topArticle = null;
                for (ArticleItem article : articles) {
                    if (article.getId() != excludedArticleId) {
                        tempArticles.add(article);
                    } else {
                        topArticle = article;
                    }
                }
                articles.clear();
                if (topArticle != null) {
                    articles.add(topArticle);
                }
                articles.addAll(tempArticles);
            }
        }

        // Runs even when no articles arrived, so the spinner and loading layout are hidden and the
        // list gets a height of 0.
        progressBar.setVisibility(View.INVISIBLE);
        // Once articles are added, alert the Adapter of changes
        adapter.notifyDataSetChanged();
        // The height is 84dp converted to pixels, times the number of articles; for example, 5
        // articles give 420dp.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 84.0F) * articles.size()));
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Share the topic, or tell the user that there is nothing to share yet
     */
    final void shareTopic() {
        // Uses the current first article, which after reordering is the pinned one.
        if (articles != null && articles.size() > 0) {
            String title = articles.get(0).getTitle();
            String url = String.format(getString(R.string.topic_web_url), specialId) + "?source=Android";
            String content = title + " " + url + " @健康助手";
            // imageUrl is null here if updateViews has not yet seen a picUrl.
            ShareDialogFragment.newInstance(imageUrl, title, "@健康助手", url, content)
                    .show(getSupportFragmentManager(), "ArticleSpecialTopicListActivity");
        } else {
            showToast("暂无文章可分享");
        }
    }

    /**
     * Listeners used to handle click actions on menu items added to the Toolbar
     */
    private Toolbar.OnMenuItemClickListener menuClickListener = new TopicMenuItemListener(this);

    /**
     * Listener passed to the article adapter.
     *
     */
    private ArticleActionListener adapterListener = new SpecialArticleListenerImpl(this);

    /**************************************************
     *  Activity Callback
     *******************************************************/
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_list);

        // Initialized on every create, before any share dialog can open.
        ShareSDK.initSDK(context);

        readIntent();

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_special_topic_list, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * The parameters shadow the fields of the same names; for page 1, size 10 and topic 5, the
     * query is page_index=1&items_per_page=10&order=publishTime&special_id=5.
     */
    public String buildArticleUrl(int pageIndex, int pageSize, int specialId){
        String articleUrl = AppEnvironment.server(getString(R.string.article_url));
        articleUrl += "?page_index=" + pageIndex +"&items_per_page="+ pageSize +"&order=publishTime";
        // A topic id of 0 or less leaves out the filter.
        if(specialId > 0){
            articleUrl +="&special_id=" + specialId;
        }
        return articleUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking in analytics, paired with the start in onResume.
        MobclickAgent.onPageEnd("Page_health_special_detial");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_health_special_detial");
    }
}
