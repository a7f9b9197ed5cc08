/*
 * Paged drug list screen. onCreate sets the action bar from the "actionbar_type" extra, then
 * initViews reads the caller's extras: recommended names, component ID and name, a search flag and
 * an AspirinParams. It then creates a fresh PageBean and an empty drug list, and wraps the
 * DrugListAdapter in a DrugListLoader, which is the adapter the ListView actually uses.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品列表页面
 */
public class DrugListActivity extends BaseActivity {
    /**
     * 从上一页面传递过来的药品名称推荐类型
     */
    private String recommendNames;
    /**
     * 从上一页面传递过来的成分ID
     */
    int componentId;
    /**
     * Read from the "isSearch" extra, and false when that extra is absent.
     */
    boolean isSearch;
    /**
     * 从上一页面传递过来的成分名称
     */
    private String componentName;
    /**
     * Actionbar标题类型
     */
    int actionBarType;
    /**
     * PageBean，用于分页
     */
    PageBean page;
    /**
     * 参数，加载药品列表
     */
    AspirinParams params;
    /**
     * 列表控件
     */
    private ListView listView;
    /**
     * 数据适配器
     */
    DrugListAdapter drugAdapter;
    /**
     * 列表加载
     */
    private DrugListLoader loader;
    /**
     * 药品列表数据集合
     */
    List drugs;
    /**
     * 标题TextView
     */
    private TextView titleView;
    /**
     * 副标题TextView
     */
    private TextView subtitleView;

    /**
     * 列表点击ItemClick事件监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new DrugItemClickListener(this);

    private void initViews() {
        // getExtras() is used without a null check, so this screen must be started with extras.
        Bundle extras = getIntent().getExtras();
        recommendNames = extras.getString("recommendDrug");
        componentId = extras.getInt("componentId");
        componentName = extras.getString("componentName");
        isSearch = extras.getBoolean("isSearch", false);
        params = (AspirinParams) extras.getParcelable("params");
        listView = (ListView) findViewById(R.id.lv_drug_pages);
        titleView = (TextView) findViewById(R.id.tv_pages_title);
        subtitleView = (TextView) findViewById(R.id.tv_pages_sub_title);
        // A new PageBean starts at page 1 with a total of 0.
        page = new PageBean();
        drugs = new ArrayList();
        drugAdapter = new DrugListAdapter(drugs, inflater);
        loader = new DrugListLoader(this, context, drugAdapter);
        // The ListView is given the loader, not drugAdapter, so the loader sits between the list
        // and the adapter over drugs.
        listView.setAdapter(loader);
        listView.setOnItemClickListener(itemClickListener);
        // 设置标题数据
        if (componentId != 0) {
            // A non-zero componentId takes priority: the title shows the component name, with a
            // fixed subtitle.
            titleView.setText(componentName);
            subtitleView.setText("\u540c\u6210\u5206\u836f\u54c1");
        } else {
            // Reached only when componentId is 0. Empty recommendNames leave the title at the
            // layout's own text.
            if (AppUtil.isNotEmpty(recommendNames)) {
                titleView.setText(recommendNames);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_pages);
        actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        setActionBar(ActionBarHelper.create(actionBarType));
        initViews();
    }
}
