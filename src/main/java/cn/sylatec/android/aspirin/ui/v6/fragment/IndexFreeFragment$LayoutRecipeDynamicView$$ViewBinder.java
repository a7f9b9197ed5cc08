/*
 * Fills the seven view fields of one free-question row holder from that row's inflated layout, and
 * clears them again in unbind. Each field is handled the same way: its id is looked up in the
 * source, the found view is cast to the field's declared type, and the result is assigned to the
 * target. bind has to run before the holder's setData, which reads these fields without null
 * checks.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexFreeFragment$LayoutRecipeDynamicView$$ViewBinder<T extends IndexFreeFragment.LayoutRecipeDynamicView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // describes the missing field in that failure. So a layout lacking any of these ids fails here
    // at bind time, not later in setData.
    view = finder.findRequiredView(source, R.id.rl_free_doctor, "field 'rlFreeDoctor'");
    target.rlFreeDoctor = finder.castView(view, R.id.rl_free_doctor, "field 'rlFreeDoctor'");
    view = finder.findRequiredView(source, R.id.iv_free_doctor_avatar, "field 'ivFreeDoctorAvatar'");
    target.ivFreeDoctorAvatar = finder.castView(view, R.id.iv_free_doctor_avatar, "field 'ivFreeDoctorAvatar'");
    view = finder.findRequiredView(source, R.id.tv_free_doctor_name, "field 'tvFreeDoctorName'");
    target.tvFreeDoctorName = finder.castView(view, R.id.tv_free_doctor_name, "field 'tvFreeDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_free_doctor_des, "field 'tvFreeDoctorDes'");
    target.tvFreeDoctorDes = finder.castView(view, R.id.tv_free_doctor_des, "field 'tvFreeDoctorDes'");
    view = finder.findRequiredView(source, R.id.tv_free_question_content, "field 'tvFreeQuestionContent'");
    target.tvFreeQuestionContent = finder.castView(view, R.id.tv_free_question_content, "field 'tvFreeQuestionContent'");
    view = finder.findRequiredView(source, R.id.tv_free_go_ask, "field 'tvFreeGoAsk'");
    target.tvFreeGoAsk = finder.castView(view, R.id.tv_free_go_ask, "field 'tvFreeGoAsk'");
    view = finder.findRequiredView(source, R.id.tv_free_question_price_and_see, "field 'tvFreeQuestionPriceAndSee'");
    target.tvFreeQuestionPriceAndSee = finder.castView(view, R.id.tv_free_question_price_and_see, "field 'tvFreeQuestionPriceAndSee'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seven fields that bind assigned; the holder's views can be used again only
    // after another bind.
    target.rlFreeDoctor = null;
    target.ivFreeDoctorAvatar = null;
    target.tvFreeDoctorName = null;
    target.tvFreeDoctorDes = null;
    target.tvFreeQuestionContent = null;
    target.tvFreeGoAsk = null;
    target.tvFreeQuestionPriceAndSee = null;
  }
}
