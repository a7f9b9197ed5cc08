/*
 * Binds eight view fields of AskQuestionActivity to views found by resource id in a given source,
 * and clears the same eight fields again. bind looks up each view as required and casts it into
 * the matching field, and unbind sets each of those fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * Type parameter T restricts binding to AskQuestionActivity or a subclass, so the binder can write
 * its package-visible view fields directly.
 */
public class AskQuestionActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: a required lookup by id, then a cast to the field's
   * declared type. The quoted field name only labels failure messages. A layout without one of
   * these ids makes the required lookup fail instead of leaving that field null.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is cast and
    // stored.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_askquestion_content, "field 'etAskQuestionContent'");
    target.etAskQuestionContent = finder.castView(view, R.id.et_askquestion_content, "field 'etAskQuestionContent'");
    view = finder.findRequiredView(source, R.id.tv_ask_question_count, "field 'tvAskQuestionCount'");
    target.tvAskQuestionCount = finder.castView(view, R.id.tv_ask_question_count, "field 'tvAskQuestionCount'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'selectImageGrid'");
    target.selectImageGrid = finder.castView(view, R.id.image_grid, "field 'selectImageGrid'");
    view = finder.findRequiredView(source, R.id.tv_select_image_warn, "field 'tvSelectImageWarn'");
    target.tvSelectImageWarn = finder.castView(view, R.id.tv_select_image_warn, "field 'tvSelectImageWarn'");
    view = finder.findRequiredView(source, R.id.ll_ask_question_progress, "field 'llAskQuestionProgress'");
    target.llAskQuestionProgress = finder.castView(view, R.id.ll_ask_question_progress, "field 'llAskQuestionProgress'");
    view = finder.findRequiredView(source, R.id.tv_question_intent, "field 'tvQuestionIntent'");
    target.tvQuestionIntent = finder.castView(view, R.id.tv_question_intent, "field 'tvQuestionIntent'");
    view = finder.findRequiredView(source, R.id.tv_help_link, "field 'helpView'");
    target.helpView = finder.castView(view, R.id.tv_help_link, "field 'helpView'");
  }

  /**
   * Clears exactly the fields that bind set, so after this call the activity no longer holds those
   * views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.etAskQuestionContent = null;
    target.tvAskQuestionCount = null;
    target.selectImageGrid = null;
    target.tvSelectImageWarn = null;
    target.llAskQuestionProgress = null;
    target.tvQuestionIntent = null;
    target.helpView = null;
  }
}
