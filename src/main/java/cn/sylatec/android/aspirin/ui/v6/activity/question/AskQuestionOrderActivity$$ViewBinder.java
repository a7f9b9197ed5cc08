/*
 * Binds the order screen's layout views into the activity's fields and wires five of them to the
 * activity's single OnClick method. bind looks up each id in source through the ButterKnife
 * Finder, casts the view to the field's type and stores it on target. Each clickable view gets a
 * debouncing listener that forwards the clicked view to target.OnClick, which tells the views
 * apart by id. unbind later clears the same fields.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

/**
 * Generic over T so one binder serves the activity and any subclass; every field it writes must be
 * visible from this package, which is why the activity's bound fields carry no access modifier.
 */
public class AskQuestionOrderActivity$$ViewBinder<T extends AskQuestionOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup. Each findRequiredView call fails with the quoted
    // description when the id is absent from source, so a layout that drops any of these ids
    // breaks binding as soon as the screen opens.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the declared field type; the description string only
    // appears in the error raised when the view has some other type.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    target.ivDoctorAvatar = finder.castView(view, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'");
    view = finder.findRequiredView(source, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    target.ivDoctorVip = finder.castView(view, R.id.iv_doctor_vip, "field 'ivDoctorVip'");
    view = finder.findRequiredView(source, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    target.tvDoctorPrice = finder.castView(view, R.id.tv_doctor_price, "field 'tvDoctorPrice'");
    view = finder.findRequiredView(source, R.id.ll_doctor_follow, "field 'llDoctorFollow'");
    target.llDoctorFollow = finder.castView(view, R.id.ll_doctor_follow, "field 'llDoctorFollow'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'tvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    target.tvDoctorSection = finder.castView(view, R.id.tv_doctor_section, "field 'tvDoctorSection'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    target.tvDoctorHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
    view = finder.findRequiredView(source, R.id.ll_doctor_top, "field 'llDoctorTop'");
    target.llDoctorTop = finder.castView(view, R.id.ll_doctor_top, "field 'llDoctorTop'");
    view = finder.findRequiredView(source, R.id.line_doctor_item1, "field 'lineDoctorItem1'");
    // These two divider fields are declared as plain View, so the found view is stored directly
    // without a cast.
    target.lineDoctorItem1 = view;
    view = finder.findRequiredView(source, R.id.line_doctor_item2, "field 'lineDoctorItem2'");
    target.lineDoctorItem2 = view;
    view = finder.findRequiredView(source, R.id.ll_question_condition_container, "field 'llQuestionConditionContainer'");
    target.llQuestionConditionContainer = finder.castView(view, R.id.ll_question_condition_container, "field 'llQuestionConditionContainer'");
    view = finder.findRequiredView(source, R.id.tv_askquestion_content, "field 'tvAskquestionContent'");
    target.tvAskquestionContent = finder.castView(view, R.id.tv_askquestion_content, "field 'tvAskquestionContent'");
    view = finder.findRequiredView(source, R.id.tv_askquestion_content_show_all, "field 'tvAskquestionContentShowAll'");
    target.tvAskquestionContentShowAll = finder.castView(view, R.id.tv_askquestion_content_show_all, "field 'tvAskquestionContentShowAll'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
    target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
    view = finder.findRequiredView(source, R.id.ll_question_condition_coupon, "field 'llQuestionConditionCoupon'");
    target.llQuestionConditionCoupon = finder.castView(view, R.id.ll_question_condition_coupon, "field 'llQuestionConditionCoupon'");
    // The description names both the field and the click method because this one view serves both
    // roles.
    view = finder.findRequiredView(source, R.id.tv_show_coupon_des, "field 'tvShowCouponDes' and method 'OnClick'");
    target.tvShowCouponDes = finder.castView(view, R.id.tv_show_coupon_des, "field 'tvShowCouponDes'");
    // The listener captures target, which is why bind takes it as final. Clicks go to the single
    // OnClick method, which chooses its branch from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip_question_des, "field 'tvTipQuestionDes'");
    target.tvTipQuestionDes = finder.castView(view, R.id.tv_tip_question_des, "field 'tvTipQuestionDes'");
    view = finder.findRequiredView(source, R.id.tv_delete_question, "field 'tvDeleteQuestion' and method 'OnClick'");
    target.tvDeleteQuestion = finder.castView(view, R.id.tv_delete_question, "field 'tvDeleteQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_question_service, "field 'llQuestionService'");
    target.llQuestionService = finder.castView(view, R.id.ll_question_service, "field 'llQuestionService'");
    view = finder.findRequiredView(source, R.id.tv_show_service_des, "field 'tvShowServiceDes' and method 'OnClick'");
    target.tvShowServiceDes = finder.castView(view, R.id.tv_show_service_des, "field 'tvShowServiceDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_reply_time_des, "field 'tvShowReplyTimeDes'");
    target.tvShowReplyTimeDes = finder.castView(view, R.id.tv_show_reply_time_des, "field 'tvShowReplyTimeDes'");
    view = finder.findRequiredView(source, R.id.tv_show_price_all, "field 'tvShowPriceAll'");
    target.tvShowPriceAll = finder.castView(view, R.id.tv_show_price_all, "field 'tvShowPriceAll'");
    view = finder.findRequiredView(source, R.id.tv_show_price, "field 'tvShowPrice'");
    target.tvShowPrice = finder.castView(view, R.id.tv_show_price, "field 'tvShowPrice'");
    // The pay button gets its listener here, but the activity may later replace it for closed or
    // canceled questions, after which taps on it no longer reach OnClick.
    view = finder.findRequiredView(source, R.id.ll_pay_ok, "field 'llPayOk' and method 'OnClick'");
    target.llPayOk = finder.castView(view, R.id.ll_pay_ok, "field 'llPayOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_cancel, "field 'tvPayCancel' and method 'OnClick'");
    target.tvPayCancel = finder.castView(view, R.id.tv_pay_cancel, "field 'tvPayCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all 26 bound fields so the activity no longer holds its views; the click listeners
    // set in bind stay attached to the views themselves.
    target.toolbar = null;
    target.ivDoctorAvatar = null;
    target.ivDoctorVip = null;
    target.tvDoctorPrice = null;
    target.llDoctorFollow = null;
    target.tvDoctorName = null;
    target.tvDoctorSection = null;
    target.tvDoctorHospital = null;
    target.llDoctorTop = null;
    target.lineDoctorItem1 = null;
    target.lineDoctorItem2 = null;
    target.llQuestionConditionContainer = null;
    target.tvAskquestionContent = null;
    target.tvAskquestionContentShowAll = null;
    target.imageGrid = null;
    target.llQuestionConditionCoupon = null;
    target.tvShowCouponDes = null;
    target.tvTipQuestionDes = null;
    target.tvDeleteQuestion = null;
    target.llQuestionService = null;
    target.tvShowServiceDes = null;
    target.tvShowReplyTimeDes = null;
    target.tvShowPriceAll = null;
    target.tvShowPrice = null;
    target.llPayOk = null;
    target.tvPayCancel = null;
  }
}
