/*
 * Lists the doctors the user follows, loading them a page at a time, and opens a doctor's detail
 * screen on tap. onCreate connects the LoadMoreAdapter to the RecyclerView and asks for page 1.
 * Scrolling triggers onLoadMore, which requests the next page only while the adapter reports more.
 * DoctorListPresenter answers through onBooleanResult, whose flag says whether to append or
 * replace.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.adapter.DoctorListAdapter;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.presenter2.DoctorListPresenter;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.callback.DoctorListCallback;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

public class FollowDoctorActivity extends BaseSupportActivity implements DoctorListCallback,
        ListDataView<CommonItemArray<DoctorListBean>>, LoadMoreAdapter.LoadMoreCallback {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private DoctorListPresenter followPresenter;
    private LoadMoreAdapter adapter;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_follow_doctor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_follow_doctor);
        initViews();
        initToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.follow_doctor_title));

        followPresenter = new DoctorListPresenter(context);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new LoadMoreAdapter();
        // Taps on a doctor row come back through onDoctorList.
        adapter.register(DoctorListBean.class, new DoctorListAdapter(this, true));
        adapter.setEmptyTitle(getString(R.string.empty_view_title_doctor_follow), R.drawable.ic_doctor_empty);
        recyclerView.setAdapter(adapter);
        // Registers this activity to receive onLoadMore when the list is scrolled near its end.
        adapter.setOnLoadMoreListener(recyclerView, this);
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resets the page counter so the first request and later nextPage calls count from 1.
        adapter.setPage(1);
        requestDoctors(false, adapter.getPage());

    }

    @Override
    public void onLoadMore() {
        if (adapter.hasMore()) {
            // nextPage advances the adapter's counter, and only when hasMore is true.
            requestDoctors(true, adapter.nextPage());
        }
    }

    private void requestDoctors(boolean isAppend, int page) {
        // isAppend is handed to the presenter and comes back in onBooleanResult.
        followPresenter.loadDoctorPage(isAppend, this, 1, page);
    }

    @Override
    public void onBooleanResult(boolean isAppend, CommonItemArray<DoctorListBean> result) {
        if (result != null) {
            // The total is set before the data so the adapter has it for later hasMore checks.
            adapter.setTotal(result.getTotalRecords());
            adapter.setData(isAppend, result.getItems());
        } else {
            // A null result still goes to setData with the same append flag instead of being
            // ignored.
            adapter.setData(isAppend, null);
        }
    }

    @Override
    public void onDoctorList(int what, DoctorListBean data) {
        // Opens the detail route with the tapped doctor's id.
        ARouter.getInstance()
                .build("/doctor/detail")
                .withInt("doctor_id", data.id)
                .navigation();
        /*
         * 我的 我关注的医生列表点击量
         */
        PatientInfoEvents.onEvent(context, "event_docfollowed_list_click");
    }
}
