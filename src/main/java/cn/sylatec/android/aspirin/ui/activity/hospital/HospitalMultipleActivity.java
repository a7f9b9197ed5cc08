/*
 * Shows one hospital's profile together with a short preview of doctors from one of its sections.
 * readIntentExtras takes the hospital and section ids from a serialized HospitalSection. initViews
 * binds the views and one shared click listener. When online, onCreate shows a progress dialog,
 * attaches an empty doctor adapter and queues two separate requests: loadDetail for the hospital
 * profile and loadSections for the first five doctors. showDetail fills the header from a
 * HospitalDetail and closes the dialog, which onDestroy also closes.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.entity.hospital.Doctor;
import cn.sylatec.android.aspirin.entity.hospital.HospitalDetail;
import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DoctorItemListener;
import cn.sylatec.android.aspirin.ui.adapter.DoctorListAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 多科室医院
 *
 */
public class HospitalMultipleActivity extends BaseActivity {
    HospitalSection section;
    int hospitalId;
    int sectionId;
    private RelativeLayout introLayout;
    private TextView nameView;
    private TextView titleView;
    private ExpandableTextView descriptionView;
    TextView introView;
    private RelativeLayout doctorLayout;
    Button moreButton;
    RecyclerView recyclerView;
    LinearLayout container;

    DoctorListAdapter adapter;
    private MaterialDialog progressDialog;

    private void readIntentExtras() {
        if (getIntent() != null) {
            // If the extra is absent, section is null and both ids stay 0, which makes both
            // loaders skip their requests.
            section = (HospitalSection) getIntent().getSerializableExtra("item");
            if (section != null) {
                hospitalId = section.hospitalId;
                sectionId = section.sectionId;
            }
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.hospitalToolbar);
        toolbar.setTitle(getString(R.string.hospital_detail));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new HospitalBackClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.hospitalDoctorRecyclerView);
        introLayout = (RelativeLayout) findViewById(R.id.introLayout);
        nameView = (TextView) findViewById(R.id.hospitalName);
        titleView = (TextView) findViewById(R.id.hospitalTitle);
        descriptionView = (ExpandableTextView) findViewById(R.id.hospitalDescription);
        introView = (TextView) findViewById(R.id.hospitalIntro);
        moreButton = (Button) findViewById(R.id.moreDoctorsButton);
        doctorLayout = (RelativeLayout) findViewById(R.id.moreDoctorsLayout);
        container = (LinearLayout) findViewById(R.id.hospitalDescriptionContainer);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // A single HospitalClickListener instance serves the intro layout, the doctor layout and
        // the more button.
        introLayout.setOnClickListener(clickListener);
        doctorLayout.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
    }

    /**
     * These are field initializers that run before onCreate, so both listeners exist when
     * initViews and onCreate use them.
     */
    private View.OnClickListener clickListener = new HospitalClickListener(this);
    private DoctorItemListener doctorItemListener = new SectionDoctorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_desc);
        readIntentExtras();

        initViews();

        // When offline there is no dialog, no adapter and no request, only a toast, so the views
        // keep their layout defaults.
        if (AppUtils.isNetworkAvailable(context)) {
            progressDialog = new MaterialDialog.Builder(this).content("请稍候...").progress(true, 0)
                    .build();
            progressDialog.show();

            // The adapter starts empty; its doctors come from the section request.
            ArrayList<Doctor> doctors = new ArrayList<>();
            adapter = new DoctorListAdapter(context, doctors, doctorItemListener, false);
            recyclerView.setAdapter(adapter);

            loadDetail();
            loadSections();
        } else {
            showToast("网络异常");
        }
    }

    private void loadDetail() {
        // With hospitalId 0 the detail request is not sent.
        if (hospitalId != 0) {
            Map<String, String> params = AppUtils.getBaseParams(context);
            params.put("id", String.valueOf(hospitalId));
            String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(getString(R.string.url_hospital_detail), params));
            RequestManager.addRequest(new JsonRequest(url, new HospitalDetailResponseListener(this), new HospitalDetailErrorListener(this)));
        }
    }

    private void loadSections() {
        // Both ids are needed; without them there is no section to list, so the more-doctors
        // button is hidden.
        if (hospitalId != 0 && sectionId != 0) {
            Map<String, String> params = AppUtils.getBaseParams(context);
            params.put("hospital_id", String.valueOf(hospitalId));
            params.put("section_id", String.valueOf(sectionId));
            // Only page 1 with 5 items is requested as a preview; this screen loads no further
            // pages.
            params.put("page_index", "1");
            params.put("items_per_page", "5");
            String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(getString(R.string.url_doctors), params));
            RequestManager.addRequest(new JsonRequest(url, new SectionResponseListener(this), new SectionErrorListener(this)));
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null detail leaves the views unchanged but still dismisses the dialog. The description is
     * set only when non-empty, so otherwise the view keeps its current text. An empty introduction
     * hides the whole intro layout. detail.level fills the hospital_title format for the title
     * line.
     */
    void showDetail(HospitalDetail detail) {
        if (detail != null) {
            AVAnalytics.onEvent(context, "event_hospital_page");
            MobclickAgent.onEvent(context, "event_hospital_page");
            nameView.setText(detail.name);
            titleView.setText(String.format(getString(R.string.hospital_title), detail.level));
            if (!TextUtils.isEmpty(detail.description)) {
                descriptionView.setText(detail.description);
            }
            if (!TextUtils.isEmpty(detail.introduction)) {
                introView.setText(detail.introduction);
            } else {
                introLayout.setVisibility(View.GONE);
            }
        }
        dismissProgress();
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the end of the hospital detail page, matching the start reported in onResume.
        MobclickAgent.onPageEnd("Page_hospital_detail");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_hospital_detail");
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy closes any dialog that is still open as the activity
        // goes away.
        dismissProgress();
        super.onDestroy();
    }
}
