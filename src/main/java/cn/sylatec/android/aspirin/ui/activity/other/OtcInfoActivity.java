/*
 * Shows a screen with three explanation blocks and stresses the block chosen by an int "level"
 * extra. getCallingIntent puts that extra in the launch intent. onCreate sets the layout and binds
 * the views, and only then calls getExtra, because getExtra restyles bound views. getExtra maps
 * the level to one block, colours it, and stores the block in targetView. Each onResume then
 * scrolls mSvLevel to that block one second later.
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
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

/**
 * OTC说明.
 */
public class OtcInfoActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.title_lv_1)
    TextView mTitleLv1;
    @Bind(R.id.tv_lv_1_tag1)
    TextView mTvLv1Tag1;
    @Bind(R.id.ll_lv_1_tag1)
    LinearLayout mLlLv1Tag1;
    @Bind(R.id.tv_lv_1_tag2)
    TextView mTvLv1Tag2;
    @Bind(R.id.ll_lv_1_tag2)
    LinearLayout mLlLv1Tag2;
    @Bind(R.id.tv_lv_1_tag3)
    TextView mTvLv1Tag3;
    @Bind(R.id.ll_lv_1_tag3)
    LinearLayout mLlLv1Tag3;
    @Bind(R.id.ll_lv_1)
    LinearLayout mLlLv1;

    @Bind(R.id.title_lv_2)
    TextView mTitleLv2;
    @Bind(R.id.tv_lv_2_tag1)
    TextView mTvLv2Tag1;
    @Bind(R.id.ll_lv_2_tag1)
    LinearLayout mLlLv2Tag1;
    @Bind(R.id.tv_lv_2_tag2)
    TextView mTvLv2Tag2;
    @Bind(R.id.ll_lv_2_tag2)
    LinearLayout mLlLv2Tag2;
    @Bind(R.id.ll_lv_2)
    LinearLayout mLlLv2;

    @Bind(R.id.title_lv_3)
    TextView mTitleLv3;
    @Bind(R.id.tv_lv_3_tag1)
    TextView mTvLv3Tag1;
    @Bind(R.id.ll_lv_3_tag1)
    LinearLayout mLlLv3Tag1;
    @Bind(R.id.ll_lv_3)
    LinearLayout mLlLv3;
    @Bind(R.id.sv_level)
    ScrollView mSvLevel;

    /**
     * The block to scroll to, set by getExtra; it stays null when the level matches no block, and
     * then onResume does not scroll.
     */
    private LinearLayout targetView;

    /**
     * Read from the "level" extra; it is -1 when the extra is absent.
     */
    private int level;

    /**
     * Builds the intent this screen expects, carrying the level under the key that getExtra reads.
     */
    public static Intent getCallingIntent(Context context, int level) {
        Intent intent = new Intent(context, OtcInfoActivity.class);
        intent.putExtra("level", level);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding requires every listed
        // view to exist.
        setContentView(R.layout.activity_otc_info);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle("处方药");
        // Runs after binding, because it changes the colours of the bound views.
        getExtra();
    }

    /**
     * Highlights the block matching the "level" extra and remembers it as the scroll target.
     */
    private void getExtra() {
        if (getIntent() != null) {
            level = getIntent().getIntExtra("level", -1);
            // The mapping does not follow block order: level 3 picks the first block, 2 the second
            // and 0 the third. Any other value, such as 1 or -1, ends in the else branch.
            if (level == 3) {
                targetView = mLlLv1;
                // Highlighting means a white block background, black title text, green tag
                // backgrounds and a different tag text colour; the second and third branches
                // repeat this for their own block's tags.
                mLlLv1.setBackgroundResource(R.color.color_ffffff);
                mTitleLv1.setTextColor(ContextCompat.getColor(mContext,
                        R.color.color_000000));
                mLlLv1Tag1.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
                mLlLv1Tag2.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
                mLlLv1Tag3.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
                mTvLv1Tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
                mTvLv1Tag2.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
                mTvLv1Tag3.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
            } else if (level == 2) {
                targetView = mLlLv2;
                mLlLv2.setBackgroundResource(R.color.color_ffffff);
                mTitleLv2.setTextColor(ContextCompat.getColor(mContext,
                        R.color.color_000000));
                mLlLv2Tag1.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
                mLlLv2Tag2.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
                mTvLv2Tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
                mTvLv2Tag2.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
            } else if (level == 0) {
                targetView = mLlLv3;
                mLlLv3.setBackgroundResource(R.color.color_ffffff);
                mTitleLv3.setTextColor(ContextCompat.getColor(mContext,
                        R.color.color_000000));
                mLlLv3Tag1.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
                mTvLv3Tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff_70));
            } else {
                // With no match, nothing is restyled and no scroll is scheduled.
                targetView = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the delayed scroll repeats each time.
        if (targetView != null) {
            // The one-second delay gives layout time to run; getTop returns 0 before the block has
            // been laid out. getTop is measured inside the block's parent view.
            targetView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSvLevel.scrollTo(0, targetView.getTop());
                }
            }, 1000);

        }
    }
}
