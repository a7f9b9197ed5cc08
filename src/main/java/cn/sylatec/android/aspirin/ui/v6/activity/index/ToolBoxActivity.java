/*
 * Shows a tool-box screen with three entries: a nearby-pharmacy map search, a hospital
 * recommendation screen and a drug selection screen. onCreate binds the views and sets the toolbar
 * title. Clicks reach onClick through the binder, and it picks the destination by view id.
 * onResume and onPause report the page to analytics, and onPause also sets an application-wide
 * statistics field.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.MapActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectDrug1Activity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectMedicalRecommendActivity;

public class ToolBoxActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_tool_search_store)
    TextView tvToolSearchStore;
    @Bind(R.id.tv_tool_search_hospital)
    TextView tvToolSearchHospital;
    @Bind(R.id.tv_tool_search_drug)
    TextView tvToolSearchDrug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_box);
        // Must follow setContentView and come before initToolBar, which uses the bound toolbar.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.s_toolbox));
    }

    @OnClick({ R.id.tv_tool_search_store, R.id.tv_tool_search_hospital, R.id.tv_tool_search_drug})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tool_search_store:
                // Of the three entries, only this one logs no analytics event; the map opens with
                // the near_pharmacy and map_search_keyword_drug strings.
                startActivity(MapActivity.getCallingIntent(mContext,
                        getString(R.string.near_pharmacy), getString(R.string
                        .map_search_keyword_drug)));
                break;
            case R.id.tv_tool_search_hospital:
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_into_hospitals");
                SelectMedicalRecommendActivity.start(mContext);
                break;
            case R.id.tv_tool_search_drug:
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_into_drugs");
                startActivity(SelectDrug1Activity.getCallingIntent(mContext));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Launches with no extras, since this screen reads no input from its intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ToolBoxActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the start and end
        // pair up.
        UmengAnalyticsUtil.onPageStart("Page_tools_list");
        UmengAnalyticsUtil.PageResumeAnalytics(ToolBoxActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // STATISTICS_RPG is static application-wide state, so after this screen pauses it holds
        // "app_p_tools" until other code overwrites it.
        AspirinApplication.STATISTICS_RPG = "app_p_tools";
        UmengAnalyticsUtil.onPageEnd("Page_tools_list");
        UmengAnalyticsUtil.PagePauseAnalytics(ToolBoxActivity.this);
    }
}
