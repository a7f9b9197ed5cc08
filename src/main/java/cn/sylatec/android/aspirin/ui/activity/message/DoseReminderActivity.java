/*
 * Shows the list of dose reminders. onCreate binds the views, sets up the toolbar and attaches an
 * adapter to an empty list; every onResume then refills that list from the presenter, or swaps in
 * the empty-state layout when the presenter reports no reminders. The toolbar's right icon opens
 * the add screen and tapping a row opens that reminder's detail screen, so returning from either
 * reloads the list through onResume. Page analytics start in onResume and end in onPause.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.DoseReminderPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import java.util.ArrayList;

public class DoseReminderActivity extends BaseActivity {

  @Bind({R.id.toolbar}) Toolbar mToolbar;
  @Bind({R.id.rv_dose_alarm}) RecyclerView mDoseAlarmRclrView;
  @Bind({R.id.rl_no_remind}) LinearLayout mNoRemindLayout;

  /**
   * Backing list handed to the adapter; onResume refills it in place and then calls
   * notifyDataSetChanged.
   */
  private ArrayList<Warn> mReminds;
  private DoseReminderAdapter mAdapter;
  DoseReminderPresenter mPresenter;

  private static final Object TAG = DoseReminderAdapter.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dose_alarm_list);
    // Binding must come before initToolBar and setupView, which both read the bound fields.
    ButterKnife.bind(this);
    initToolBar(mToolbar);
    mToolbarView.setLeftTitle(getString(R.string.str_dose_remind));
    mToolbarView.setRightIcon(R.mipmap.top_increase);

    setupView();
  }

  private void setupView() {
    mReminds = new ArrayList<>();
    mAdapter = new DoseReminderAdapter(mContext, mReminds);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    mDoseAlarmRclrView.setLayoutManager(layoutManager);
    mDoseAlarmRclrView.setAdapter(mAdapter);
    // Starts with the list shown; onResume settles the final visibility once the count is known.
    mNoRemindLayout.setVisibility(View.GONE);
    mDoseAlarmRclrView.setVisibility(View.VISIBLE);
    // Created here, before the first onResume, which queries it.
    mPresenter = new DoseReminderPresenter(mContext, TAG);
  }

  @Override
  public void onRightClick(View v) {
    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_DrugsBox_Reminder", "app_e_v5_Reminder_add");
    launchActivity(DoseReminderAddActivity.getCallingIntent(mContext));
  }

  public static Intent getCallingIntent(Context context) {
    Intent i = new Intent(context, DoseReminderActivity.class);
    return i;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // When the count is zero the list contents are left as they were and only hidden, so the
    // empty-state layout shows instead.
    int remindsCount = mPresenter.getRemindCount();
    if (remindsCount > 0) {
      // Clearing first keeps rows from being duplicated on each resume.
      mReminds.clear();
      mReminds.addAll(mPresenter.getAlarmList());
      mAdapter.notifyDataSetChanged();
      mDoseAlarmRclrView.setVisibility(View.VISIBLE);
      mNoRemindLayout.setVisibility(View.GONE);
    } else {
      mDoseAlarmRclrView.setVisibility(View.GONE);
      mNoRemindLayout.setVisibility(View.VISIBLE);
    }
    UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_MSG_DRUGBOX_REMINDER);
    UmengAnalyticsUtil.PageResumeAnalytics(this);

    DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_Msg_DrugsBox_Reminder");
  }

  @Override
  protected void onPause() {
    super.onPause();
    UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_MSG_DRUGBOX_REMINDER);
    UmengAnalyticsUtil.PagePauseAnalytics(this);

    DxyAnalyticsUtil.PageAnalyticsEnd(mContext,"app_p_v5_Msg_DrugsBox_Reminder");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }

  private class DoseReminderAdapter extends RecyclerViewCommonAdapter<Warn> {

    public DoseReminderAdapter(Context mContext, ArrayList<Warn> list) {
      super(mContext, list, R.layout.view_dose_alarm_item);
    }

    @Override public void onListBindViewHolder(CommonViewHolder holder, int position) {
      final Warn bean = (Warn) getItem(position);
      // The member label is the person's name followed by a fixed suffix; times is already a
      // string and is shown as stored.
      holder.setText(R.id.tv_member, bean.person + "的服药");
      holder.setText(R.id.tv_drug_name, bean.drugName);
      holder.setText(R.id.tv_num_1, bean.times);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // bean is final, so each row's listener opens the detail screen for that row's own
          // reminder.
          launchActivity(DoseReminderDetailActivity.getCallingIntent(mContext, bean));
        }
      });
    }
  }
}
