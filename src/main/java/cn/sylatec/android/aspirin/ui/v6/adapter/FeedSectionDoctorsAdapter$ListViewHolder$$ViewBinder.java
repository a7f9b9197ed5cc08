/*
 * Binds the doctor row holder's thirteen view fields to the views with matching ids inside the
 * source view, and clears them again on unbind. Each field is looked up with findRequiredView,
 * then cast to the field's declared type with castView. The two divider lines are the exception:
 * they are stored as plain View. unbind nulls the same fields, so the holder no longer keeps the
 * row's views after unbinding.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import me.gujun.android.taggroup.TagGroup;

public class FeedSectionDoctorsAdapter$ListViewHolder$$ViewBinder<T extends FeedSectionDoctorsAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the failure message, so a layout missing this id reports
    // which holder field could not be filled.
    view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.iv_doctor_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.iv_doctor_vip, "field 'doctorVipView'");
    target.doctorVipView = finder.castView(view, R.id.iv_doctor_vip, "field 'doctorVipView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'doctorNameView'");
    target.doctorNameView = finder.castView(view, R.id.tv_doctor_name, "field 'doctorNameView'");
    view = finder.findRequiredView(source, R.id.tv_city_tag, "field 'cityTagView'");
    target.cityTagView = finder.castView(view, R.id.tv_city_tag, "field 'cityTagView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_price, "field 'doctorPriceView'");
    target.doctorPriceView = finder.castView(view, R.id.tv_doctor_price, "field 'doctorPriceView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_section, "field 'sectionNameView'");
    target.sectionNameView = finder.castView(view, R.id.tv_doctor_section, "field 'sectionNameView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'hospitalView'");
    target.hospitalView = finder.castView(view, R.id.tv_doctor_hospital, "field 'hospitalView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_answer_count, "field 'questionCountView'");
    target.questionCountView = finder.castView(view, R.id.tv_doctor_answer_count, "field 'questionCountView'");
    view = finder.findRequiredView(source, R.id.rb_doctor, "field 'ratingView'");
    target.ratingView = finder.castView(view, R.id.rb_doctor, "field 'ratingView'");
    // line1View and line2View are declared as plain View, so the found view is assigned directly
    // with no castView step.
    view = finder.findRequiredView(source, R.id.line_doctor_item1, "field 'line1View'");
    target.line1View = view;
    view = finder.findRequiredView(source, R.id.line_doctor_item2, "field 'line2View'");
    target.line2View = view;
    view = finder.findRequiredView(source, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    target.doctorTagsView = finder.castView(view, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    view = finder.findRequiredView(source, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
    target.doctorDiseaseTagsView = finder.castView(view, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
  }

  @Override
  public void unbind(T target) {
    target.avatarView = null;
    target.doctorVipView = null;
    target.doctorNameView = null;
    target.cityTagView = null;
    target.doctorPriceView = null;
    target.sectionNameView = null;
    target.hospitalView = null;
    target.questionCountView = null;
    target.ratingView = null;
    target.line1View = null;
    target.line2View = null;
    target.doctorTagsView = null;
    target.doctorDiseaseTagsView = null;
  }
}
