/*
 * Shows one dose reminder: the member, the drug, how many times a day with one row per time, and
 * the start date. onCreate binds the views and sets the toolbar titles. It then builds the
 * presenter, reads the Warn passed under "obj" and reloads it by request code before filling the
 * UI. onResume reloads and redraws the reminder so stored changes appear. The right toolbar action
 * opens the edit screen and closes this one.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.presenter.DoseReminderPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TimeItemView;

/**
 * 用药提醒详情页
 *
 */
public class DoseReminderDetailActivity extends BaseActivity{

    private static final String TAG = DoseReminderDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_member)
    TextView mTvMember;
    @Bind(R.id.tv_drug)
    TextView mTvDrug;
    @Bind(R.id.tv_num_1)
    TextView mTvTimesEachDay;
    @Bind(R.id.tv_start_date)
    TextView mTvStartDate;
    @Bind(R.id.ll_dose_cycle)
    LinearLayout mDoseCycleLayout;

    private Warn mWarn;
    DoseReminderPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dose_alarm_detail);
        ButterKnife.bind(this);

        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.str_reminder_detail));
        mToolbarView.setRightTitle(getString(R.string.str_edit));

        // Must come before initIntent, which queries the presenter.
        presenter = new DoseReminderPresenter(mContext, TAG);
        initIntent();
        setupView(mWarn);
    }

    /**
     * 取得提醒的RequestCode
     */
    private void initIntent(){
        if(getIntent()!=null){
            // The passed reminder only supplies its requestCode; the shown copy is fetched from
            // the presenter on the next line.
            mWarn = getIntent().getParcelableExtra("obj");
            mWarn = presenter.getRemindByReqCode(String.valueOf(mWarn.requestCode));
        }
    }

    /**
     * 填充UI
     * @param warn
     */
    private void setupView(Warn warn){

        mTvMember.setText(!TextUtils.isEmpty(warn.person) ? warn.person : "");
        mTvDrug.setText(!TextUtils.isEmpty(warn.drugName) ? warn.drugName : "");

        // 填充时间列表
        mDoseCycleLayout.removeAllViews();
        // The list size drives both the count label and the rows; removeAllViews above keeps rows
        // from piling up over repeated calls. With three times the label reads "3" and three rows
        // are added; with an empty list it reads "0" and no rows remain.
        if (warn.timeList.size() > 0) {
            mTvTimesEachDay.setText(String.valueOf(warn.timeList.size()));
            for (String time : warn.timeList) {
                // Each row is built with no attributes, default style 0 and the
                // view_time_item_wtht_bg layout.
                TimeItemView timeItemView = new TimeItemView(mContext, null,
                        0, R.layout.view_time_item_wtht_bg);
                timeItemView.setTimeText(time);
                mDoseCycleLayout.addView(timeItemView);
            }
        } else {
            mTvTimesEachDay.setText("0");
        }
        mTvStartDate.setText(!TextUtils.isEmpty(warn.startTime) ? warn.startTime : "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so on first display the reminder is loaded and
        // drawn twice.
        mWarn = presenter.getRemindByReqCode(String.valueOf(mWarn.requestCode));
        setupView(mWarn);
    }

    @Override
    public void onRightClick(View view) {
        launchActivity(DoseReminderEditActivity.getCallingIntent(mContext, mWarn));
        // finish takes this screen off the back stack, so going back from the edit screen does not
        // land here.
        finish();
    }

    /**
     * Puts the reminder under the key "obj", the key initIntent reads.
     */
    public static Intent getCallingIntent(Context context, Warn warn) {
        Intent intent = new Intent(context, DoseReminderDetailActivity.class);
        intent.putExtra("obj", warn);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view references through the generated unbind.
        ButterKnife.unbind(this);
    }
}
