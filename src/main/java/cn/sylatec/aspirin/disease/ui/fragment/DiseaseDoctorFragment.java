/*
 * Lists the doctors of one section group in a paged RecyclerView, with an empty-state title and
 * icon. Setup in onActivityCreated follows a fixed order: presenter, adapter and registration,
 * group id from the arguments, scroll attachment, then refresh for page 1. Further pages come from
 * onLoadMore, and results come back through showDoctors. Tapping a doctor row reaches onDoctorList
 * through DoctorListAdapter, which opens the doctor detail route and logs a click event.
 */
package cn.sylatec.aspirin.disease.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.adapter.DoctorListAdapter;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.presenter.task.DiseaseDoctorPresenter;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.callback.DoctorListCallback;
import cn.sylatec.aspirin.disease.ui.view.DoctorListView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class DiseaseDoctorFragment extends Fragment
        implements DoctorListView, DoctorListCallback, LoadMoreAdapter.LoadMoreCallback {

    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;

    /**
     * Defaults to 0 when there are no arguments or no "section_group_id" entry; it is sent with
     * every page request.
     */
    private int groupId;

    private DiseaseDoctorPresenter presenter;

    public static DiseaseDoctorFragment newInstance(int groupId) {
        Bundle args = new Bundle();
        // This key must match the one read in onActivityCreated, or groupId silently falls back to
        // 0.
        args.putInt("section_group_id", groupId);
        DiseaseDoctorFragment fragment = new DiseaseDoctorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disease_fragment_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new DiseaseDoctorPresenter(getContext(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter();
        // The adapter gets this fragment as its DoctorListCallback, which is how row clicks reach
        // onDoctorList.
        adapter.register(DoctorListBean.class,
                new DoctorListAdapter(this));
        adapter.setEmptyTitleAndIcon(R.string.empty_view_title_doctor,
                R.drawable.ic_doctor_empty);
        recyclerView.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getInt("section_group_id", 0);
        }

        adapter.attachToRecyclerView(recyclerView, this);

        refresh();
    }

    protected void refresh() {
        // Starts over at page 1; the first request passes loadMore false.
        adapter.setPage(1);

        requestDoctors(false, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // hasMore gates the request, and nextPage moves the adapter's page counter forward before
        // the call.
        if (adapter.hasMore()) {
            requestDoctors(true, adapter.nextPage());
        }
    }

    void requestDoctors(boolean loadMore, int page) {
        presenter.loadDoctors(loadMore, groupId, page);
    }

    @Override
    public void showDoctors(boolean loadMore, int total, List<DoctorListBean> doctorList) {
        // The total comes from the presenter separately from the list; a null list resets the
        // total to 0 and passes null data with the same loadMore flag.
        if (doctorList != null) {
            adapter.setTotal(total);
            adapter.setData(loadMore, doctorList);
        } else {
            adapter.setTotal(0);
            adapter.setData(loadMore, null);
        }
    }

    /**
     * Left empty, so presenter messages are not shown.
     */
    @Override
    public void showToastMessage(String msg) {

    }

    /**
     * position is not used; only the bean's id is passed to "/doctor/detail" as "doctor_id", and
     * the click event is logged after navigation starts.
     */
    @Override public void onDoctorList(int position, DoctorListBean doctorListBean) {
        ARouter.getInstance().build("/doctor/detail")
                .withInt("doctor_id", doctorListBean.id).navigation();
        DiseaseEventTracker.onEvent(getContext(), "event_disease_doctor_click");
    }
}
