/*
 * Shows the five lactation safety levels and highlights the one or ones named by the "lac_lv"
 * string extra that getCallingIntent puts in. onCreate inflates and binds the views, then
 * initIntent splits the extra on "/" and hands each part to dispatchLevel. dispatchLevel picks the
 * matching row's views and passes them to highLightView to recolour. When a single level other
 * than L1 is given, highLightView stores that row in mTargetView, and onStart posts
 * mScrollRunnable 200 ms later to scroll to it. Page-view analytics start in onResume and end in
 * onPause.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class LactationSafeLvActivity extends BaseActivity {

    /**
     * Bound in onCreate by ButterKnife.bind and cleared in onDestroy by ButterKnife.unbind. The
     * fields are package-private so the binder class can assign them.
     */
    @Bind(R.id.ll_lac_safe_lv_1) LinearLayout mLayoutLv1;
    @Bind(R.id.ll_lac_safe_lv_2) LinearLayout mLayoutLv2;
    @Bind(R.id.ll_lac_safe_lv_3) LinearLayout mLayoutLv3;
    @Bind(R.id.ll_lac_safe_lv_4) LinearLayout mLayoutLv4;
    @Bind(R.id.ll_lac_safe_lv_5) LinearLayout mLayoutLv5;
    @Bind(R.id.sv_lactation_safety_level) ScrollView mScrollView;

    @Bind(R.id.title_lac_safe_lv_1) TextView mTitleLv1;
    @Bind(R.id.title_lac_safe_lv_2) TextView mTitleLv2;
    @Bind(R.id.title_lac_safe_lv_3) TextView mTitleLv3;
    @Bind(R.id.title_lac_safe_lv_4) TextView mTitleLv4;
    @Bind(R.id.title_lac_safe_lv_5) TextView mTitleLv5;

    @Bind(R.id.ll_lac_safe_lv_1_tag) LinearLayout mTagLv1;
    @Bind(R.id.ll_lac_safe_lv_2_tag) LinearLayout mTagLv2;
    @Bind(R.id.ll_lac_safe_lv_3_tag1) LinearLayout mTag1Lv3;
    @Bind(R.id.ll_lac_safe_lv_3_tag2) LinearLayout mTag2Lv3;
    @Bind(R.id.ll_lac_safe_lv_4_tag) LinearLayout mTagLv4;
    @Bind(R.id.ll_lac_safe_lv_5_tag1) LinearLayout mTag1Lv5;
    @Bind(R.id.ll_lac_safe_lv_5_tag2) LinearLayout mTag2Lv5;

    @Bind(R.id.tv_lac_safe_lv_1_tag) TextView mTvTagLv1;
    @Bind(R.id.tv_lac_safe_lv_2_tag) TextView mTvTagLv2;
    @Bind(R.id.tv_lac_safe_lv_3_tag1) TextView mTvTag1Lv3;
    @Bind(R.id.tv_lac_safe_lv_3_tag2) TextView mTvTag2Lv3;
    @Bind(R.id.tv_lac_safe_lv_4_tag) TextView mTvTagLv4;
    @Bind(R.id.tv_lac_safe_lv_5_tag1) TextView mTvTag1Lv5;
    @Bind(R.id.tv_lac_safe_lv_5_tag2) TextView mTvTag2Lv5;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    /**
     * Row to scroll to. It is non-null only after the last highLightView call ran with needScroll
     * true.
     */
    private LinearLayout mTargetView;
    private final Runnable mScrollRunnable = new Runnable() {
        @Override public void run() {
            // Scrolls to the row's top offset minus 10. For example, a row at top 500 scrolls the
            // view to 490, leaving a small margin above it.
            if (mTargetView != null) mScrollView.scrollTo(0, mTargetView.getTop() - 10);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder looks up each id
        // in it. initIntent must come after bind, because it uses the bound views.
        setContentView(R.layout.lactation_safety_level);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.lactation_drug_safe_level));
        initIntent();
    }

    @Override protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the scroll is repeated
        // each time. mTargetView is already set, because onCreate runs initIntent before the first
        // onStart.
        mScrollView.postDelayed(mScrollRunnable, 200);
    }

    private void initIntent() {
        if (getIntent() != null) {
            String level = getIntent().getStringExtra("lac_lv");
            // For example, "L2/L3" splits into "L2" and "L3". Both rows are highlighted with
            // needScroll false, so nothing scrolls. A plain "L3" is highlighted and scrolled to.
            if (level.contains("/")) {
                String[] levels = level.split("/");
                for (String lv : levels) {
                    dispatchLevel(lv, false);
                }
            } else {
                dispatchLevel(level, true);
            }
        }
    }

    private void dispatchLevel(String level, boolean needScroll) {
        // Strings matching no case, such as "l2" or " L2", are ignored. L1 always passes false, so
        // an L1 request never scrolls and clears any earlier target.
        switch (level) {
        case "L1":
            highLightView(false, mLayoutLv1, mTitleLv1, mTagLv1, null, mTvTagLv1, null);
            break;
        case "L2":
            highLightView(needScroll, mLayoutLv2, mTitleLv2, mTagLv2, null, mTvTagLv2, null);
            break;
        case "L3":
            highLightView(needScroll, mLayoutLv3, mTitleLv3, mTag1Lv3, mTag2Lv3, mTvTag1Lv3,
                          mTvTag2Lv3);
            break;
        case "L4":
            highLightView(needScroll, mLayoutLv4, mTitleLv4, mTagLv4, null, mTvTagLv4, null);
            break;
        case "L5":
            highLightView(needScroll, mLayoutLv5, mTitleLv5, mTag1Lv5, mTag2Lv5, mTvTag1Lv5,
                          mTvTag2Lv5);
            break;
        default:
            break;
        }
    }

    private void highLightView(boolean needScroll, LinearLayout layout, TextView title,
            LinearLayout tag1, LinearLayout tag2, TextView tvTag1, TextView tvTag2) {
        // Each call overwrites mTargetView, so the last call decides whether and where the view
        // scrolls.
        if (needScroll) {
            mTargetView = layout;
        } else {
            mTargetView = null;
        }
        // Clears the current backgrounds of the row and first tag before the new ones are set.
        layout.setBackgroundResource(0);
        tag1.setBackgroundResource(0);
        layout.setBackgroundResource(R.color.color_ffffff);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        tag1.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
        tvTag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
        // tag2 and tvTag2 are null for levels 1, 2 and 4, which have a single tag.
        if (tag2 != null) {
            tag2.setBackgroundResource(0);
            tag2.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
        }
        if (tvTag2 != null) {
            tvTag2.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
        }
    }

    /**
     * Pass a level such as "L3", or several joined with "/" such as "L2/L3". The value is stored
     * under the "lac_lv" key that initIntent reads.
     */
    public static Intent getCallingIntent(Context context, String level) {
        Intent intent = new Intent(context, LactationSafeLvActivity.class);
        intent.putExtra("lac_lv", level);
        return intent;
    }

    @Override protected void onResume() {
        super.onResume();
        // Each start call here is paired with an end call in onPause that uses the same page name,
        // so each visible period is recorded as one page view.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_DRUG_BREASTFEEDING);
        UmengAnalyticsUtil.PageResumeAnalytics(this);

        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_drug_BreastFeeding");
    }

    @Override protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_DRUG_BREASTFEEDING);
        UmengAnalyticsUtil.PagePauseAnalytics(this);

        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_drug_BreastFeeding");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The pending scroll is removed while mScrollView is still bound. This way the runnable
        // cannot run after unbind has nulled the field.
        mScrollView.removeCallbacks(mScrollRunnable);
        ButterKnife.unbind(this);
    }
}
