/*
 * Price list for one drug. initViews titles the screen with the "showName" extra and attaches a
 * PriceListAdapter over an initially empty prices list. It then starts a DrugLoadTask with
 * searchType 3 for the drug in "priceId", and the task reports to PriceLoadListener through
 * loadCallback.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.task.DrugLoadTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.PriceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 药价页面
 */
public class DrugPriceListActivity extends BaseActivity {
    /**
     * 药品id
     */
    private int priceId;
    /**
     * 上一页面传递过来的药品名称
     */
    private String showName;
    /**
     * 列表数据适配器
     */
    PriceListAdapter priceAdapter;
    /**
     * 加载药价，回调接口
     */
    DrugLoadCallback loadCallback = new PriceLoadListener(this);
    /**
     * drug params
     */
    AspirinParams params;
    /**
     * 标题TextView
     */
    private TextView titleView;
    /**
     * 列表集合
     */
    List prices;
    /**
     * 空视图
     */
    TextView emptyView;
    /**
     * 列表
     */
    ListView listView;

    private void initViews() {
        Bundle extras = getIntent().getExtras();
        // A missing "priceId" gives 0, which is still sent as the drug ID.
        priceId = extras.getInt("priceId", 0);
        showName = extras.getString("showName");
        listView = (ListView) findViewById(R.id.lv_drug_price_list);
        titleView = (TextView) findViewById(R.id.tv_drug_price_title);
        emptyView = (TextView) findViewById(R.id.tv_drug_price_empty);
        titleView.setText(showName);
        // The adapter is attached to this empty list, so the screen starts with no rows.
        prices = new ArrayList();
        LayoutInflater inflater = LayoutInflater.from(context);
        priceAdapter = new PriceListAdapter(inflater, prices);
        listView.setAdapter(priceAdapter);
        // 加载数据
        params = new AspirinParams();
        params.drugId = priceId;
        // Uses searchType 3 here, against 1 in DrugDetailActivity, with sourceType 1 in both.
        params.searchType = 3;
        params.sourceType = 1;
        // The task runs asynchronously with the activity as its third argument, so initViews
        // returns before any prices arrive.
        new DrugLoadTask(loadCallback, new ApiClient(context), activity).execute(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the action bar and initViews, so the views they look up exist.
        setContentView(R.layout.activity_drug_price_list);
        int actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        setActionBar(ActionBarHelper.create(actionBarType));
        initViews();
    }
}
