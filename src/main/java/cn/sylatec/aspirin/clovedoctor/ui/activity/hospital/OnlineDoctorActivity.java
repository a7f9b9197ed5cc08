/*
 * Shows the doctors of one hospital, optionally narrowed to one section, in a recycler view. The
 * ids come from the hospital_id and section_id extras, the same keys HospitalDetailActivity's
 * "more" button sends. onCreate binds the views, reads the ids, sets up the adapter and then asks
 * the presenter to load. The presenter hands results to showDoctors. Tapping a row calls
 * onDoctorList, which logs an event and opens the doctor detail.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.adapter.DoctorListAdapter;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.presenter.clinic.DoctorListPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.DoctorListView;
import cn.sylatec.aspirin.callback.DoctorListCallback;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineDoctorActivity extends BaseSupportActivity
        implements DoctorListView, DoctorListCallback {

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private LoadMoreAdapter doctorAdapter;

    private int hospitalId;
    private int sectionId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        initViews();
        // Ids are read before loading. Missing extras leave both at 0.
        if (getIntent() != null) readIntentData(getIntent());
        setupViews();
        DoctorListPresenter presenter = new DoctorListPresenter(context,
                this);
        presenter.loadDoctors(hospitalId, sectionId);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private void readIntentData(Intent intent) {
        hospitalId = intent.getIntExtra("hospital_id", 0);
        sectionId = intent.getIntExtra("section_id", 0);
    }

    private void setupViews() {
        initToolbar(toolbar);
        // The page title reuses the same label as the doctor section on the hospital page.
        titleBar.setLeftTitle(getString(R.string.str_doc_support_ask));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        doctorAdapter = new LoadMoreAdapter();
        // Rows of type DoctorListBean are drawn by DoctorListAdapter, with this activity as the
        // row click callback.
        doctorAdapter.registerItem(DoctorListBean.class, new DoctorListAdapter(this));
        doctorAdapter.setEmptyTitle(getString(R.string.empty_view_title_doctor),
                R.drawable.ic_doctor_empty
        );
        recyclerView.setAdapter(doctorAdapter);
    }

    @Override public void showDoctors(List<DoctorListBean> list) {
        doctorAdapter.setData(false, list);
    }

    @Override public void onDoctorList(int position, DoctorListBean data) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("pg", "app_p_section_doctor_list");
        eventMap.put("eid", "app_e_section_doctor_click");
        eventMap.put("un", SsoHelper.getUsername(context));
        // The analytics event is sent only when the entry has a doctor. Its section id and reward
        // base are turned into strings by concatenating them with "".
        if (data.doctor != null) {
            eventMap.put("rm", data.doctor.section_id + "");
            eventMap.put("ot", data.doctor.reward_base + "");
            HashMap<String, Object> extMap = new HashMap<>();
            extMap.put("same_city", data.doctor.same_city);
            eventMap.put("ext", extMap);
            EventTracker.sendEvent(context, eventMap);
        }
        // Navigation happens whether or not an event was sent, and it uses the list entry's own
        // id.
        ARouter.getInstance().build("/doctor/detail")
                .withInt("doctor_id", data.id)
                .navigation();
    }
}
