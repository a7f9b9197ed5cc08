/*
 * Paged list of goods for one drug category, shown in DrugSelectActivity's right pane. newInstance
 * stores the category id in the arguments, and onActivityCreated builds the list, reads that id
 * back and loads page 1. Scrolling calls onLoadMore for the following pages while the adapter
 * reports more. Results come back through showGoods with the same loadmore flag that was sent. A
 * buy tap opens a BuyDrugDialogFragment, and cart change events received while the fragment is
 * started reset the adapter.
 */
package cn.sylatec.aspirin.store.drug.selectlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.DrugCategoryBean;
import cn.sylatec.aspirin.event.DrugCartChangeEvent;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.BuyDrugDialogFragment;
import cn.sylatec.aspirin.store.drug.adapter.BuyDrugAdapter;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListContract.DrugSelectListPresenter;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListContract.DrugSelectListView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrugSelectListFragment extends DsfPresenterFragment<DrugSelectListPresenter> implements
    BuyDrugAdapter.BuyDrugListener, DrugSelectListView, LoadMoreAdapter.LoadMoreCallback {

    private String categoryId;
    private RecyclerView recyclerView;
    private LoadMoreAdapter goodsAdapter;

    public static DrugSelectListFragment newInstance(DrugCategoryBean category) {
        Bundle arguments = new Bundle();
        // category must be non-null. Only its id is kept, so the fragment can be rebuilt from its
        // arguments.
        arguments.putString("category_id", category.id);

        DrugSelectListFragment fragment = new DrugSelectListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_recyclerview,
            container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The last constructor value, 50, matches the last argument the presenter passes with each
        // goods request.
        goodsAdapter = new LoadMoreAdapter(1, 0, 50);
        goodsAdapter.registerBinder(GoodsBean.class, new BuyDrugAdapter(this, false));
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnLoadMoreListener(recyclerView, this);

        // With no arguments, categoryId stays null and the request is sent with a null id.
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id");
        }

        loadGoods();
    }

    /**
     * Paging is reset before the request, so this load always starts at page 1 and replaces the
     * list, since loadmore is false.
     */
    private void loadGoods() {
        goodsAdapter.setPage(1);
        presenter.loadGoods(false, categoryId, goodsAdapter.getPage());
    }

    /**
     * nextPage gives the page number to request. Once hasMore is false, scrolling makes no
     * request.
     */
    @Override public void onLoadMore() {
        if (goodsAdapter.hasMore()) {
            presenter.loadGoods(true, categoryId, goodsAdapter.nextPage());
        }
    }

    @Override public void showGoods(boolean loadmore, CommonItemArray<GoodsBean> data) {
        if (data != null && data.hasData()) {
            // The total record count lets the adapter work out hasMore for later scrolls. A null
            // or empty page keeps the old total and passes null items.
            goodsAdapter.setTotal(data.getTotalRecords());
            goodsAdapter.setData(loadmore, data.getItems());
        } else {
            goodsAdapter.setData(loadmore, null);
        }
    }

    @Override public void onItemClick(GoodsBean bean) {
        // empty
    }

    @Override public void onBuyClick(GoodsBean bean) {
        BuyDrugDialogFragment fragment = BuyDrugDialogFragment.newInstance(bean);
        fragment.show(getChildFragmentManager(), "DrugBuyDialogFragment");
    }

    /**
     * Any cart change resets the adapter. The null check covers an event that arrives before
     * onActivityCreated has made it.
     */
    @Subscribe public void onEvent(DrugCartChangeEvent event) {
        if (goodsAdapter != null) {
            goodsAdapter.reset();
        }
    }

    /**
     * Registration is tied to onStart and onStop, so events sent while the fragment is stopped are
     * not received.
     */
    @Override public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
