/*
 * Connects VaccineDetailActivity's seventeen view fields to its inflated layout and later clears
 * them. bind resolves each id with a required lookup, then casts the view to the field's declared
 * type; unbind sets every field back to null. The fields cover a toolbar with an action text, a
 * member header and status line, paired text and container views for the vaccine's name, schedule,
 * disease, tips and target group, and two containers that receive fragments.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

// Generated code from Butter Knife. Do not modify!
public class VaccineDetailActivity$$ViewBinder<T extends VaccineDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in order and stop at the first missing id, failing with that field's name, so
   * every id listed here must exist in the detail layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar must be bound here before onCreate passes it to the toolbar setup.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // tvSubTitle becomes the complete-or-cancel action; the activity chooses what a click does
    // from a tag it stores on this view.
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.ll_member, "field 'llMember'");
    target.llMember = finder.castView(view, R.id.ll_member, "field 'llMember'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_name, "field 'tvVaccineName'");
    target.tvVaccineName = finder.castView(view, R.id.tv_vaccine_name, "field 'tvVaccineName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_time, "field 'tvVaccineTime'");
    target.tvVaccineTime = finder.castView(view, R.id.tv_vaccine_time, "field 'tvVaccineTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_disease, "field 'tvVaccineDisease'");
    target.tvVaccineDisease = finder.castView(view, R.id.tv_vaccine_disease, "field 'tvVaccineDisease'");
    view = finder.findRequiredView(source, R.id.ll_disease, "field 'llDisease'");
    target.llDisease = finder.castView(view, R.id.ll_disease, "field 'llDisease'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_tip, "field 'tvVaccineTip'");
    target.tvVaccineTip = finder.castView(view, R.id.tv_vaccine_tip, "field 'tvVaccineTip'");
    view = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
    target.llTip = finder.castView(view, R.id.ll_tip, "field 'llTip'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_target, "field 'tvVaccineTarget'");
    target.tvVaccineTarget = finder.castView(view, R.id.tv_vaccine_target, "field 'tvVaccineTarget'");
    view = finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.ll_target, "field 'llTarget'");
    // These two containers hold no text of their own; the activity replaces their content with the
    // article and FAQ list fragments.
    view = finder.findRequiredView(source, R.id.ll_about_article, "field 'llAboutArticle'");
    target.llAboutArticle = finder.castView(view, R.id.ll_about_article, "field 'llAboutArticle'");
    view = finder.findRequiredView(source, R.id.ll_about_faq, "field 'llAboutFaq'");
    target.llAboutFaq = finder.castView(view, R.id.ll_about_faq, "field 'llAboutFaq'");
    // tvMember and tvState form the member header, which is filled only when the screen is opened
    // with both a member and a vaccine.
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  /**
   * Called from the activity's onDestroy, after which none of these fields may be used.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSubTitle = null;
    target.llMember = null;
    target.tvVaccineName = null;
    target.llName = null;
    target.tvVaccineTime = null;
    target.llTime = null;
    target.tvVaccineDisease = null;
    target.llDisease = null;
    target.tvVaccineTip = null;
    target.llTip = null;
    target.tvVaccineTarget = null;
    target.llTarget = null;
    target.llAboutArticle = null;
    target.llAboutFaq = null;
    target.tvMember = null;
    target.tvState = null;
  }
}
