/*
 * Shows one news article whose id and title come from the intent. initViews shows the title at
 * once. Only when the id is non-empty does it call loadData, which builds the URL from the
 * news_info_url resource plus the id, passes it through AppEnvironment.server and queues a JSON
 * request. The success and error listeners are each given this activity. contentView is
 * package-visible and is not filled by this class itself.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class NewsInfoActivity extends BaseActivity {
    TextView contentView;
    String pendingUrl;
    private Toolbar toolbar;
    private String infoId;
    private String title;
    private TextView titleView;

    private void readIntent() {
        if (getIntent() != null) {
            infoId = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("title");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.header);
        // The toolbar always shows the fixed Chinese "news" heading; the article title goes in
        // titleView.
        toolbar.setTitle("资讯");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);

        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        }

        // Without an id, no request is made and the content view keeps its layout text.
        if (infoId != null && !"".equals(infoId)) {
            loadData();
        }
    }

    private String buildUrl() {
        StringBuilder sb = new StringBuilder();
        String url = getResources().getString(R.string.news_info_url);
        // With infoId "42" this gives the resource URL followed by "?infoId=42"; it is only called
        // after initViews has checked that the id is non-empty.
        sb.append(url).append("?infoId=").append(infoId);
        return sb.toString();
    }

    private void loadData() {
        String url = cn.sylatec.aspirin.AppEnvironment.server(buildUrl());
        // When offline, only a tip is shown and the content is never requested.
        if (AppUtils.isNetworkAvailable(context))
            RequestManager.addRequest(new JsonRequest(0, url, new NewsSuccessListener(this), new NewsErrorListener(this)));
        else
            showMessage(getString(R.string.network_tip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        readIntent();
        initViews();
    }
}
