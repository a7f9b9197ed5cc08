/*
 * Connects each annotated view field of a DiseaseDetailActivity to its widget in the inflated
 * layout, and disconnects them again. bind looks up one required view per field by resource id
 * through the finder, then casts it to the field's type and stores it. unbind sets the same
 * fifteen fields back to null. bind has to run after the layout is in place, because every lookup
 * searches the passed source.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * Generic over DiseaseDetailActivity and its subclasses, so the same field assignments serve any
 * of them; the fields are written directly, so they cannot be private in the activity.
 */
public class DiseaseDetailActivity$$ViewBinder<T extends DiseaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how a view is looked up in source, which is the activity itself when bound
   * with ButterKnife.bind(this). Each pair of lines reuses the local view variable: look the view
   * up, then cast it and store it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when no view has this id, so a renamed or
    // removed id stops binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_disease_detail_name, "field 'diseaseNameView'");
    target.diseaseNameView = finder.castView(view, R.id.tv_disease_detail_name, "field 'diseaseNameView'");
    view = finder.findRequiredView(source, R.id.tv_disease_detail_content, "field 'diseaseContentView'");
    target.diseaseContentView = finder.castView(view, R.id.tv_disease_detail_content, "field 'diseaseContentView'");
    view = finder.findRequiredView(source, R.id.ll_disease_detail_article, "field 'aboutArticleView'");
    target.aboutArticleView = finder.castView(view, R.id.ll_disease_detail_article, "field 'aboutArticleView'");
    view = finder.findRequiredView(source, R.id.ll_disease_detail_faq, "field 'aboutFaqView'");
    target.aboutFaqView = finder.castView(view, R.id.ll_disease_detail_faq, "field 'aboutFaqView'");
    view = finder.findRequiredView(source, R.id.ll_disease_detail_drug, "field 'aboutDrugView'");
    target.aboutDrugView = finder.castView(view, R.id.ll_disease_detail_drug, "field 'aboutDrugView'");
    view = finder.findRequiredView(source, R.id.ll_disease_detail_hospital, "field 'aboutHospitalView'");
    target.aboutHospitalView = finder.castView(view, R.id.ll_disease_detail_hospital, "field 'aboutHospitalView'");
    view = finder.findRequiredView(source, R.id.ll_disease_detail_disease, "field 'aboutDiseaseView'");
    target.aboutDiseaseView = finder.castView(view, R.id.ll_disease_detail_disease, "field 'aboutDiseaseView'");
    view = finder.findRequiredView(source, R.id.tv_disease_detail_tips, "field 'tipsTextView'");
    target.tipsTextView = finder.castView(view, R.id.tv_disease_detail_tips, "field 'tipsTextView'");
    view = finder.findRequiredView(source, R.id.ll_disease_detail_btn, "field 'tipsBtnView'");
    target.tipsBtnView = finder.castView(view, R.id.ll_disease_detail_btn, "field 'tipsBtnView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_disease_detail_subscribeIcon, "field 'subscribeImageView'");
    target.subscribeImageView = finder.castView(view, R.id.iv_disease_detail_subscribeIcon, "field 'subscribeImageView'");
    view = finder.findRequiredView(source, R.id.tv_disease_detail_subscribeStatus, "field 'subscribeTextView'");
    target.subscribeTextView = finder.castView(view, R.id.tv_disease_detail_subscribeStatus, "field 'subscribeTextView'");
    view = finder.findRequiredView(source, R.id.ll_disease_detail_concerned, "field 'concernedRootView'");
    target.concernedRootView = finder.castView(view, R.id.ll_disease_detail_concerned, "field 'concernedRootView'");
    view = finder.findRequiredView(source, R.id.sv_disease_detail_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.sv_disease_detail_content, "field 'contentView'");
    // castView also reports the description if the widget's type does not match the field, for
    // example if ll_load stops being a LinearLayout in the layout.
    view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroy. Any code that touches these fields afterwards
   * sees null, which is why the activity's presenter callbacks null-check their views before using
   * them.
   */
  @Override public void unbind(T target) {
    target.diseaseNameView = null;
    target.diseaseContentView = null;
    target.aboutArticleView = null;
    target.aboutFaqView = null;
    target.aboutDrugView = null;
    target.aboutHospitalView = null;
    target.aboutDiseaseView = null;
    target.tipsTextView = null;
    target.tipsBtnView = null;
    target.mToolbar = null;
    target.subscribeImageView = null;
    target.subscribeTextView = null;
    target.concernedRootView = null;
    target.contentView = null;
    target.loadView = null;
  }
}
