/*
 * Looks up every view of the add-reminder form by resource id and stores it in the activity's
 * field of the same name: the toolbar, the member and drug inputs, the drug search row, the labels
 * that spell out the repeat interval and daily count, four dose-time slots, the rows that open the
 * repeat, time and start-date pickers, the start-date label and the alarm switch. Each lookup is
 * required, so a missing id or a view of another type fails with an error naming the field. unbind
 * sets all seventeen fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DoseReminderAddActivity$$ViewBinder<T extends DoseReminderAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.et_input_member, "field 'mEtMember'");
    target.mEtMember = (EditText) finder.castView(view, R.id.et_input_member, "field 'mEtMember'");
    view = (View) finder.findRequiredView(source, R.id.et_input_drug, "field 'mEtDrug'");
    target.mEtDrug = (EditText) finder.castView(view, R.id.et_input_drug, "field 'mEtDrug'");
    view = (View) finder.findRequiredView(source, R.id.ll_search_drug, "field 'mSearchDrugLayout'");
    target.mSearchDrugLayout = (LinearLayout) finder.castView(view, R.id.ll_search_drug, "field 'mSearchDrugLayout'");
    // tv_num_1 shows how many dose times are set per day; setupTimes writes it from the size of
    // the chosen list.
    view = (View) finder.findRequiredView(source, R.id.tv_num_1, "field 'mTvTimesEveryDay'");
    target.mTvTimesEveryDay = (TextView) finder.castView(view, R.id.tv_num_1, "field 'mTvTimesEveryDay'");
    // tv_num_2 holds the day interval; the activity reads it back when saving and when opening the
    // frequency dialog, treating empty as 1.
    view = (View) finder.findRequiredView(source, R.id.tv_num_2, "field 'mTvTimesDayDiv'");
    target.mTvTimesDayDiv = (TextView) finder.castView(view, R.id.tv_num_2, "field 'mTvTimesDayDiv'");
    // tv_each, tv_num_2 and tv_day together form the interval phrase, and onFreqSettle always
    // rewrites all three at once.
    view = (View) finder.findRequiredView(source, R.id.tv_each, "field 'mTvEach'");
    target.mTvEach = (TextView) finder.castView(view, R.id.tv_each, "field 'mTvEach'");
    view = (View) finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = (TextView) finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    // The four time slots are fixed; the activity fills them in order and reads the non-empty ones
    // back as the dose-time list, so at most four times are kept.
    view = (View) finder.findRequiredView(source, R.id.tv_time_1, "field 'mDoseTime1'");
    target.mDoseTime1 = (TextView) finder.castView(view, R.id.tv_time_1, "field 'mDoseTime1'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_2, "field 'mDoseTime2'");
    target.mDoseTime2 = (TextView) finder.castView(view, R.id.tv_time_2, "field 'mDoseTime2'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_3, "field 'mDoseTime3'");
    target.mDoseTime3 = (TextView) finder.castView(view, R.id.tv_time_3, "field 'mDoseTime3'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_4, "field 'mDoseTime4'");
    target.mDoseTime4 = (TextView) finder.castView(view, R.id.tv_time_4, "field 'mDoseTime4'");
    // These three rows are the click targets that open the repeat, time and start-date pickers.
    view = (View) finder.findRequiredView(source, R.id.rl_repeat, "field 'mRepeatLayout'");
    target.mRepeatLayout = (RelativeLayout) finder.castView(view, R.id.rl_repeat, "field 'mRepeatLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_times, "field 'mTimesLayout'");
    target.mTimesLayout = (RelativeLayout) finder.castView(view, R.id.rl_times, "field 'mTimesLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_start_date, "field 'mStartDateLayout'");
    target.mStartDateLayout = (RelativeLayout) finder.castView(view, R.id.rl_start_date, "field 'mStartDateLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate'");
    target.mTvStartDate = (TextView) finder.castView(view, R.id.tv_start_date, "field 'mTvStartDate'");
    // The switch's checked state becomes the reminder's alarm flag on save.
    view = (View) finder.findRequiredView(source, R.id.switch_alarm, "field 'mAlarmSwitch'");
    target.mAlarmSwitch = (SwitchCompat) finder.castView(view, R.id.switch_alarm, "field 'mAlarmSwitch'");
  }

  /**
   * Clears every bound reference so the activity no longer holds any of its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEtMember = null;
    target.mEtDrug = null;
    target.mSearchDrugLayout = null;
    target.mTvTimesEveryDay = null;
    target.mTvTimesDayDiv = null;
    target.mTvEach = null;
    target.mTvDay = null;
    target.mDoseTime1 = null;
    target.mDoseTime2 = null;
    target.mDoseTime3 = null;
    target.mDoseTime4 = null;
    target.mRepeatLayout = null;
    target.mTimesLayout = null;
    target.mStartDateLayout = null;
    target.mTvStartDate = null;
    target.mAlarmSwitch = null;
  }
}
