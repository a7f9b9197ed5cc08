/*
 * Connects the views of an inflated MyInterestActivity layout to that activity's fields, and later
 * releases them. bind looks up each id in the given source through the ButterKnife finder, casts
 * the view to the field's declared type and stores it on the target. unbind sets the same nineteen
 * fields back to null. bind must run after the layout has been set, because every lookup is
 * required, and unbind pairs with it when the activity is torn down.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.view.View;

public class MyInterestActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.message.MyInterestActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The finder searches for views in source and writes the fields into target.
   * ButterKnife.bind(this) in the activity passes the activity as both.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each result is stored in its field before the next
    // lookup overwrites the local.
    View view;
    // findRequiredView throws an exception that names the quoted field when the id is absent, so a
    // layout missing any of these ids stops binding at that point. castView then converts the view
    // to the field's type and reports the same description if the cast fails.
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, cn.sylatec.android.aspirin.R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.tv_disease_tagView, "field 'tvDiseaseTagView'");
    target.tvDiseaseTagView = finder.castView(view, cn.sylatec.android.aspirin.R.id.tv_disease_tagView, "field 'tvDiseaseTagView'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.tv_symptom_tagView, "field 'tvSymptomTagView'");
    target.tvSymptomTagView = finder.castView(view, cn.sylatec.android.aspirin.R.id.tv_symptom_tagView, "field 'tvSymptomTagView'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.tv_department_tagView, "field 'tvDepartmentTagView'");
    target.tvDepartmentTagView = finder.castView(view, cn.sylatec.android.aspirin.R.id.tv_department_tagView, "field 'tvDepartmentTagView'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.tv_other_tagView, "field 'tvOtherTagView'");
    target.tvOtherTagView = finder.castView(view, cn.sylatec.android.aspirin.R.id.tv_other_tagView, "field 'tvOtherTagView'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.ll_tag_disease, "field 'llTagDisease'");
    target.llTagDisease = finder.castView(view, cn.sylatec.android.aspirin.R.id.ll_tag_disease, "field 'llTagDisease'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.ll_tag_symptom, "field 'llTagSymptom'");
    target.llTagSymptom = finder.castView(view, cn.sylatec.android.aspirin.R.id.ll_tag_symptom, "field 'llTagSymptom'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.ll_tag_department, "field 'llTagDepartment'");
    target.llTagDepartment = finder.castView(view, cn.sylatec.android.aspirin.R.id.ll_tag_department, "field 'llTagDepartment'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.ll_tag_other, "field 'llTagOther'");
    target.llTagOther = finder.castView(view, cn.sylatec.android.aspirin.R.id.ll_tag_other, "field 'llTagOther'");
    // The divider fields are declared as plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.v_tag_disease, "field 'vTagDisease'");
    target.vTagDisease = view;
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.v_tag_symptom, "field 'vTagSymptom'");
    target.vTagSymptom = view;
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.v_tag_department, "field 'vTagDepartment'");
    target.vTagDepartment = view;
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.nsv_interest, "field 'nsvInterest'");
    target.nsvInterest = finder.castView(view, cn.sylatec.android.aspirin.R.id.nsv_interest, "field 'nsvInterest'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.tv_empty_title, "field 'tvEmptyTitle'");
    target.tvEmptyTitle = finder.castView(view, cn.sylatec.android.aspirin.R.id.tv_empty_title, "field 'tvEmptyTitle'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.tv_empty_desc, "field 'tvEmptyDesc'");
    target.tvEmptyDesc = finder.castView(view, cn.sylatec.android.aspirin.R.id.tv_empty_desc, "field 'tvEmptyDesc'");
    // The ll_empty id is stored in the field named rlEmpty. The description string follows the
    // field name, not the id.
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.ll_empty, "field 'rlEmpty'");
    target.rlEmpty = finder.castView(view, cn.sylatec.android.aspirin.R.id.ll_empty, "field 'rlEmpty'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.v_tag_author, "field 'vTagAuthor'");
    target.vTagAuthor = view;
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.tv_author_tagView, "field 'tvAuthorTagView'");
    target.tvAuthorTagView = finder.castView(view, cn.sylatec.android.aspirin.R.id.tv_author_tagView, "field 'tvAuthorTagView'");
    view = finder.findRequiredView(source, cn.sylatec.android.aspirin.R.id.ll_tag_author, "field 'llTagAuthor'");
    target.llTagAuthor = finder.castView(view, cn.sylatec.android.aspirin.R.id.ll_tag_author, "field 'llTagAuthor'");
  }

  /**
   * Nulling each field drops the activity's references to its views. The activity relies on
   * rlEmpty becoming null here to ignore presenter callbacks that arrive after it is destroyed.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvDiseaseTagView = null;
    target.tvSymptomTagView = null;
    target.tvDepartmentTagView = null;
    target.tvOtherTagView = null;
    target.llTagDisease = null;
    target.llTagSymptom = null;
    target.llTagDepartment = null;
    target.llTagOther = null;
    target.vTagDisease = null;
    target.vTagSymptom = null;
    target.vTagDepartment = null;
    target.nsvInterest = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDesc = null;
    target.rlEmpty = null;
    target.vTagAuthor = null;
    target.tvAuthorTagView = null;
    target.llTagAuthor = null;
  }
}
