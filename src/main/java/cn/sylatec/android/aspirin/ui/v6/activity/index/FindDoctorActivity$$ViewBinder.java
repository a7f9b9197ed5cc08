/*
 * Copies the toolbar and doctor list views out of the layout into the activity's fields in bind,
 * failing through findRequiredView if either id is absent, and clears both fields in unbind so the
 * activity no longer holds those views.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FindDoctorActivity$$ViewBinder<T extends FindDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.find_doctor_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.find_doctor_list, "field 'mListView'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
  }
}
