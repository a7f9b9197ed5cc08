/*
 * Shows the user's scan history as a list and lets them open or delete entries. onCreate asks
 * SearchScanHistoryPresenter for the list with "0", and the presenter answers through
 * getSearchScanHistorySuccess, which refills the adapter. Deleting goes back through the
 * presenter: every entry from the toolbar menu (passing null), or one entry from a long press.
 * deleteScanHistorySuccess then reloads with the same "0" argument on success, or shows a toast on
 * failure. Tapping an entry opens drug details or a drug search, depending on the entry's code
 * type and drug id.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;
import cn.sylatec.android.aspirin.presenter.SearchScanHistoryPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.SearchScanHistoryView;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.HorizontalDividerItemDecoration;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * desc: 扫码历史记录
 * <p/>
 */
public class ScanCodeHistoryActivity extends BaseActivity implements SearchScanHistoryView{

    @Bind(R.id.tb_search_scan) Toolbar tbSearchScan;
    @Bind(R.id.rv_scan_history) RecyclerView rvScanHistory;

    private LinearLayoutManager mLayoutManager;

    /**
     * Starts empty and is handed to the adapter when it is created; a non-empty successful load
     * replaces this reference with the presenter's list.
     */
    private ArrayList<ScanHistory> mScanHistory = new ArrayList<>();

    private ScanHistoryAdapter mScanHistoryAdapter;

