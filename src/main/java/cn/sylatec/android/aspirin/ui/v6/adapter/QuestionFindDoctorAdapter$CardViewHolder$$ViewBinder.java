/*
 * Connects each view field of a recommended-doctor card holder to the view with the matching id in
 * the card's layout, and clears those fields again. bind runs when the holder's constructor binds
 * it. It looks up fourteen views one after another and stores each one under its field. unbind
 * sets the same fields back to null, so the holder stops referencing the card's views. The two
 * methods must stay in step: a field added to bind but not to unbind would keep its view
 * referenced after unbinding.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * Typed on CardViewHolder or a subclass, so each assignment compiles against that holder's
 * declared field types.
 */
public class QuestionFindDoctorAdapter$CardViewHolder$$ViewBinder<T extends QuestionFindDoctorAdapter.CardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each found view is held here only until castView converts it to the
    // field's type.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // names that field in the error. castView likewise fails if the view is not of the field's
    // declared type, for example an ImageView found where a TextView field is expected.
    view = finder.findRequiredView(source, R.id.tv_card_doctor_recommend, "field 'tvCardDoctorRecommend'");
    target.tvCardDoctorRecommend = finder.castView(view, R.id.tv_card_doctor_recommend, "field 'tvCardDoctorRecommend'");
    view = finder.findRequiredView(source, R.id.tv_card_doctor_name, "field 'tvCardDoctorName'");
    target.tvCardDoctorName = finder.castView(view, R.id.tv_card_doctor_name, "field 'tvCardDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_card_doctor_self_city, "field 'tvCardDoctorSelfCity'");
    target.tvCardDoctorSelfCity = finder.castView(view, R.id.tv_card_doctor_self_city, "field 'tvCardDoctorSelfCity'");
    view = finder.findRequiredView(source, R.id.tv_card_doctor_section, "field 'tvCardDoctorSection'");
    target.tvCardDoctorSection = finder.castView(view, R.id.tv_card_doctor_section, "field 'tvCardDoctorSection'");
    view = finder.findRequiredView(source, R.id.tv_card_doctor_hospital, "field 'tvCardDoctorHospital'");
    target.tvCardDoctorHospital = finder.castView(view, R.id.tv_card_doctor_hospital, "field 'tvCardDoctorHospital'");
    // The symptom tag field is a TagLayout and the doctor tag field further down is a TagGroup, so
    // the layout must use those exact widget types at these ids.
    view = finder.findRequiredView(source, R.id.tv_symptom_tagView, "field 'tvSymptomTagView'");
    target.tvSymptomTagView = finder.castView(view, R.id.tv_symptom_tagView, "field 'tvSymptomTagView'");
    view = finder.findRequiredView(source, R.id.tv_card_doctor_price, "field 'tvCardDoctorPrice'");
    target.tvCardDoctorPrice = finder.castView(view, R.id.tv_card_doctor_price, "field 'tvCardDoctorPrice'");
    view = finder.findRequiredView(source, R.id.tv_card_doctor_ask_count, "field 'tvCardDoctorAskCount'");
    target.tvCardDoctorAskCount = finder.castView(view, R.id.tv_card_doctor_ask_count, "field 'tvCardDoctorAskCount'");
    view = finder.findRequiredView(source, R.id.tv_card_doctor_next, "field 'tvCardDoctorNext'");
    target.tvCardDoctorNext = finder.castView(view, R.id.tv_card_doctor_next, "field 'tvCardDoctorNext'");
    view = finder.findRequiredView(source, R.id.iv_card_doctot_avatar, "field 'ivCardDoctotAvatar'");
    target.ivCardDoctotAvatar = finder.castView(view, R.id.iv_card_doctot_avatar, "field 'ivCardDoctotAvatar'");
    view = finder.findRequiredView(source, R.id.iv_card_doctor_vip, "field 'ivCardDoctorVip'");
    target.ivCardDoctorVip = finder.castView(view, R.id.iv_card_doctor_vip, "field 'ivCardDoctorVip'");
    // These last three views are looked up the same way, so the card layout must contain these ids
    // as well.
    view = finder.findRequiredView(source, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    target.doctorTagsView = finder.castView(view, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    view = finder.findRequiredView(source, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
    target.doctorDiseaseTagsView = finder.castView(view, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_stat_count, "field 'doctorStatCountView'");
    target.doctorStatCountView = finder.castView(view, R.id.tv_doctor_stat_count, "field 'doctorStatCountView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, in the same order, leaving the holder with no view
    // references.
    target.tvCardDoctorRecommend = null;
    target.tvCardDoctorName = null;
    target.tvCardDoctorSelfCity = null;
    target.tvCardDoctorSection = null;
    target.tvCardDoctorHospital = null;
    target.tvSymptomTagView = null;
    target.tvCardDoctorPrice = null;
    target.tvCardDoctorAskCount = null;
    target.tvCardDoctorNext = null;
    target.ivCardDoctotAvatar = null;
    target.ivCardDoctorVip = null;
    target.doctorTagsView = null;
    target.doctorDiseaseTagsView = null;
    target.doctorStatCountView = null;
  }
}
