/*
 * Wires the activity's layout views into its fields. bind looks up each view id in the source
 * through the Finder, casts it to the field's declared type and stores it on the target. It also
 * attaches click handlers to the share and feedback icons, and both forward to the target's single
 * onClick. unbind sets every bound field back to null, which lets the activity's callbacks tell
 * that its views are gone. bind must run after the layout is set on the source, because every
 * lookup is required.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

/**
 * Typed to T so one binder serves HospitalDetailActivity and any subclass. It assigns the target's
 * package-visible fields directly, so those fields cannot become private without breaking this
 * class.
 */
public class HospitalDetailActivity$$ViewBinder<T extends HospitalDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every lookup. Each pair of lines finds one id and stores the cast
   * result in the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is missing from the
    // source. Every id listed here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts to the field's type, Toolbar here. A layout view of another class fails at
    // bind time rather than later when the field is used.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'hospitalNameView'");
    target.hospitalNameView = finder.castView(view, R.id.tv_hospital_name, "field 'hospitalNameView'");
    view = finder.findRequiredView(source, R.id.tv_hospital_address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.tv_hospital_address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.rl_hospital_address, "field 'addressBtnView'");
    target.addressBtnView = finder.castView(view, R.id.rl_hospital_address, "field 'addressBtnView'");
    view = finder.findRequiredView(source, R.id.rl_hospital_sub_more, "field 'rlSubMoreRootView'");
    target.rlSubMoreRootView = finder.castView(view, R.id.rl_hospital_sub_more, "field 'rlSubMoreRootView'");
    view = finder.findRequiredView(source, R.id.tv_hospital_sub_more, "field 'tvHospitalSubMore'");
    target.tvHospitalSubMore = finder.castView(view, R.id.tv_hospital_sub_more, "field 'tvHospitalSubMore'");
    view = finder.findRequiredView(source, R.id.sv_hospital_detail_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.sv_hospital_detail_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
    view = finder.findRequiredView(source, R.id.ll_hospital_sub_list, "field 'llHospitalSubList'");
    target.llHospitalSubList = finder.castView(view, R.id.ll_hospital_sub_list, "field 'llHospitalSubList'");
    view = finder.findRequiredView(source, R.id.tv_hospital_sub_title, "field 'tvHospitalSubTitle'");
    target.tvHospitalSubTitle = finder.castView(view, R.id.tv_hospital_sub_title, "field 'tvHospitalSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_specialized_subject, "field 'tvSpecializedSubject'");
    target.tvSpecializedSubject = finder.castView(view, R.id.tv_specialized_subject, "field 'tvSpecializedSubject'");
    view = finder.findRequiredView(source, R.id.tv_hospital_grade, "field 'tvHospitalGrade'");
    target.tvHospitalGrade = finder.castView(view, R.id.tv_hospital_grade, "field 'tvHospitalGrade'");
    view = finder.findRequiredView(source, R.id.tv_hospital_insurance, "field 'tvHospitalInsurance'");
    target.tvHospitalInsurance = finder.castView(view, R.id.tv_hospital_insurance, "field 'tvHospitalInsurance'");
    // The description names both the field and the onClick method because this view gets a field
    // binding and a click listener.
    view = finder.findRequiredView(source, R.id.iv_hospital_share, "field 'ivHospitalShare' and method 'onClick'");
    target.ivHospitalShare = finder.castView(view, R.id.iv_hospital_share, "field 'ivHospitalShare'");
    // DebouncingOnClickListener drops clicks that come before the previous one has been handled.
    // doClick passes the clicked view on, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Shares the same onClick as the share icon, and the handler tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.iv_hospital_feedback, "field 'ivHospitalFeedback' and method 'onClick'");
    target.ivHospitalFeedback = finder.castView(view, R.id.iv_hospital_feedback, "field 'ivHospitalFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hospital_detail_bottom, "field 'llHospitalDetailBottom'");
    target.llHospitalDetailBottom = finder.castView(view, R.id.ll_hospital_detail_bottom, "field 'llHospitalDetailBottom'");
    view = finder.findRequiredView(source, R.id.tv_hospital_phone, "field 'hospitalPhone'");
    target.hospitalPhone = finder.castView(view, R.id.tv_hospital_phone, "field 'hospitalPhone'");
    view = finder.findRequiredView(source, R.id.ll_hospital_phone, "field 'hospitalRootPhone'");
    target.hospitalRootPhone = finder.castView(view, R.id.ll_hospital_phone, "field 'hospitalRootPhone'");
    view = finder.findRequiredView(source, R.id.ll_hospital_booking, "field 'llHospitalBooking'");
    target.llHospitalBooking = finder.castView(view, R.id.ll_hospital_booking, "field 'llHospitalBooking'");
    view = finder.findRequiredView(source, R.id.tv_hospital_booking_title, "field 'tvHospitalBookingTitle'");
    target.tvHospitalBookingTitle = finder.castView(view, R.id.tv_hospital_booking_title, "field 'tvHospitalBookingTitle'");
    view = finder.findRequiredView(source, R.id.ll_hospital_booking_list, "field 'llHospitalBookingList'");
    target.llHospitalBookingList = finder.castView(view, R.id.ll_hospital_booking_list, "field 'llHospitalBookingList'");
  }

  /**
   * Sets to null every field assigned in bind, in the same order, but leaves the two click
   * listeners on their views. The activity's show callbacks check these fields for null to skip
   * work after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.hospitalNameView = null;
    target.addressView = null;
    target.addressBtnView = null;
    target.rlSubMoreRootView = null;
    target.tvHospitalSubMore = null;
    target.contentView = null;
    target.loadView = null;
    target.llHospitalSubList = null;
    target.tvHospitalSubTitle = null;
    target.tvSpecializedSubject = null;
    target.tvHospitalGrade = null;
    target.tvHospitalInsurance = null;
    target.ivHospitalShare = null;
    target.ivHospitalFeedback = null;
    target.llHospitalDetailBottom = null;
    target.hospitalPhone = null;
    target.hospitalRootPhone = null;
    target.llHospitalBooking = null;
    target.tvHospitalBookingTitle = null;
    target.llHospitalBookingList = null;
  }
}
