/*
 * Loads a paged list of health evaluations from the server into a RecyclerView. onCreate binds the
 * views and, only when a network is available, creates the list and adapter and requests the first
 * page. Responses and errors go to separate listener classes built with this activity. The scroll
 * listener shares currentPage, pageCount and loading with them to drive later pages. The blocking
 * progress dialog appears only for page 1, and dismissProgress closes it.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.entity.healthevaluation.HealthEvaluationItem;
import cn.sylatec.android.aspirin.ui.adapter.HealthEvaluationAdapter;
import cn.sylatec.android.aspirin.ui.adapter.HealthEvaluationItemListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HealthEvaluationActivity extends BaseActivity {

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    List<HealthEvaluationItem> items;

    HealthEvaluationAdapter adapter;

    int pageCount;
    /**
     * The 1-based page number sent as the "page" request parameter; loadData reads it and does not
     * advance it.
     */
    int currentPage = 1;
    int startPage = 1;

    /**
     * Shared with the listener classes, which are the only code that could change it, since
     * nothing in this class does.
     */
    boolean loading = false;

    private MaterialDialog progressDialog;

    private RecyclerView.OnScrollListener scrollListener = new HealthEvaluationScrollListener(this);

    private HealthEvaluationItemListener itemListener = new HealthEvaluationItemClickListener(this);

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.health_evaluation_toolbar);
        toolbar.setTitle(getString(R.string.health_evaluation));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.health_evaluation_recycler_view);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnScrollListener(scrollListener);
    }

    /**
     * Sends an asynchronous request through RequestManager and returns at once, so the list is
     * filled later by the response listener. For example, currentPage 3 sends page=3 with no
     * progress dialog.
     */
    final void loadData() {
        String url;
        if (currentPage == 1) {
            //首次加载，展示进度条
            progressDialog = new MaterialDialog.Builder(this)
                    .content("请稍候...")
                    .progress(true, 0)
                    .build();
            progressDialog.show();
        }
        Map<String, String> params = AppUtils.getCommonParams(context);
        params.put("page", String.valueOf(currentPage));
        // The path comes from a string resource plus the common parameters and the page number,
        // and AppEnvironment.server turns it into the final URL.
        url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(getString(R.string.url_list_health_evaluation), params));
        JsonRequest request = new JsonRequest(url,
                new HealthEvaluationResponseListener(this),
                new HealthEvaluationErrorListener(this));
        RequestManager.add(request);
    }

    /**
     * Does nothing when no dialog was created or it is already closed, so it can be called after
     * any response.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_evaluation);
        initViews();
        // When offline, items and adapter stay null and no request is sent.
        if (AppUtils.isNetworkAvailable(context)) {
            items = new ArrayList<>();
            adapter = new HealthEvaluationAdapter(context, items, itemListener);
            recyclerView.setAdapter(adapter);
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_h5_test");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_h5_test");
    }
}
