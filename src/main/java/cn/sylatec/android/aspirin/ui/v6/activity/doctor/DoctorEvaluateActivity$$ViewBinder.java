/*
 * Wires DoctorEvaluateActivity's view fields to its layout and releases them again. bind resolves
 * each id in the source through the Finder, casts the view to the field's type and stores it on
 * the target, and unbind sets the same seventeen fields back to null. Both methods must stay in
 * step with each other and with the activity's @Bind fields, since ButterKnife.bind(this) in the
 * activity is what uses this binder.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * The type parameter lets the same binder fill subclasses of DoctorEvaluateActivity, because it
 * only touches fields declared there.
 */
public class DoctorEvaluateActivity$$ViewBinder<T extends DoctorEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails for an id missing from the layout, and the
   * quoted field description is the text used in that error, while castView reports a view of the
   * wrong type. Ids are resolved in declaration order, so the first missing one stops binding with
   * the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    target.ivDoctorAvatar = finder.castView(view, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    view = finder.findRequiredView(source, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    target.ivDoctorVip = finder.castView(view, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    view = finder.findRequiredView(source, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    target.tvDoctorPrice = finder.castView(view, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    view = finder.findRequiredView(source, R.id.ll_doctor_price, "field 'llDoctorPrice'");
    target.llDoctorPrice = finder.castView(view, R.id.ll_doctor_price, "field 'llDoctorPrice'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.noticeView = finder.castView(view, R.id.notice_view, "field 'noticeView'");
    view = finder.findRequiredView(source, R.id.ll_doctor_follow, "field 'llDoctorFollow'");
    target.llDoctorFollow = finder.castView(view, R.id.ll_doctor_follow, "field 'llDoctorFollow'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'tvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    target.tvDoctorSection = finder.castView(view, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    target.tvDoctorHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    view = finder.findRequiredView(source, R.id.rb_doctor, "field 'rbDoctor'");
    target.rbDoctor = finder.castView(view, R.id.rb_doctor, "field 'rbDoctor'");
    view = finder.findRequiredView(source, R.id.tv_doctor_answer_count, "field 'tvDoctorAnswerCount'");
    target.tvDoctorAnswerCount = finder.castView(view, R.id.tv_doctor_answer_count, "field 'tvDoctorAnswerCount'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'llEvaluate'");
    target.llEvaluate = finder.castView(view, R.id.ll_evaluate, "field 'llEvaluate'");
    view = finder.findRequiredView(source, R.id.ll_doctor_top, "field 'llDoctorTop'");
    target.llDoctorTop = finder.castView(view, R.id.ll_doctor_top, "field 'llDoctorTop'");
    view = finder.findRequiredView(source, R.id.line_doctor_item1, "field 'lineDoctorItem1'");
    // No cast is needed here because the field is declared as a plain View.
    target.lineDoctorItem1 = view;
    view = finder.findRequiredView(source, R.id.rb_doctor_evaluate, "field 'rbDoctorEvaluate'");
    target.rbDoctorEvaluate = finder.castView(view, R.id.rb_doctor_evaluate, "field 'rbDoctorEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_commit_evaluate, "field 'tvCommitEvaluate'");
    target.tvCommitEvaluate = finder.castView(view, R.id.tv_commit_evaluate, "field 'tvCommitEvaluate'");
  }

  /**
   * Clearing every field drops the activity's references to the view tree, so any later use of
   * these fields sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivDoctorAvatar = null;
    target.ivDoctorVip = null;
    target.tvDoctorPrice = null;
    target.llDoctorPrice = null;
    target.noticeView = null;
    target.llDoctorFollow = null;
    target.tvDoctorName = null;
    target.tvDoctorSection = null;
    target.tvDoctorHospital = null;
    target.rbDoctor = null;
    target.tvDoctorAnswerCount = null;
    target.llEvaluate = null;
    target.llDoctorTop = null;
    target.lineDoctorItem1 = null;
    target.rbDoctorEvaluate = null;
    target.tvCommitEvaluate = null;
  }
}
