/*
 * Lists the doctors of one hospital section, fetched in pages of 20. The hospital and section ids
 * come from the intent. onCreate sets up the toolbar and list, and only when the network is
 * available does it create the doctors list and adapter and load page 1. The scroll, response and
 * error listeners are built with this activity. pageIndex, totalPages, loading, doctors and
 * adapter are package-private, so classes in the same package can reach them.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.entity.hospital.Doctor;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DoctorItemListener;
import cn.sylatec.android.aspirin.ui.adapter.DoctorListAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 医生列表
 *
 */
public class DoctorListActivity extends BaseActivity {
    private int hospitalId;
    private int sectionId;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    ArrayList<Doctor> doctors;
    DoctorListAdapter adapter;
    int initialPage = 1;
    int totalPages;
    int pageIndex = 1;
    boolean loading = false;
    private MaterialDialog progressDialog;

    private void readIntentExtras() {
        if (getIntent() != null) {
            // Both ids default to 0 when missing, and loadDoctors treats 0 as no id.
            hospitalId = getIntent().getIntExtra("hospitalId", 0);
            sectionId = getIntent().getIntExtra("sectionId", 0);
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.doctorListToolbar);
        toolbar.setTitle(getString(R.string.related_doctors));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DoctorListBackClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.doctorListRecyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(scrollListener);
    }

    private DoctorItemListener itemListener = new DoctorItemClickListener(this);
    private RecyclerView.OnScrollListener scrollListener = new DoctorScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        readIntentExtras();
        initViews();

        // When offline, doctors and adapter stay null and no request is queued; only a toast is
        // shown.
        if (AppUtils.isNetworkAvailable(context)) {
            doctors = new ArrayList<>();
            adapter = new DoctorListAdapter(context, doctors, itemListener, false);
            recyclerView.setAdapter(adapter);
            loadDoctors();
        } else {
            showToast("网络异常");
        }
    }

    final void loadDoctors() {
        // Both ids must be non-zero; otherwise nothing is sent and no dialog appears.
        if (hospitalId != 0 && sectionId != 0) {
            // Only the first page shows the blocking dialog.
            if (pageIndex == 1) {
                progressDialog = new MaterialDialog.Builder(this).content("请稍候...").progress(true, 0)
                        .build();
                progressDialog.show();
            }

            // Starts from the base parameters and adds ids and paging. Example: hospitalId 12,
            // sectionId 3 and pageIndex 2 add hospital_id=12, section_id=3, page_index=2 and
            // items_per_page=20.
            Map<String, String> params = AppUtils.getBaseParams(context);
            params.put("hospital_id", String.valueOf(hospitalId));
            params.put("section_id", String.valueOf(sectionId));
            params.put("page_index", String.valueOf(pageIndex));
            params.put("items_per_page", "20");
            String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(getString(R.string.url_doctors), params));
            RequestManager.addRequest(new JsonRequest(url, new DoctorResponseListener(this), new DoctorErrorListener(this)));
        }
    }

    /**
     * Does nothing when no dialog exists or it is already closed.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
