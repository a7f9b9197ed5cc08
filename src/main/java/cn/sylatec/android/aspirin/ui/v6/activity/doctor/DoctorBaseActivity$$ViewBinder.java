/*
 * Copies each of the 28 view references that DoctorBaseActivity declares with @Bind out of an
 * inflated layout into that activity's fields, and clears them again afterwards.
 * ButterKnife.bind(this) in the activity's onCreate drives bind, and ButterKnife.unbind(this) in
 * onDestroy drives unbind. Both methods walk the same fields in the same order, so any field added
 * to the activity needs a matching pair of lines here and a matching null assignment in unbind.
 * Nothing is stored on the binder itself; all state lives on the target activity.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * T is bounded to DoctorBaseActivity, so the binder can write the package-private fields of that
 * class and of any subclass that is bound through it.
 */
public class DoctorBaseActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the layout that source refers to must contain all 28
   * ids. The first missing id makes the finder throw, which names the field from the description
   * string, and later fields stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView locates the view by id in source, then castView
    // converts it to the field's declared type, such as Toolbar here. The quoted description only
    // feeds the error message when the view is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_doctor_top_container, "field 'flDoctorTopContainer'");
    target.flDoctorTopContainer = finder.castView(view, R.id.fl_doctor_top_container, "field 'flDoctorTopContainer'");
    view = finder.findRequiredView(source, R.id.rl_doctor_detail, "field 'doctorRootView'");
    target.doctorRootView = finder.castView(view, R.id.rl_doctor_detail, "field 'doctorRootView'");
    view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_doctor_avatar, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_blur_transformation, "field 'ivBlurTransformation'");
    target.ivBlurTransformation = finder.castView(view, R.id.iv_blur_transformation, "field 'ivBlurTransformation'");
    view = finder.findRequiredView(source, R.id.iv_doctor_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_doctor_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_doctor_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_city_tag, "field 'cityTagView'");
    target.cityTagView = finder.castView(view, R.id.tv_city_tag, "field 'cityTagView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_section, "field 'tvSectionName'");
    target.tvSectionName = finder.castView(view, R.id.tv_doctor_section, "field 'tvSectionName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.rb_doctor, "field 'ratingView'");
    target.ratingView = finder.castView(view, R.id.rb_doctor, "field 'ratingView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_answer_count, "field 'questionNum'");
    target.questionNum = finder.castView(view, R.id.tv_doctor_answer_count, "field 'questionNum'");
    // line2View is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.line_doctor_item2, "field 'line2View'");
    target.line2View = view;
    view = finder.findRequiredView(source, R.id.rl_bottom_go_pay_btn, "field 'rlBottomGoPayBtn'");
    target.rlBottomGoPayBtn = finder.castView(view, R.id.rl_bottom_go_pay_btn, "field 'rlBottomGoPayBtn'");
    view = finder.findRequiredView(source, R.id.tv_doctor_no_stock, "field 'tvDoctorNoStock'");
    target.tvDoctorNoStock = finder.castView(view, R.id.tv_doctor_no_stock, "field 'tvDoctorNoStock'");
    view = finder.findRequiredView(source, R.id.ll_doctor_detail_ask, "field 'askRootView'");
    target.askRootView = finder.castView(view, R.id.ll_doctor_detail_ask, "field 'askRootView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_ask, "field 'askView'");
    target.askView = finder.castView(view, R.id.tv_doctor_detail_ask, "field 'askView'");
    view = finder.findRequiredView(source, R.id.ll_doctor_free_medical, "field 'llDoctorFreeMedical'");
    target.llDoctorFreeMedical = finder.castView(view, R.id.ll_doctor_free_medical, "field 'llDoctorFreeMedical'");
    view = finder.findRequiredView(source, R.id.tv_pay_cancel, "field 'tvPayCancel'");
    target.tvPayCancel = finder.castView(view, R.id.tv_pay_cancel, "field 'tvPayCancel'");
    view = finder.findRequiredView(source, R.id.tv_pay_ok, "field 'tvPayOk'");
    target.tvPayOk = finder.castView(view, R.id.tv_pay_ok, "field 'tvPayOk'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.noticeView = finder.castView(view, R.id.notice_view, "field 'noticeView'");
    view = finder.findRequiredView(source, R.id.ll_doctor_top, "field 'llDoctorTop'");
    target.llDoctorTop = finder.castView(view, R.id.ll_doctor_top, "field 'llDoctorTop'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.ll_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.fl_doctor_profile_content, "field 'flDoctorProfileContent'");
    target.flDoctorProfileContent = finder.castView(view, R.id.fl_doctor_profile_content, "field 'flDoctorProfileContent'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job_year, "field 'tvDoctorJobYear'");
    target.tvDoctorJobYear = finder.castView(view, R.id.tv_doctor_job_year, "field 'tvDoctorJobYear'");
    view = finder.findRequiredView(source, R.id.tv_market_tagView, "field 'tvMarketTagView'");
    target.tvMarketTagView = finder.castView(view, R.id.tv_market_tagView, "field 'tvMarketTagView'");
    view = finder.findRequiredView(source, R.id.ll_market_tag_layout, "field 'llMarketTagLayout'");
    target.llMarketTagLayout = finder.castView(view, R.id.ll_market_tag_layout, "field 'llMarketTagLayout'");
    view = finder.findRequiredView(source, R.id.tv_doctor_evaluate, "field 'tvDoctorEvaluate'");
    target.tvDoctorEvaluate = finder.castView(view, R.id.tv_doctor_evaluate, "field 'tvDoctorEvaluate'");
  }

  /**
   * Sets every field bound above back to null, so the activity stops holding the views once it is
   * destroyed. Callbacks that run later must therefore expect null fields, which is why the
   * activity tests doctorRootView for null before touching views.
   */
  @Override
  public void unbind(T target) {
    // The order matches bind field for field, which keeps the two lists easy to check against each
    // other when a field is added or removed.
    target.toolbar = null;
    target.flDoctorTopContainer = null;
    target.doctorRootView = null;
    target.ivIcon = null;
    target.ivBlurTransformation = null;
    target.ivVip = null;
    target.tvName = null;
    target.cityTagView = null;
    target.tvSectionName = null;
    target.tvHospital = null;
    target.ratingView = null;
    target.questionNum = null;
    target.line2View = null;
    target.rlBottomGoPayBtn = null;
    target.tvDoctorNoStock = null;
    target.askRootView = null;
    target.askView = null;
    target.llDoctorFreeMedical = null;
    target.tvPayCancel = null;
    target.tvPayOk = null;
    target.noticeView = null;
    target.llDoctorTop = null;
    target.emptyView = null;
    target.flDoctorProfileContent = null;
    target.tvDoctorJobYear = null;
    target.tvMarketTagView = null;
    target.llMarketTagLayout = null;
    target.tvDoctorEvaluate = null;
  }
}
