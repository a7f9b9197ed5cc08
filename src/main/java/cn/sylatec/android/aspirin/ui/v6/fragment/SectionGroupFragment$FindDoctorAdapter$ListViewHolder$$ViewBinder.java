/*
 * Fills a SectionGroupFragment.FindDoctorAdapter.ListViewHolder's three view fields from its row
 * layout, and clears them again. bind finds each id in the source view and casts it to the field's
 * type, and unbind sets the same three fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SectionGroupFragment$FindDoctorAdapter$ListViewHolder$$ViewBinder<T extends SectionGroupFragment.FindDoctorAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the row
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.find_doctor_item_left_icon, "field 'listIconView'");
    target.listIconView = finder.castView(view, R.id.find_doctor_item_left_icon, "field 'listIconView'");
    view = finder.findRequiredView(source, R.id.find_doctor_item_title, "field 'listTitleView'");
    target.listTitleView = finder.castView(view, R.id.find_doctor_item_title, "field 'listTitleView'");
    view = finder.findRequiredView(source, R.id.find_doctor_item_desc, "field 'listDescView'");
    target.listDescView = finder.castView(view, R.id.find_doctor_item_desc, "field 'listDescView'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the holder's references to the row views once it is
    // unbound.
    target.listIconView = null;
    target.listTitleView = null;
    target.listDescView = null;
  }
}
