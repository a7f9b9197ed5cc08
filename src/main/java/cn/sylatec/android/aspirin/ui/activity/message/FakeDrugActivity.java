/*
 * Shows a landing screen whose only action is a search row that opens SearchFakeDrugActivity. A
 * tap logs a click event through DxyAnalyticsUtil before the search is launched. onResume and
 * onPause bracket each visible period with matching page start and end calls to both
 * UmengAnalyticsUtil and DxyAnalyticsUtil. Each pair uses the same page key, so the two methods
 * must change together.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchFakeDrugActivity;

public class FakeDrugActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.fake_drug_search)
    LinearLayout mSearchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_drug_home);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getResources().getString(R.string.fake_drug_left_title));
        // Only the left title is set and the right toolbar item is hidden, so this screen has no
        // right-button action.
        mToolbarView.setDisplayRight(false);
        mSearchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fake_drug_search:
                // The page key matches the one used in onResume and onPause, so the click is
                // recorded under this page.
                DxyAnalyticsUtil.EventAnalytics(mContext,
                        "app_p_v5_Msg_DrugsBox_fakeDrug",
                        "app_e_v5_fakeDrug_into_search");
                launchActivity(SearchFakeDrugActivity.getCallingIntent(mContext));
                break;
            default:
                break;
        }
    }

    /**
     * No extras are needed, because the screen reads nothing from its intent.
     */
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, FakeDrugActivity.class);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_MSG_DRUGBOX_FAKEDRUG);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext,
                "app_p_v5_Msg_DrugsBox_fakeDrug");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_MSG_DRUGBOX_FAKEDRUG);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext,
                "app_p_v5_Msg_DrugsBox_fakeDrug");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
