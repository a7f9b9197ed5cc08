/*
 * Looks up the toolbar, doctor RecyclerView and DropDownMenu in SectionDoctorListActivity's view
 * and casts each one into the matching field. findRequiredView throws if an id is missing, and
 * castView throws if the view has the wrong type; the quoted field name goes into either error
 * message.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.DropDownMenu;

public class SectionDoctorListActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.activity.index.SectionDoctorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.section_doctor_list, "field 'mListView'");
    target.mListView = (RecyclerView) finder.castView(view, R.id.section_doctor_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.menu_filter, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.menu_filter, "field 'mDropDownMenu'");
  }

  /**
   * Runs through ButterKnife.unbind in the activity's onDestroy. It clears the same three fields
   * that bind set.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mDropDownMenu = null;
  }
}
