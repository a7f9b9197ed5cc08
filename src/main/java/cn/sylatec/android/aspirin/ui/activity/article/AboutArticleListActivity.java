/*
 * Shows a paged list of articles related to a keyword passed in the launching intent. onCreate
 * reads the keyword, builds the toolbar and RecyclerView, attaches an adapter over the articles
 * list and sends the first search request. loadArticles builds a search URL from the keyword and
 * pageIndex and queues a JsonRequest whose load and error listeners are built with this activity,
 * as is the scroll listener. Fields left package-private, such as articles, adapter, pageIndex,
 * hasMore and loadingDialog, are visible to those helpers in the same package.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import com.afollestad.materialdialogs.MaterialDialog;
import cn.sylatec.android.aspirin.entity.article.Article2;
import cn.sylatec.android.aspirin.ui.adapter.ArticleAdapter;
import cn.sylatec.android.aspirin.ui.adapter.ArticleClickListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AboutArticleListActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    /**
     * The Adapter which handles the creation of Views as well as the binding of data into the item views as requested
     * by the layout/RecyclerView.
     */
    ArticleAdapter adapter;

    LinearLayoutManager layoutManager;
    /**
     * Created in onCreate before setupAdapter, and this same instance is handed to the adapter, so
     * new results must be added to it in place rather than replacing it.
     */
    ArrayList<Article2> articles;

    int pageNumber = 1;
    int initialPage = 1;
    /**
     * Sent as page_index in each search request, starting at 1.
     */
    int pageIndex = 1;

    /**
     * Stays null until a load runs while initialPage is 1.
     */
    MaterialDialog loadingDialog;
    boolean hasMore = true;

    private String keyWord;


    /**
     * Gets intent value.
     */
    private void readIntent() {
        // fetch data from Intent
        if(getIntent() != null){
            // Null when the extra is missing, in which case loadArticles returns without sending
            // anything.
            keyWord = getIntent().getStringExtra("keyWord");
        }
    }

    /**
     * Initialize views & variables
     */
    private void initViews() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("相关文章");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                onBackPressed();
            }
        });
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener is attached here, but the adapter is attached later in setupAdapter,
        // which relies on recyclerView already being assigned.
        recyclerView.setOnScrollListener(scrollListener);
    }

    /**
     * Creates a Adapter to handle the articles and displays the data.
     */
    private void setupAdapter() {
        // Skipped when articles is null, so the list would then have no adapter; onCreate assigns
        // the list first.
        if (articles != null) {
            adapter = new ArticleAdapter(context, null, articles, true, itemListener);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Listener to handle clicks on an article
     */
    private ArticleClickListener itemListener = new ArticleItemClickHandler(this);

    private RecyclerView.OnScrollListener scrollListener = new ArticleScrollListener(this);

    /**
     * Load the articles related to the keyword
     *
     */
     final void  loadArticles(){
        // Without a network or keyword this returns quietly: no dialog, no request and no message.
        if (!AppUtils.isNetworkAvailable(context) || TextUtils.isEmpty(keyWord)) return;
        // The blocking progress dialog is shown only while initialPage is 1.
        if (initialPage == 1){
            loadingDialog = new MaterialDialog.Builder(this)
                    .content("加载中...")
                    .progress(true, 0)
                    .build();
            loadingDialog.show();
        }

        String path = AppEnvironment.server(getResources().getString(R.string.article_search_v2_url));

        Map<String, String> params = new HashMap<>();
        params.put("q", keyWord);
        // Example: keyword "x" and pageIndex 2 give q=x and page_index=2, which AppUtils.buildUrl
        // joins onto the search path.
        params.put("page_index", String.valueOf(pageIndex));
        String loadUrl = AppUtils.buildUrl(path,params);
        JsonRequest request = new JsonRequest(loadUrl,new ArticleLoadListener(this),new ArticleErrorListener(this));
        // The reply arrives asynchronously through the two listeners.
        RequestManager.add(request);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_article_list);

        // Must come before setupAdapter, which creates no adapter for a null list.
        articles = new ArrayList<>();

        readIntent();

        initViews();

        setupAdapter();

        loadArticles();
    }


    /**************************************************
     *  Activity Lifecycle
     *******************************************************/
    @Override
    public void onPause() {
        super.onPause();
        // Page tracking in analytics; onResume starts and onPause ends it under the same name.
        MobclickAgent.onPageEnd("Page_com_related_column");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_com_related_column");
    }
}
