/*
 * Connects the push-settings activity to its layout. bind finds each of four required views by
 * resource id in the source, casts it to the type of the matching field and stores it on the
 * target. The quoted field description goes into the error raised when a required view is absent,
 * so bind fails at once instead of leaving a null field.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class PushMessageSettingActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.PushMessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_push_no_disturb, "field 'llPushNoDisturb'");
    target.llPushNoDisturb = finder.castView(view, R.id.ll_push_no_disturb, "field 'llPushNoDisturb'");
    view = finder.findRequiredView(source, R.id.s_push_no_disturb, "field 'pushNoDisturbSwitch'");
    target.pushNoDisturbSwitch = finder.castView(view, R.id.s_push_no_disturb, "field 'pushNoDisturbSwitch'");
    view = finder.findRequiredView(source, R.id.ll_push_setting_container, "field 'llPushSettingContainer'");
    target.llPushSettingContainer = finder.castView(view, R.id.ll_push_setting_container, "field 'llPushSettingContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the screen is done; the fields must
    // be bound again before any later use.
    target.toolbar = null;
    target.llPushNoDisturb = null;
    target.pushNoDisturbSwitch = null;
    target.llPushSettingContainer = null;
  }
}
