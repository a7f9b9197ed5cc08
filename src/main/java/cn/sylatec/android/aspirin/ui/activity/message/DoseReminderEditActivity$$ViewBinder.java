/*
 * Wires the views of DoseReminderEditActivity's layout into its @Bind fields and clears them
 * again. bind looks up each of the eighteen ids in source through the Finder, casts the found view
 * to the type of the matching field and stores it on target. unbind sets the same eighteen fields
 * back to null. ButterKnife.bind(this) in the activity's onCreate, after setContentView, reaches
 * bind, and ButterKnife.unbind(this) in onDestroy reaches unbind, so the fields are only usable
 * between those two calls.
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

public class DoseReminderEditActivity$$ViewBinder<T extends DoseReminderEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required. findRequiredView fails instead of returning null when source lacks
   * the id, and the quoted field text only feeds that failure message. A layout that drops any of
   * these ids therefore breaks the activity at bind time rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For an activity, source is the activity itself, so lookups search its content view; the
    // layout must already be set when this runs.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView takes its target type from the field it is assigned to, so a view of the wrong
    // class under this id fails here rather than at first use.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_input_member, "field 'mEtMember'");
    target.mEtMember = finder.castView(view, R.id.et_input_member, "field 'mEtMember'");
    view = finder.findRequiredView(source, R.id.ll_search_drug, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.ll_search_drug, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.et_input_drug, "field 'mEtDrug'");
    target.mEtDrug = finder.castView(view, R.id.et_input_drug, "field 'mEtDrug'");
    view = finder.findRequiredView(source, R.id.rl_repeat, "field 'mRepeatLayout'");
    target.mRepeatLayout = finder.castView(view, R.id.rl_repeat, "field 'mRepeatLayout'");
    view = finder.findRequiredView(source, R.id.rl_dose_times, "field 'mTimesLayout'");
    target.mTimesLayout = finder.castView(view, R.id.rl_dose_times, "field 'mTimesLayout'");
    view = finder.findRequiredView(source, R.id.tv_num_1, "field 'mTvTimesEachDay'");
    target.mTvTimesEachDay = finder.castView(view, R.id.tv_num_1, "field 'mTvTimesEachDay'");
    view = finder.findRequiredView(source, R.id.tv_num_2, "field 'mTvDayDiv'");
    target.mTvDayDiv = finder.castView(view, R.id.tv_num_2, "field 'mTvDayDiv'");
    view = finder.findRequiredView(source, R.id.tv_each, "field 'mTvEach'");
    target.mTvEach = finder.castView(view, R.id.tv_each, "field 'mTvEach'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.tv_time_1, "field 'mDoseTime1'");
    target.mDoseTime1 = finder.castView(view, R.id.tv_time_1, "field 'mDoseTime1'");
    view = finder.findRequiredView(source, R.id.tv_time_2, "field 'mDoseTime2'");
    target.mDoseTime2 = finder.castView(view, R.id.tv_time_2, "field 'mDoseTime2'");
    view = finder.findRequiredView(source, R.id.tv_time_3, "field 'mDoseTime3'");
    target.mDoseTime3 = finder.castView(view, R.id.tv_time_3, "field 'mDoseTime3'");
    view = finder.findRequiredView(source, R.id.tv_time_4, "field 'mDoseTime4'");
    target.mDoseTime4 = finder.castView(view, R.id.tv_time_4, "field 'mDoseTime4'");
    view = finder.findRequiredView(source, R.id.rl_start_date, "field 'mStartDateLayout'");
    target.mStartDateLayout = finder.castView(view, R.id.rl_start_date, "field 'mStartDateLayout'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate'");
    target.mTvStartDate = finder.castView(view, R.id.tv_start_date, "field 'mTvStartDate'");
    view = finder.findRequiredView(source, R.id.switcher, "field 'mSwitcher'");
    target.mSwitcher = finder.castView(view, R.id.switcher, "field 'mSwitcher'");
    view = finder.findRequiredView(source, R.id.ll_del, "field 'mDelLayout'");
    target.mDelLayout = finder.castView(view, R.id.ll_del, "field 'mDelLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to the view tree. After this, any use of
   * them in the activity throws NullPointerException, so it must come after their last use, as it
   * does in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEtMember = null;
    target.mSearchLayout = null;
    target.mEtDrug = null;
    target.mRepeatLayout = null;
    target.mTimesLayout = null;
    target.mTvTimesEachDay = null;
    target.mTvDayDiv = null;
    target.mTvEach = null;
    target.mTvDay = null;
    target.mDoseTime1 = null;
    target.mDoseTime2 = null;
    target.mDoseTime3 = null;
    target.mDoseTime4 = null;
    target.mStartDateLayout = null;
    target.mTvStartDate = null;
    target.mSwitcher = null;
    target.mDelLayout = null;
  }
}
