/*
 * Lists hospitals related to a disease, fetched in pages of 20. onCreate reads the disease title,
 * postcode and location level, sets up the toolbar and RecyclerView, attaches an adapter over an
 * empty hospitals list and calls loadHospitals for page 1. The scroll and response listeners are
 * built with this activity. The paging fields are package-private, so classes in the same package
 * can read and change them. A progress dialog is shown only for page 1 and is closed by
 * dismissProgress.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.HospitalItemListener;
import cn.sylatec.android.aspirin.ui.adapter.HospitalSummaryAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相关医院
 *
 */
public class AboutHospitalListActivity extends BaseActivity {
    private Toolbar toolbar;
    private String diseaseTitle;
    private String postCode;
    private int locationLevel;
    TextView titleView;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    List<HospitalSection> hospitals;
    HospitalSummaryAdapter adapter;
    /**
     * pageIndex starts at 1, which is the value that makes loadHospitals show the progress dialog.
     */
    int initialPage = 1;
    int totalPages;
    int pageIndex = 1;
    boolean loading = false;
    private MaterialDialog progressDialog;

    private void readIntentExtras() {
        if (getIntent() != null) {
            diseaseTitle = getIntent().getStringExtra("diseaseTitle");
            postCode = getIntent().getStringExtra("postCode");
            locationLevel = getIntent().getIntExtra("locationLevel", 0);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.aboutHospitalToolbar);
        toolbar.setTitle(getString(R.string.about_hospital, diseaseTitle));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        titleView = (TextView) findViewById(R.id.aboutHospitalTitle);

        recyclerView = (RecyclerView) findViewById(R.id.aboutHospitalRecyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // scrollListener is a field initializer, so it already exists when it is attached here.
        recyclerView.setOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new HospitalScrollListener(this);

    /**
     * Without a network only a toast is shown and no request is queued; pageIndex and loading are
     * not touched here.
     */
    final void loadHospitals() {
        if (AppUtils.isNetworkAvailable(context)) {
            // Only the first page gets the blocking dialog; later pages load without it.
            if (pageIndex == 1) {
                progressDialog = new MaterialDialog.Builder(this).content("请稍候...").progress(true, 0)
                        .build();
                progressDialog.show();
            }
            Map<String, String> params = new HashMap<>();
            params.put("q", diseaseTitle);
            // postcode is sent only when non-empty, and location_level only when positive.
            // Example: postCode "" and locationLevel 2 send q, location_level=2, page_index and
            // items_per_page=20. A missing extra gives 0, which omits location_level.
            if (!TextUtils.isEmpty(postCode)) {
                params.put("postcode", String.valueOf(postCode));
            }
            if (locationLevel > 0) {
                params.put("location_level", String.valueOf(locationLevel));
            }
            params.put("page_index", String.valueOf(pageIndex));
            params.put("items_per_page", "20");
            String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(getString(R.string.url_hospital_disease), params));
            RequestManager.addRequest(new JsonRequest(url, new HospitalListResponseListener(this), new HospitalListErrorListener(this)));
        } else {
            showToast("网络异常");
        }
    }

    private HospitalItemListener itemListener = new HospitalItemClickListener(this);

    /**
     * Does nothing when no dialog was created or it is already closed, so callers need not know
     * whether page 1 showed one.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        readIntentExtras();
        initViews();

        // The list and adapter are created after initViews and attached before loadHospitals, so
        // the adapter exists before the first request is queued.
        hospitals = new ArrayList<>();
        adapter = new HospitalSummaryAdapter(context, hospitals, itemListener, false);  // 相关医院
        recyclerView.setAdapter(adapter);
        loadHospitals();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_com_related_hospital");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_com_related_hospital");
    }
}
