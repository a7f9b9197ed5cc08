/*
 * Runs the search home screen: it inflates the layout, binds the views, and asks a
 * SearchQuotePresenter for a quote, which comes back through showSearchQuoteBean to fill the ad
 * banner and store its link in mAdUrl. The grid's item listener maps positions 0 to 6 to category
 * screens and logs analytics events for each one. The click listener sends taps on the search box
 * and its layout to the history screen, opens mAdUrl from the banner, and starts the scanner. The
 * scanner starts directly when the camera permission is already held, and otherwise after request
 * code 1 is granted. Each time the view is created, the fragment may show a stored scanner-update
 * notice, and it starts ScanCodeUpdateService at most once per calendar day.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SearchQuoteBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.manager.ScanCodeUpdateService;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.PermissionUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchQuotePresenter;
import cn.sylatec.android.aspirin.ui.activity.other.MapActivity;
import cn.sylatec.android.aspirin.ui.activity.other.ScanCodeActivity;
import cn.sylatec.android.aspirin.ui.activity.other.ScanCodeHistoryActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchHistoryAndHotActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectCommon1Activity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectDisease1Activity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectDrug1Activity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectMedicalRecommendActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectVaccineActivity;
import cn.sylatec.android.aspirin.ui.adapter.SearchIndexAdapter;
import cn.sylatec.android.aspirin.ui.view.SearchQuoteView;
import cn.sylatec.android.aspirin.ui.widget.SearchGridView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchMainFragment extends BaseFragment implements SearchQuoteView {

    /**
     * Written only by showSearchQuoteBean when the quote has a non-empty URL and read by the
     * banner click. It stays null until a quote arrives, so banner taps before then do nothing. A
     * later quote with an empty URL keeps the previous link.
     */
    private String mAdUrl;

    @Bind(R.id.tv_search_index_ad) TextView    mTvSearchIndexAd;    // 顶部广告内容
    @Bind(R.id.tv_search_index_ad_author) TextView       mTvSearchIndexAdAuthor;// 顶部广告作者
    @Bind(R.id.ll_search_index_ad) LinearLayout   mLlSearchIndexAd;    // 顶部广告整体layout
    @Bind(R.id.et_search_index) EditText         mEtSearchIndex;    // 伪搜索框
    @Bind(R.id.iv_search_index_scan) ImageView         mIvSearchIndexScan; // 扫描
    @Bind(R.id.gv_search_index) SearchGridView      mGvSearchIndex;    // 搜索列表
    @Bind(R.id.ll_search_index_search) LinearLayout   llSearchIndexSearch;// 伪搜索框的layout

    /**
     * Passed to the presenter as its third argument.
     */
    private static final String TAG           = SearchMainFragment.class.getSimpleName();

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the camera request made in the click listener; any other code goes to the
        // superclass.
        if (requestCode == 1) {
            // If the camera is denied, a rationale dialog is shown in place of the scanner.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                PermissionUtil.showPermissionDialog(getActivity(), R.string.permission_rationale_camera, false);
            } else {
                startScanActivity();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_main, container, false);
        // Must run before the listeners below are attached, because the view fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        mLlSearchIndexAd.setOnClickListener(clickListener);
        // The presenter is held only in this local variable. Its result arrives later in
        // showSearchQuoteBean, which checks the views for null.
        SearchQuotePresenter sp = new SearchQuotePresenter(getActivity(), this, TAG);
        sp.getSearchQuoteList();
        // The grid's item positions are what itemClickListener switches on, so the adapter's item
        // order decides which screen each cell opens.
        SearchIndexAdapter mAdapter = new SearchIndexAdapter(getActivity());
        mGvSearchIndex.setAdapter(mAdapter);
        mGvSearchIndex.setOnItemClickListener(itemClickListener);
        // The edit box and its surrounding layout share the same click handling, so tapping either
        // one opens the search history screen instead of typing here.
        mEtSearchIndex.setOnClickListener(clickListener);
        llSearchIndexSearch.setOnClickListener(clickListener);
        mIvSearchIndexScan.setOnClickListener(clickListener);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, after onCreateView has bound the views, so returning to
        // this fragment repeats the check.
        initCheckScan();
    }

    /**
     * 扫一扫更新检测
     */
    private void initCheckScan() {
        try {
            // The stored time is a millisecond string. If it cannot be parsed, the exception is
            // caught below and the whole method is skipped, including the notice.
            long lastDate = Long.valueOf(AppConfig.getScanCheckLastDate(mContext));
            long currentDate = System.currentTimeMillis();
            int lastDay = millis2Date(lastDate);
            int currentDay = millis2Date(currentDate);
            // The notice depends only on the stored flag, not on the date, and it is shown before
            // the daily check.
            if (AppConfig.getScanIsNotice(mContext)) {
                showNotication();
            }
            // The full calendar dates are compared. Example: stored time on the 3rd and now the
            // 4th differ, so the service starts and today's time is stored, and later
            // views on the 4th skip it.
            if (lastDay - currentDay != 0) {
                getActivity().startService(new Intent(getActivity(), ScanCodeUpdateService.class));
                AppConfig.setScanCheckLastDate(mContext, String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the date as yyyyMMdd for the given time in the default time zone.
     */
    private static int millis2Date(long milliseconds) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        // Calendar.MONTH counts from zero, hence the +1. For example, year Y, month index 2 and
        // day 4 give Y*10000 + 300 + 4, so Y0304. Because each part is padded by place value,
        // equal results mean the same calendar day.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
    }

    /**
     * 跳转到扫一扫页面
     */

    private void startScanActivity() {
        // The event is logged before the scanner opens. Both call sites (a granted permission
        // result and a click with the permission already held) reach the scanner only through this
        // method.
        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_search_into_scan");
        mBaseFragmentListener.launchActivity(ScanCodeActivity.getCallingIntent(mContext));
    }

    /**
     * Called back by the presenter, possibly after onDestroyView has nulled the views, which is
     * why each view is checked. Null or empty fields leave the current text and link unchanged.
     */
    @Override public void showSearchQuoteBean(SearchQuoteBean searchQuoteBean) {
        if (searchQuoteBean != null) {
            if (!TextUtils.isEmpty(searchQuoteBean.getTitle())) {
                if (mTvSearchIndexAd != null) {
                    mTvSearchIndexAd.setText(searchQuoteBean.getTitle());
                }
            }
            if (!TextUtils.isEmpty(searchQuoteBean.getBy())) {
                if (mTvSearchIndexAdAuthor != null) {
                    mTvSearchIndexAdAuthor.setText(searchQuoteBean.getBy());
                }
            }
            if (!TextUtils.isEmpty(searchQuoteBean.getUrl())) {
                mAdUrl = searchQuoteBean.getUrl();
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null through the view binder.
        ButterKnife.unbind(this);
    }

    /**
     * Each case logs its analytics events and then opens one screen. Positions other than 0 to 6
     * fall through the switch and do nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            parent.getAdapter().getItem(position);
            switch(position) {
                case 0:
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_INTO_DISEASE);
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_search_into_disease");
                    mBaseFragmentListener.launchActivity(SelectDisease1Activity.getCallingIntent(mContext));
                    break;
                case 1:
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_INTO_DRUGS);
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_search_into_drugs");
                    mBaseFragmentListener.launchActivity(SelectDrug1Activity.getCallingIntent(mContext));
                    break;
                case 2:
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_INTO_ARTICLE);
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_search_into_article");
                    mBaseFragmentListener.launchActivity(SearchActivity.getCallingIntent(mContext, null, 5));
                    break;
                case 3:
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_INTO_DRUGSTORE);
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_search_into_drugstore");
                    // The drugstore map receives a title resource and a search keyword resource,
                    // both resolved here through getString.
                    String key = getString(R.string.map_search_keyword_drug);
                    mBaseFragmentListener.launchActivity(MapActivity.getCallingIntent(mContext,getString(R.string.near_pharmacy),key));
                    break;
                case 4:
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_INTO_VACCINE);
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_search_into_vaccine");
                    mBaseFragmentListener.launchActivity(SelectVaccineActivity.getCallingIntent(mContext));
                    break;
                case 5:
                    // This case logs a Umeng event by its literal name, sends no Dxy event, and
                    // opens its screen through the activity's static start instead of
                    // mBaseFragmentListener.
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_search_into_hospital");
                    SelectMedicalRecommendActivity.start(mContext);
                    break;
                case 6:
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_INTO_ILLNESS);
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_search_into_illness");
                    mBaseFragmentListener.launchActivity(SelectCommon1Activity.getCallingIntent(mContext));
                    break;
            }
        }
    };

    /**
     * 搜索页面所有点击事件
     */

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Dispatch is by view ID, so only the four views given this listener in onCreateView
            // reach the named cases.
            switch(v.getId()) {
                case R.id.ll_search_index_search:
                case R.id.et_search_index:
                    // If mBaseFragmentListener is null, the tap is ignored and no screen opens.
                    if (mBaseFragmentListener != null) {
                        mBaseFragmentListener.launchActivity(SearchHistoryAndHotActivity.getCallingIntent(mContext));
                    }
                    break;
                case R.id.ll_search_index_ad:
                    // Before a quote with a URL has arrived, banner taps log nothing and open
                    // nothing.
                    if (!TextUtils.isEmpty(mAdUrl)) {
                        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_QUOTE_CLICK);
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_search_home", "app_e_v5_quote_click");
                        JumpManager.jump(mContext, JumpManager.getAspirinBundle(mAdUrl));
                    }
                    break;
                case R.id.iv_search_index_scan:
                    if (mBaseFragmentListener != null) {
                        // If the camera is already granted, the scanner opens at once. Otherwise
                        // the request uses code 1, and the flow continues in
                        // onRequestPermissionsResult.
                        if (PermissionUtil.hasPermission(mContext, Manifest.permission.CAMERA)) {
                            startScanActivity();
                        } else {
                            requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirm opens the scan history and clears the stored notice flag, so later view creations
     * skip the dialog. Cancel only dismisses it, leaving the flag set, so the dialog returns the
     * next time the view is created.
     */
    private void showNotication() {
        new MaterialDialog.Builder(mContext)
                .title(R.string.scan_have_update_title)
                .content(R.string.scan_have_update)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.color_22b2a6)
                .negativeColorRes(R.color.color_22b2a6)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        // This calls the fragment's own startActivity rather than
                        // mBaseFragmentListener.launchActivity, which the other screens use.
                        startActivity(ScanCodeHistoryActivity.getCallingIntent(mContext));
                        AppConfig.setScanIsNotice(mContext, false);
                    }

                    @Override public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
