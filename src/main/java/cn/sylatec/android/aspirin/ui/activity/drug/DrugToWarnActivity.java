/*
 * Lists safety warnings for the drugs whose ids arrive in the intent, along with an optional drug
 * name and toolbar title. initViews sets the toolbar title from the extra, falling back to a
 * default, and shows the name. It then attaches a WarnAdapter backed by a fresh, empty warnings
 * list and calls loadData, which queues a JSON request to the warn endpoint. The warnings list and
 * adapter are package-visible, and the success and error listeners are each constructed with this
 * activity. Item clicks go to a WarnItemClickListener bound to this activity.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.warning.DrugWarning;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.WarnAdapter;
import cn.sylatec.android.aspirin.ui.adapter.WarnClickListener;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugToWarnActivity extends BaseActivity {
    private LinearLayoutManager layoutManager;
    List<DrugWarning> warnings;
    WarnAdapter adapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private String ids;
    private String drugName;
    private String barTitle;
    private TextView titleView;
    /**
     * Built at field initialisation, before onCreate, and passed to the adapter in initViews.
     */
    private WarnClickListener clickListener = new WarnItemClickListener(this);

    private void readIntent() {
        if (getIntent() != null) {
            ids = getIntent().getStringExtra("ids");
            drugName = getIntent().getStringExtra("name");
            barTitle = getIntent().getStringExtra("actionBarTitle");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.header);
        recyclerView = (RecyclerView) findViewById(R.id.rv_warns);
        titleView = (TextView) findViewById(R.id.tv_warn_drug_name);
        layoutManager = new LinearLayoutManager(context);
        // A null or empty "actionBarTitle" extra falls back to the default Chinese "safety
        // warning" title.
        if (barTitle != null && !"".equals(barTitle)) {
            toolbar.setTitle(barTitle);
        } else {
            toolbar.setTitle("安全警示");
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

        recyclerView.setLayoutManager(layoutManager);

        if (drugName != null && !"".equals(drugName)) {
            titleView.setText(drugName);
        }

        // The adapter receives this list before any data is loaded, so the list starts out empty.
        warnings = new ArrayList<DrugWarning>();
        adapter = new WarnAdapter(context, warnings, clickListener);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * With ids "12,15" this gives the warn_url resource followed by "?ids=12,15"; with null or
     * empty ids it gives the bare resource URL. The ids are appended exactly as given.
     */
    private String buildUrl() {
        StringBuilder sb = new StringBuilder();
        String url = context.getResources().getString(R.string.warn_url);
        sb.append(url);
        if (null != ids && !"".equals(ids))
            sb.append("?ids=").append(ids);
        return sb.toString();
    }

    private void loadData() {
        // The path from buildUrl is passed through AppEnvironment.server before it is used.
        String url = cn.sylatec.aspirin.AppEnvironment.server(buildUrl());
        if (AppUtils.isNetworkAvailable(context)) {
            RequestManager.addRequest(new JsonRequest(0, url, new WarnSuccessListener(this), new WarnErrorListener(this)));
        } else {
            // When offline, a tip is shown, no request is sent and the list stays empty.
            showMessage(getString(R.string.network_tip));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_to_warn);
        readIntent();
        initViews();
    }
}
