/*
 * Looks up the toolbar, the reminder list and the empty-state layout in the activity's view by
 * resource id and stores each in the activity's package-visible field of the same name. Every
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another type
 * under it, fails with an error naming the field.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DoseReminderActivity$$ViewBinder<T extends DoseReminderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.rv_dose_alarm, "field 'mDoseAlarmRclrView'");
    target.mDoseAlarmRclrView = (RecyclerView) finder.castView(view, R.id.rv_dose_alarm, "field 'mDoseAlarmRclrView'");
    view = (View) finder.findRequiredView(source, R.id.rl_no_remind, "field 'mNoRemindLayout'");
    target.mNoRemindLayout = (LinearLayout) finder.castView(view, R.id.rl_no_remind, "field 'mNoRemindLayout'");
  }

  /**
   * Nulls the three bound fields so the activity no longer holds its views once unbound.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDoseAlarmRclrView = null;
    target.mNoRemindLayout = null;
  }
}
