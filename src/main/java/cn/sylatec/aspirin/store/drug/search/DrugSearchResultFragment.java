/*
 * Lists the goods that match one query, page by page, and lets the user open a buy dialog for an
 * item. The query comes from the arguments set by newInstance. onActivityCreated builds the list,
 * then refresh asks the presenter for page 1, and onLoadMore asks for the next page while the
 * adapter reports more. Replies come back through showGoods, which feeds the adapter. A cart
 * change event posted on EventBus while the fragment is started redraws the cart bar and the list.
 */
package cn.sylatec.aspirin.store.drug.search;

import cn.sylatec.aspirin.store.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.event.DrugCartChangeEvent;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.store.drug.BuyDrugDialogFragment;
import cn.sylatec.aspirin.store.drug.adapter.BuyDrugAdapter;
import cn.sylatec.aspirin.store.widget.DrugCartBottomView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrugSearchResultFragment extends DsfPresenterFragment<DrugSearchContract.Presenter> implements
        BuyDrugAdapter.BuyDrugListener, DrugSearchContract.View2, LoadMoreAdapter.LoadMoreCallback {

    //views
    private RecyclerView recyclerView;
    private DrugCartBottomView cartBottomView;

    //adapter
    private LoadMoreAdapter adapter;

    //数据
    private String query;

    public static DrugSearchResultFragment newInstance(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        DrugSearchResultFragment fragment = new DrugSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_drug_search_list, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        cartBottomView = v.findViewById(R.id.bottom_layout);
        return v;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoadMoreAdapter();
        // GoodsBean rows are drawn by BuyDrugAdapter, which calls back into this fragment for buy
        // and item clicks.
        adapter.register(GoodsBean.class, new BuyDrugAdapter(this, false));
        Context context = getContext();
        // The divider is added only when both a context and the drawable are available; otherwise
        // the list has no divider.
        if (context != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable divider = ContextCompat.getDrawable(context, R.drawable.layer_list_listview_divider);
            if (divider != null) {
                decoration.setDrawable(divider);
                recyclerView.addItemDecoration(decoration);
            }
        }

        recyclerView.setAdapter(adapter);
        // Registers this fragment as the LoadMoreCallback for the RecyclerView that was just given
        // the adapter.
        adapter.bindLoadMore(recyclerView, this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            query = arguments.getString("query");
        }
        // If the arguments are missing, query stays null and the request is still made.
        refresh();
    }

    private void refresh() {
        // The first page is sent with isRefresh false and later pages with true, and showGoods
        // passes that flag to updateItems unchanged.
        adapter.setCurrentPage(1);
        presenter.requestGoods(false, query, adapter.getCurrentPage());
    }

    @Override public void onLoadMore() {
        if (adapter.hasMore()) {
            presenter.requestGoods(true, query, adapter.getNextPage());
        }
    }

    @Override
    public void showGoods(boolean isRefresh, CommonItemArray<GoodsBean> result) {
        // An empty or failed reply still calls updateItems with null, so the adapter sees the
        // outcome of every request; the total record count is updated only when data arrived.
        if (result != null && result.hasData()) {
            adapter.setTotalRecords(result.getTotalRecords());
            adapter.updateItems(isRefresh, result.getItems());
        } else {
            adapter.updateItems(isRefresh, null);
        }
    }

    @Override public void onBuyClick(GoodsBean goods) {
        BuyDrugDialogFragment.newInstance(goods).show(getChildFragmentManager(), "DrugBuyDialogFragment");
    }

    @Override
    public void onItemClick(GoodsBean goods) {
    }

    @Subscribe
    public void onEvent(DrugCartChangeEvent event) {
        if (cartBottomView != null) {
            cartBottomView.refresh();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
