/*
 * Binds the four views of the section summary header onto a
 * SectionDoctorsAdapter.SummaryViewHolder, looking each one up by id with findRequiredView and
 * casting it to the field's type, while unbind sets those four fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SectionDoctorsAdapter$SummaryViewHolder$$ViewBinder<T extends SectionDoctorsAdapter.SummaryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A summary layout missing any of these ids makes findRequiredView fail here, with the quoted
   * field name in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_section_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iv_section_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.tv_section_title, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.tv_section_title, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.tv_section_desc, "field 'descView'");
    target.descView = finder.castView(view, R.id.tv_section_desc, "field 'descView'");
    view = finder.findRequiredView(source, R.id.section_doctor_tips, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.section_doctor_tips, "field 'tipsView'");
  }

  @Override public void unbind(T target) {
    target.iconView = null;
    target.nameView = null;
    target.descView = null;
    target.tipsView = null;
  }
}
