/*
 * Binds the fourteen view fields of a doctor list row holder to views found by id in the row
 * layout, and clears them in unbind. bind walks the ids in a fixed order, finding each required
 * view in source and casting it to the field's type. The quoted field description identifies the
 * field when a lookup or cast fails. unbind nulls the same fields, so the holder stops referencing
 * the row's views.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class QuestionFindDoctorAdapter$ListViewHolder$$ViewBinder<T extends QuestionFindDoctorAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    target.ivDoctorAvatar = finder.castView(view, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    view = finder.findRequiredView(source, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    target.ivDoctorVip = finder.castView(view, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    view = finder.findRequiredView(source, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    target.tvDoctorPrice = finder.castView(view, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'tvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    target.tvDoctorSection = finder.castView(view, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    target.tvDoctorHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    // The rating view is cast to RatingBar here, so the row layout must use that widget type at
    // this id.
    view = finder.findRequiredView(source, R.id.rb_doctor, "field 'rbDoctor'");
    target.rbDoctor = finder.castView(view, R.id.rb_doctor, "field 'rbDoctor'");
    view = finder.findRequiredView(source, R.id.tv_doctor_answer_count, "field 'tvDoctorAnswerCount'");
    target.tvDoctorAnswerCount = finder.castView(view, R.id.tv_doctor_answer_count, "field 'tvDoctorAnswerCount'");
    // The two divider fields are declared as plain View, so the found view is stored directly with
    // no cast, and any widget type at these ids is accepted.
    view = finder.findRequiredView(source, R.id.line_doctor_item1, "field 'lineDoctorItem1'");
    target.lineDoctorItem1 = view;
    view = finder.findRequiredView(source, R.id.line_doctor_item2, "field 'lineDoctorItem2'");
    target.lineDoctorItem2 = view;
    view = finder.findRequiredView(source, R.id.tv_city_tag, "field 'tvCityTag'");
    target.tvCityTag = finder.castView(view, R.id.tv_city_tag, "field 'tvCityTag'");
    // The tag group, disease-tag text and rating count are required here too, so the row layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    target.doctorTagsView = finder.castView(view, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    view = finder.findRequiredView(source, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
    target.doctorDiseaseTagsView = finder.castView(view, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_stat_count, "field 'doctorStatCountView'");
    target.doctorStatCountView = finder.castView(view, R.id.tv_doctor_stat_count, "field 'doctorStatCountView'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, including both divider views.
    target.ivDoctorAvatar = null;
    target.ivDoctorVip = null;
    target.tvDoctorPrice = null;
    target.tvDoctorName = null;
    target.tvDoctorSection = null;
    target.tvDoctorHospital = null;
    target.rbDoctor = null;
    target.tvDoctorAnswerCount = null;
    target.lineDoctorItem1 = null;
    target.lineDoctorItem2 = null;
    target.tvCityTag = null;
    target.doctorTagsView = null;
    target.doctorDiseaseTagsView = null;
    target.doctorStatCountView = null;
  }
}
