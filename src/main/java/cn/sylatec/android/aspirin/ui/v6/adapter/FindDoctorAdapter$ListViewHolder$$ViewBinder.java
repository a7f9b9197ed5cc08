/*
 * Copies the three views of a section row into a ListViewHolder's fields by id, and clears them
 * again. bind looks up each view as required and casts it to its field's type. unbind sets the
 * same three fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FindDoctorAdapter$ListViewHolder$$ViewBinder<T extends FindDoctorAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given field description when the id is missing from source, so
    // a layout without one of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.find_doctor_item_left_icon, "field 'listIconView'");
    target.listIconView = finder.castView(view, R.id.find_doctor_item_left_icon, "field 'listIconView'");
    view = finder.findRequiredView(source, R.id.find_doctor_item_title, "field 'listTitleView'");
    target.listTitleView = finder.castView(view, R.id.find_doctor_item_title, "field 'listTitleView'");
    view = finder.findRequiredView(source, R.id.find_doctor_item_desc, "field 'listDescView'");
    target.listDescView = finder.castView(view, R.id.find_doctor_item_desc, "field 'listDescView'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the holder keeps no view references, and bind must run again before the
    // fields are read.
    target.listIconView = null;
    target.listTitleView = null;
    target.listDescView = null;
  }
}