    private SearchScanHistoryPresenter mSearchScanHistoryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancode_history);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        rvScanHistory.setLayoutManager(mLayoutManager);
        mSearchScanHistoryPresenter = new SearchScanHistoryPresenter(mContext,this,"ScanCodeHistoryActivity");
        // The same "0" argument is sent again after each successful delete, so every reload asks
        // for exactly what the first load asked for.
        mSearchScanHistoryPresenter.getScanHistoryList("0");
        mScanHistoryAdapter = new ScanHistoryAdapter(mContext, mScanHistory, 0);
        rvScanHistory.setAdapter(mScanHistoryAdapter);
        setItemDecoration(rvScanHistory);
        initToolBar();
    }

    private void setItemDecoration(RecyclerView recyclerView) {
        // Adds a divider of size 2, in the color_f9f9f9 colour, between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.color_f9f9f9))
                .size(2)
                .build());
    }

    private void initToolBar() {
        tbSearchScan.setTitleTextColor(getResources().getColor(R.color.white));
        // setSupportActionBar must run before getSupportActionBar, otherwise the null check below
        // would skip the up arrow and the title.
        setSupportActionBar(tbSearchScan);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_return);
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
        // Home finishes the activity, and the delete item opens a confirmation dialog. The method
        // returns true for every item, so none is passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_scan_history_del:
                new MaterialDialog.Builder(mContext).
                        title(R.string.tip).
                        content(R.string.scan_is_del_all_content).
                        positiveText(getResources().getString(R.string.button_ok)).
                        negativeText(getResources().getString(R.string.cancel)).
                        callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Passes null instead of an entry; this dialog uses the delete-all
                                // message, and the result arrives in deleteScanHistorySuccess.
                                mSearchScanHistoryPresenter.deleteScanHistory(null);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();
                break;
        }
        return true;
    }

    @Override
    public void getSearchScanHistorySuccess(List<ScanHistory> list) {
        // A null or empty result clears the adapter, so removing the last entry leaves the list
        // blank instead of showing stale rows.
        if (list != null && list.size() > 0) {
            // The cast holds only when the presenter delivers an ArrayList; any other List type
            // throws ClassCastException here.
            mScanHistory = (ArrayList<ScanHistory>)list;
            // Clearing before adding stops each reload from appending to the rows already shown.
            mScanHistoryAdapter.clear();
            mScanHistoryAdapter.addList(mScanHistory);
            mScanHistoryAdapter.notifyDataSetChanged();
        }else {
            mScanHistoryAdapter.clear();
            mScanHistoryAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void deleteScanHistorySuccess(boolean isSuccess) {
        if (isSuccess) {
            // A successful delete, single or all, triggers a fresh load instead of removing rows
            // locally, so the shown rows come from the presenter's data.
            mSearchScanHistoryPresenter.getScanHistoryList("0");
        } else {
            showToastMessage(getString(R.string.scan_del_fail));
        }
    }

    /**
     * Binds one history entry per row. The superclass is given view_scancode_history_item
     * directly, whatever layout id is passed in.
     */
    private class ScanHistoryAdapter extends RecyclerViewCommonAdapter {

        public ScanHistoryAdapter(Context mContext, ArrayList<ScanHistory> list, int layoutResId) {
            super(mContext, list, R.layout.view_scancode_history_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            // Every branch below sets the tip visibility, the expiry visibility and the click
            // listener, because rows are reused and would otherwise keep the previous entry's
            // state.
            final ScanHistory bean = (ScanHistory) getItem(position);
            ImageView ivImage = (ImageView)holder.getView(R.id.iv_scancode_image);
            TextView tvShowName = (TextView)holder.getView(R.id.tv_scancode_show_name);
            TextView tvCodeNumber = (TextView)holder.getView(R.id.tv_scancode_number);
            TextView tvCompany = (TextView)holder.getView(R.id.tv_scancode_company);
            TextView tvExpireDate = (TextView)holder.getView(R.id.tv_scancode_expire_date);
            TextView tvCodeTip = (TextView)holder.getView(R.id.tv_code_tip);
            tvShowName.setText(bean.getShowName());
            tvCompany.setText(bean.getCompany());
            tvCodeNumber.setText(String.format(getString(R.string.scan_des_code), bean.getCodeNumber()));
            // Code type 2 gets the green icon, the computed expiry text and a hidden tip. The null
            // check avoids unboxing a missing Integer. Any other type, null included, takes the
            // gray branch.
            if (bean.getCodeType()!=null&&bean.getCodeType()==2) {
                tvCodeTip.setVisibility(View.GONE);
                ivImage.setBackgroundResource(R.drawable.shape_circle_green_search_drug);
                tvExpireDate.setVisibility(View.VISIBLE);
                tvExpireDate.setText(diffDay(bean.getValidateDate(),tvExpireDate));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a positive drug id opens DrugMultipleActivity and records the two
                        // analytics events; a null or non-positive id falls back to a drug search
                        // by the shown name.
                        if (bean.getDrugId()!=null&&bean.getDrugId()>0) {
                            launchActivity(DrugMultipleActivity.getCallingIntent(mContext, bean.getDrugId(), bean.getShowName(), bean.getCompany()));
                            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SCAN_CODE_DRUG);
                            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_barod_scan_history", "app_e_v5_scan_code_drug");
                        } else {
                            launchActivity(SearchDrugActivity.getCallingIntent(mContext, bean.getShowName()));
                        }
                    }
                });
            } else {
                tvCodeTip.setVisibility(View.VISIBLE);
                ivImage.setBackgroundResource(R.drawable.shape_circle_gray_search_drug);
                tvExpireDate.setVisibility(View.GONE);
                // The tip string is parsed as HTML so that markup in the resource is rendered.
                tvCodeTip.setText(Html.fromHtml(getString(R.string.scan_code_no_drugid)));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchActivity(SearchDrugActivity.getCallingIntent(mContext, bean.getShowName()));
                    }
                });
            }
            // Returning true consumes the long press, so the row's click listener does not also
            // run.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new MaterialDialog.Builder(mContext)
                            .positiveColor(getResources().getColor(R.color.color_22b2a6))
                            .positiveText(getString(R.string.button_ok))
                            .negativeText(getString(R.string.cancel))
                            .content(R.string.scan_is_delete_content)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Deletes only this row's entry, the final bean captured when
                                    // the row was bound.
                                    mSearchScanHistoryPresenter.deleteScanHistory(bean);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                    return true;
                }
            });
        }
    }

    /**
     * Turns a yyyy-MM-dd expiry date into a label and colours the given view to match. Today is
     * formatted and parsed back so both dates fall at midnight, and the difference counts whole
     * days. A past date gives the expired text in red. More than 30 days gives a count of months,
     * and 30 days or fewer, including today, shows the date itself; both use dark gray. An
     * unparsable date leaves the colour unchanged and returns null.
     */
    public static String diffDay(String validData,TextView view) {
        String showDataTips = null;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = df.parse(df.format(new Date()));
            Date d2 = df.parse(validData);

            if (d1.getTime() > d2.getTime()) {
                showDataTips = "已过期, 禁用!";
                view.setTextColor(Color.parseColor("#ec7063"));
            } else {
                long diff = d2.getTime() - d1.getTime();// 这样得到的差值是毫秒级别
                // There are 86,400,000 ms in a day, and the integer division drops any remainder.
                long days = diff / (1000 * 60 * 60 * 24);
                if (days > 30) {
                    // Months are 30-day blocks, truncated: 75 days gives 2 and 59 days gives 1.
                    long months = days / 30;
                    showDataTips = months + "个月后过期";
                    view.setTextColor(Color.parseColor("#333333"));
                } else {
                    showDataTips = validData + "过期";
                    view.setTextColor(Color.parseColor("#333333"));
                }
            }

        } catch (ParseException e) {
            // 日期无法解析时返回 null
        }
        return showDataTips;
    }

    /**
     * Carries no extras; onCreate reads none.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ScanCodeHistoryActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with PageAnalyticsEnd in onPause under the same page name, so the start and end
        // calls bracket each period the screen is in the foreground.
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_barod_scan_history");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_barod_scan_history");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views through the ViewBinder when the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
