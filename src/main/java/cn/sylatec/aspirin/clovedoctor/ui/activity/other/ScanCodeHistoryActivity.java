/*
 * Lists saved scan records and lets the user open or delete them, while HistoryPresenter does the
 * loading and deleting. onCreate requests the records, and onHistoryLoaded hands them to a
 * MultiTypeAdapter in which HistoryAdapter draws each ScanCodeRecord and reports taps and delete
 * requests back through OnItemActionListener. Deleting one record or all of them first asks for
 * confirmation. A successful delete reloads the whole list from the presenter, and a failed one
 * shows a toast.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.presenter.HistoryPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.adapter.HistoryAdapter;
import cn.sylatec.aspirin.clovedoctor.ui.view.HistoryView;
import cn.sylatec.aspirin.db.entity.ScanCodeRecord;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.HorizontalDividerItemDecoration;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.adapter.MultiTypeAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 功能：扫码历史记录的类
 */
public class ScanCodeHistoryActivity extends BaseSupportActivity implements HistoryAdapter.OnItemActionListener, HistoryView {

    private RecyclerView recyclerView;
    /**
     * Only ScanCodeRecord items are registered on this adapter, and HistoryAdapter renders them.
     */
    private MultiTypeAdapter historyAdapter;
    private Toolbar toolbar;
    private HistoryPresenter historyPresenter;

    //绑定
    private void bindViews() {
        recyclerView = findViewById(R.id.rv_scan_history);
        toolbar = findViewById(R.id.tb_search_scan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clove_activity_scancode_history);
        // Views are looked up after setContentView, because both ids live in that layout, and
        // before initToolbar uses toolbar.
        bindViews();
        initToolbar();
        historyPresenter = new HistoryPresenter(context, this);
        // Requests the stored records; the result arrives through onHistoryLoaded.
        historyPresenter.loadHistory("0");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Draws dividers of size 2 in color_f9f9f9 between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
        .color(getResources().getColor(R.color.color_f9f9f9))
        .size(2).build());
        historyAdapter = new MultiTypeAdapter();
        // HistoryAdapter receives this activity as its listener, so row taps reach
        // onHistoryItemClick and delete requests reach confirmDelete.
        historyAdapter.register(ScanCodeRecord.class, new HistoryAdapter(this));
        recyclerView.setAdapter(historyAdapter);
    }

    private void initToolbar() {
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; the up arrow and the title are set only when it
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_return);
            actionBar.setTitle("扫码");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_scan_history_del) {
            // Only the positive button has a callback, so cancelling leaves every record in place.
            new MaterialDialog.Builder(context).title(R.string.tip).content(R.string.scan_is_del_all_content)
                    .positiveText(getResources().getString(R.string.button_ok))
                    .negativeText(getResources().getString(R.string.cancel))

                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            //删除所有数据
                            historyPresenter.deleteRecord(null);
                        }
                    })
                    .show();
        }

        return true;
    }

    @Override
    public void onHistoryLoaded(List<ScanCodeRecord> drugList) {
        // A null list and an empty list both reach the adapter as null, so an empty result also
        // replaces whatever rows were shown before.
        if (drugList != null && drugList.size() > 0) {
            historyAdapter.setData(false, drugList);
        } else {
            historyAdapter.setData(false, null);
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess) {
        // After any successful delete, single or all, the list is reloaded from the presenter
        // instead of being edited in place.
        if (isSuccess) {
            historyPresenter.loadHistory("0");
        } else {
            showToastMessage(getString(R.string.scan_del_fail));
        }
    }

    /**
     * Builds the explicit intent that ScanCodeActivity uses to open this screen; no extras are
     * added.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ScanCodeHistoryActivity.class);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing, paired with onPageEnd in onPause under the same page name.
        Analytics.onPageStart(context, "app_p_v5_barod_scan_history");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(context, "app_p_v5_barod_scan_history");
    }


    @Override
    public void onHistoryItemClick(ScanCodeRecord recordBean) {
        // Only records with a positive drugId route to the drug page, passing drugId and showName
        // as extras; an id of zero or less shows a placeholder toast instead.
        if (recordBean.drugId > 0) {
            //直接跳转到药品详情页面
            ARouter.getInstance().build("/clovedoctor/drug/multiple").withInt("drugId", recordBean.drugId).withString("drugName", recordBean.showName).navigation();
            Analytics.onEvent(context, "app_p_v5_barod_scan_history", "app_e_v5_scan_code_drug");
        } else {
            ToastUtils.show(new String[]{"药品详情建设中！！！"});
        }
    }

    @Override
    public void confirmDelete(final ScanCodeRecord recordBean) {
        // A single-row delete also asks first; only confirmation passes this exact record to
        // deleteRecord, and the outcome comes back through onDeleteResult.
        new MaterialDialog.Builder(context)
                .positiveColor(context.getResources().getColor(R.color.color_22b2a6))
                .positiveText(context.getString(R.string.button_ok))
                .negativeText(context.getString(R.string.cancel))
                .content(R.string.scan_is_delete_content)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        historyPresenter.deleteRecord(recordBean);
                    }
                }).show();
    }
}
