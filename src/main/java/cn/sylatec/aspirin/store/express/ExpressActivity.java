/*
 * Shows the logistics of one drug order as a list. The screen reads the order id from its launch
 * extras, asks its presenter for the logistics, and gets the result back through showLogistics.
 * The LoadMoreAdapter has two binders: a LogisticsBean row draws as the head card and ExpressBean
 * rows draw as tracking entries.
 */
package cn.sylatec.aspirin.store.express;

import cn.sylatec.aspirin.store.R;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.bean.store.ExpressBean;
import cn.sylatec.aspirin.bean.store.LogisticsBean;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.store.express.ExpressContract.ExpressPresenter;
import cn.sylatec.aspirin.store.express.ExpressContract.ExpressView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpressActivity extends DsfPresenterActivity<ExpressPresenter> implements ExpressView {

    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;
    /**
     * Stays 0 when the launch intent has no extras or no drug_order_id, and the fetch is then made
     * with 0.
     */
    private int drugOrderId;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_express);

        initViews();
        // Must run before the fetch below, which passes drugOrderId.
        readExtras();

        presenter.fetchLogistics(drugOrderId);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.activity_title_express));

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter();
        adapter.setEmptyTitle(getString(R.string.empty_view_title_express), R.drawable.ic_zero_address_empty);
        adapter.register(LogisticsBean.class, new ExpressHeadAdapter());
        adapter.register(ExpressBean.class, new ExpressItemAdapter());
        recyclerView.setAdapter(adapter);
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            drugOrderId = bundle.getInt("drug_order_id", 0);
        }
    }

    @Override
    public void showLogistics(LogisticsBean logistics) {
        if (logistics != null) {
            List<Object> data = new ArrayList<>();
            // The header row goes first so the item binder can treat position 1 as the first
            // tracking entry. For example, three map_list entries give four rows, at positions 0
            // to 3.
            data.add(logistics);
            if (logistics.map_list != null && !logistics.map_list.isEmpty()) {
                data.addAll(logistics.map_list);
            }
            adapter.setTotal(0);
            adapter.setData(false, data);
        } else {
            // A null result, which the presenter sends on failure, hands the adapter null data
            // instead of a list.
            adapter.setData(false, null);
        }
    }
}
