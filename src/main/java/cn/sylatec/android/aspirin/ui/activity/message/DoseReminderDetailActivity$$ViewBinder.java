/*
 * Wires the six view fields of the reminder detail screen from a source object through a
 * ButterKnife Finder, and clears them again. bind looks up each view by resource id and casts it
 * to the field's type; the quoted string names the field for error messages. unbind nulls the same
 * fields so the activity no longer holds views. The id tv_num_1 fills mTvTimesEachDay.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DoseReminderDetailActivity$$ViewBinder<T extends DoseReminderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so no field is left null
    // after bind returns.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'mTvMember'");
    target.mTvMember = finder.castView(view, R.id.tv_member, "field 'mTvMember'");
    view = finder.findRequiredView(source, R.id.tv_drug, "field 'mTvDrug'");
    target.mTvDrug = finder.castView(view, R.id.tv_drug, "field 'mTvDrug'");
    view = finder.findRequiredView(source, R.id.tv_num_1, "field 'mTvTimesEachDay'");
    target.mTvTimesEachDay = finder.castView(view, R.id.tv_num_1, "field 'mTvTimesEachDay'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate'");
    target.mTvStartDate = finder.castView(view, R.id.tv_start_date, "field 'mTvStartDate'");
    view = finder.findRequiredView(source, R.id.ll_dose_cycle, "field 'mDoseCycleLayout'");
    target.mDoseCycleLayout = finder.castView(view, R.id.ll_dose_cycle, "field 'mDoseCycleLayout'");
  }

  /**
   * Must clear exactly the fields bind sets; ButterKnife.unbind in the activity's onDestroy
   * reaches this method.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvMember = null;
    target.mTvDrug = null;
    target.mTvTimesEachDay = null;
    target.mTvStartDate = null;
    target.mDoseCycleLayout = null;
  }
}
