/*
 * Connects the seventeen view fields of FreeQuestionActivity to views in its layout through
 * ButterKnife's ViewBinder interface. bind looks up each id in source through the Finder, casts
 * the view to the field's declared type and stores it on target. unbind clears the same seventeen
 * fields. bind has to run after the layout holding these ids exists, since every lookup here is
 * required.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * T is bounded by FreeQuestionActivity so the field assignments below resolve against that class's
 * package-visible fields, for the activity or any subclass of it.
 */
public class FreeQuestionActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.activity.question.FreeQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with the quoted field description when an
   * id is absent from source, and castView fails the same way when the view is not the declared
   * type. A layout change that drops or retypes one of these ids therefore stops binding outright
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local is reused for each lookup; only the cast result is kept on target.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    target.ivDoctorAvatar = (ImageView) finder.castView(view, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    view = finder.findRequiredView(source, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    target.ivDoctorVip = (ImageView) finder.castView(view, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    view = finder.findRequiredView(source, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    target.tvDoctorPrice = (TextView) finder.castView(view, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    view = finder.findRequiredView(source, R.id.ll_doctor_price, "field 'llDoctorPrice'");
    target.llDoctorPrice = (LinearLayout) finder.castView(view, R.id.ll_doctor_price, "field 'llDoctorPrice'");
    view = finder.findRequiredView(source, R.id.ll_doctor_follow, "field 'llDoctorFollow'");
    target.llDoctorFollow = (LinearLayout) finder.castView(view, R.id.ll_doctor_follow, "field 'llDoctorFollow'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = (TextView) finder.castView(view, R.id.tv_doctor_name, "field 'tvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    target.tvDoctorSection = (TextView) finder.castView(view, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    target.tvDoctorHospital = (TextView) finder.castView(view, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    view = finder.findRequiredView(source, R.id.rb_doctor, "field 'rbDoctor'");
    target.rbDoctor = (RatingBar) finder.castView(view, R.id.rb_doctor, "field 'rbDoctor'");
    view = finder.findRequiredView(source, R.id.tv_doctor_answer_count, "field 'tvDoctorAnswerCount'");
    target.tvDoctorAnswerCount = (TextView) finder.castView(view, R.id.tv_doctor_answer_count, "field 'tvDoctorAnswerCount'");
    view = finder.findRequiredView(source, R.id.ll_doctor_top, "field 'llDoctorTop'");
    target.llDoctorTop = (LinearLayout) finder.castView(view, R.id.ll_doctor_top, "field 'llDoctorTop'");
    // The two divider fields are declared as plain View, so the found view is stored without going
    // through castView.
    view = finder.findRequiredView(source, R.id.line_doctor_item1, "field 'lineDoctorItem1'");
    target.lineDoctorItem1 = view;
    view = finder.findRequiredView(source, R.id.line_doctor_item2, "field 'lineDoctorItem2'");
    target.lineDoctorItem2 = view;
    view = finder.findRequiredView(source, R.id.tv_free_question_content, "field 'tvFreeQuestionContent'");
    target.tvFreeQuestionContent = (TextView) finder.castView(view, R.id.tv_free_question_content, "field 'tvFreeQuestionContent'");
    view = finder.findRequiredView(source, R.id.tv_free_question_time_warn, "field 'tvFreeQuestionTimeWarn'");
    target.tvFreeQuestionTimeWarn = (TextView) finder.castView(view, R.id.tv_free_question_time_warn, "field 'tvFreeQuestionTimeWarn'");
    view = finder.findRequiredView(source, R.id.tv_btn_share_free, "field 'tvBtnShareFree'");
    target.tvBtnShareFree = (TextView) finder.castView(view, R.id.tv_btn_share_free, "field 'tvBtnShareFree'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order, so target stops referencing the view
   * hierarchy; touching any of these fields afterwards gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivDoctorAvatar = null;
    target.ivDoctorVip = null;
    target.tvDoctorPrice = null;
    target.llDoctorPrice = null;
    target.llDoctorFollow = null;
    target.tvDoctorName = null;
    target.tvDoctorSection = null;
    target.tvDoctorHospital = null;
    target.rbDoctor = null;
    target.tvDoctorAnswerCount = null;
    target.llDoctorTop = null;
    target.lineDoctorItem1 = null;
    target.lineDoctorItem2 = null;
    target.tvFreeQuestionContent = null;
    target.tvFreeQuestionTimeWarn = null;
    target.tvBtnShareFree = null;
  }
}
