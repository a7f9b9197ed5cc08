/*
 * Shows one status slice of the user's doctor cards in a paged list. onCreateView builds the
 * LoadMoreAdapter that drives paging, and onActivityCreated reads the status filter from the
 * arguments set by newInstance. Each onResume restarts at page 1. The presenter answers
 * requestCards through showCards, which passes the load-more flag back to the adapter with the
 * items.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class DoctorCardListFragment extends DsfPresenterFragment<DoctorCardListContract.Presenter>
    implements DoctorCardListContract.View2,
               LoadMoreAdapter.LoadMoreCallback {

    private String status;
    private LoadMoreAdapter adapter;

    /**
     * Status travels in the arguments Bundle so it survives the fragment being recreated by the
     * system.
     */
    public static DoctorCardListFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);

        DoctorCardListFragment fragment = new DoctorCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // This runs after onCreateView and before onResume, so both the adapter and status are
            // in place when loadData first runs.
            status = getArguments().getString("status");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LoadMoreAdapter();
        adapter.register(DoctorCardDetailForUserBean.class, new DoctorCardListAdapter());
        adapter.setEmptyView(R.string.empty_view_title_doctor_card,
            R.drawable.ic_coupon_empty);

        recyclerView.setAdapter(adapter);
        adapter.bindRecyclerView(recyclerView, this);

        return view;
    }

    @Override public void onResume() {
        super.onResume();

        // Reloads from page 1 on every resume, so returning to the tab refreshes the list.
        loadData();
    }

    private void loadData() {
        adapter.setPage(1);
        presenter.requestCards(false, status, adapter.getPage());
    }

    @Override public void onLoadMore() {
        // No request is made once the adapter reports no further pages.
        if (!adapter.hasMore()) {
            return;
        }
        presenter.requestCards(true, status, adapter.nextPage());
    }

    @Override public void showCards(boolean isLoadMore,
        CommonItemArray<DoctorCardDetailForUserBean> card) {

        if (card == null || !card.hasData()) {
            // A null or empty result, including the null the presenter sends on failures, still
            // reaches the adapter with the flag and no items.
            adapter.setData(isLoadMore, null);
            return;
        }

        adapter.setTotal(card.getTotalRecords());
        adapter.setData(isLoadMore, card.getItems());
    }
}
