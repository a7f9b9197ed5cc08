/*
 * Binds the three views of a ForceUpdateActivity layout to its fields, and clears them again. bind
 * looks up each view by its resource id through the Finder and casts it to the field's type, with
 * the field name passed along for error messages. unbind sets the same three fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class ForceUpdateActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.ForceUpdateActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_force_update, "field 'activityForceUpdate'");
    target.activityForceUpdate = finder.castView(view, R.id.activity_force_update, "field 'activityForceUpdate'");
    view = finder.findRequiredView(source, R.id.download, "field 'download'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds the views after the
   * layout is torn down.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.activityForceUpdate = null;
    target.download = null;
  }
}
