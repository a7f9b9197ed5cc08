/*
 * Binds the section summary header's four view fields (icon, title, description and tips) to the
 * views with those ids inside the source view. Each one is cast to the field's declared type. A
 * view missing from the layout makes findRequiredView fail, and the quoted field name shows which
 * one. unbind nulls the same four fields so the holder drops its view references.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FeedSectionDoctorsAdapter$SummaryViewHolder$$ViewBinder<T extends FeedSectionDoctorsAdapter.SummaryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    target.iconView = null;
    target.nameView = null;
    target.descView = null;
    target.tipsView = null;
  }
}
