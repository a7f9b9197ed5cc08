/*
 * Shows a fixed page of pregnancy drug safety levels and highlights the level or levels passed in.
 * A caller builds the start intent with getCallingIntent, which stores a level string under
 * "pre_lv". onCreate inflates and binds the views, then hands each letter to dispatchLevel, which
 * maps A, B, C, D and X to the five view blocks and recolours them through highLightView.
 * highLightView also records in mTargetView which block onStart should later scroll to.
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

/**
 * 孕期用药安全等级
 */
public class PregnancySafeLvActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.sv_pregnancy_safety_level)
    ScrollView mScrollView;

    @Bind(R.id.ll_pre_safe_lv_1)
    LinearLayout mLayoutLv1;
    @Bind(R.id.title_pre_safe_lv_1)
    TextView mTitleLv1;
    @Bind(R.id.ll_pre_safe_lv_1_tag)
    LinearLayout mTagLv1;
    @Bind(R.id.tv_pre_safe_lv_1_tag)
    TextView mTvTagLv1;

    @Bind(R.id.ll_pre_safe_lv_2)
    LinearLayout mLayoutLv2;
    @Bind(R.id.title_pre_safe_lv_2)
    TextView mTitleLv2;
    @Bind(R.id.ll_pre_safe_lv_2_tag1)
    LinearLayout mTag1Lv2;
    @Bind(R.id.ll_pre_safe_lv_2_tag2)
    LinearLayout mTag2Lv2;
    @Bind(R.id.tv_pre_safe_lv_2_tag1)
    TextView mTvTag1Lv2;
    @Bind(R.id.tv_pre_safe_lv_2_tag2)
    TextView mTvTag2Lv2;

    @Bind(R.id.ll_pre_safe_lv_3)
    LinearLayout mLayoutLv3;
    @Bind(R.id.title_pre_safe_lv_3)
    TextView mTitleLv3;
    @Bind(R.id.ll_pre_safe_lv_3_tag1)
    LinearLayout mTag1Lv3;
    @Bind(R.id.ll_pre_safe_lv_3_tag2)
    LinearLayout mTag2Lv3;
    @Bind(R.id.tv_pre_safe_lv_3_tag1)
    TextView mTvTag1Lv3;
    @Bind(R.id.tv_pre_safe_lv_3_tag2)
    TextView mTvTag2Lv3;

    @Bind(R.id.ll_pre_safe_lv_4)
    LinearLayout mLayoutLv4;
    @Bind(R.id.title_pre_safe_lv_4)
    TextView mTitleLv4;
    @Bind(R.id.ll_pre_safe_lv_4_tag1)
    LinearLayout mTag1Lv4;
    @Bind(R.id.ll_pre_safe_lv_4_tag2)
    LinearLayout mTag2Lv4;
    @Bind(R.id.tv_pre_safe_lv_4_tag1)
    TextView mTvTag1Lv4;
    @Bind(R.id.tv_pre_safe_lv_4_tag2)
    TextView mTvTag2Lv4;

    @Bind(R.id.ll_pre_safe_lv_5)
    LinearLayout mLayoutLv5;
    @Bind(R.id.title_pre_safe_lv_5)
    TextView mTitleLv5;
    @Bind(R.id.ll_pre_safe_lv_5_tag1)
    LinearLayout mTag1Lv5;
    @Bind(R.id.ll_pre_safe_lv_5_tag2)
    LinearLayout mTag2Lv5;
    @Bind(R.id.tv_pre_safe_lv_5_tag1)
    TextView mTvTag1Lv5;
    @Bind(R.id.tv_pre_safe_lv_5_tag2)
    TextView mTvTag2Lv5;

    /**
     * Block for the delayed scroll; null leaves the page at the top. Only a single level from B to
     * X leaves it set.
     */
    private LinearLayout mTargetView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pregnancy_safety_level);
        // Must follow setContentView, because the binder looks views up in the inflated content.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.pregnancy_drug_safe_level));
        initIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The 200 ms post lets layout finish so getTop holds a real position. It runs on every
        // onStart, so returning to the page repeats the scroll.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTargetView != null) {
                    // Puts the block's top 10 pixels below the viewport top; a block at y=850
                    // gives scrollTo(0, 840).
                    mScrollView.scrollTo(0, mTargetView.getTop() - 10);
                }
            }
        }, 200);
    }

    private void initIntent() {
        if (getIntent() != null) {
            String level = getIntent().getStringExtra("pre_lv");
            // A value such as "B/C" is split into "B" and "C". Both blocks are highlighted with
            // needScroll false, so mTargetView ends up null and the page does not scroll.
            if (level.contains("/")) {
                String[] levels = level.split("/");
                for (String lv : levels) {
                    dispatchLevel(lv, false);
                }
            } else {
                // A single value such as "C" highlights level 3 and makes it the scroll target.
                dispatchLevel(level, true);
            }
        }
    }

    /**
     * Letters other than A, B, C, D and X match no case and change nothing; the match is
     * case-sensitive.
     */
    private void dispatchLevel(String level, boolean needScroll) {
        switch (level) {
            case "A":
                // Level A always passes false, so it is highlighted but never scrolled to, even on
                // its own.
                highLightView(false, mLayoutLv1, mTitleLv1, mTagLv1, null, mTvTagLv1, null);
                break;
            case "B":
                highLightView(needScroll, mLayoutLv2, mTitleLv2, mTag1Lv2, mTag2Lv2, mTvTag1Lv2, mTvTag2Lv2);
                break;
            case "C":
                highLightView(needScroll, mLayoutLv3, mTitleLv3, mTag1Lv3, mTag2Lv3, mTvTag1Lv3, mTvTag2Lv3);
                break;
            case "D":
                highLightView(needScroll, mLayoutLv4, mTitleLv4, mTag1Lv4, mTag2Lv4, mTvTag1Lv4, mTvTag2Lv4);
                break;
            case "X":
                highLightView(needScroll, mLayoutLv5, mTitleLv5, mTag1Lv5, mTag2Lv5, mTvTag1Lv5, mTvTag2Lv5);
                break;
        }
    }

    /**
     * Each call overwrites mTargetView, so the last call decides the scroll target.
     */
    private void highLightView(boolean needScroll, LinearLayout layout, TextView title, LinearLayout tag1, LinearLayout tag2, TextView tvTag1, TextView tvTag2) {
        if (needScroll) {
            mTargetView = layout;
        } else {
            mTargetView = null;
        }
        layout.setBackgroundResource(0);
        tag1.setBackgroundResource(0);

        layout.setBackgroundResource(R.color.color_ffffff);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        tag1.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
        tvTag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));

        // tag2 and tvTag2 are null only for level A, which has a single tag.
        if (tag2 != null) {
            tag2.setBackgroundResource(0);
            tag2.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
        }
        if (tvTag2 != null) {
            tvTag2.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
        }
    }

    /**
     * The level goes under "pre_lv", the key initIntent reads back.
     */
    public static Intent getCallingIntent(Context context, String level) {
        Intent intent = new Intent(context, PregnancySafeLvActivity.class);
        intent.putExtra("pre_lv", level);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts here and ends in onPause under the same page name.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_DRUG_PREGNANCY);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_drug_Pregnancy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_DRUG_PREGNANCY);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_drug_Pregnancy");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
