/*
 * Fills and clears the three view fields of the question-content holder: bind finds the question
 * text, the progress image and the disease text by id in source and casts each to its field type,
 * and unbind sets all three back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class QuestionFindDoctorAdapter$ContentViewHolder$$ViewBinder<T extends QuestionFindDoctorAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these ids is missing from the layout, findRequiredView fails and its message
    // includes the quoted field description.
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tvQuestionContent'");
    target.tvQuestionContent = finder.castView(view, R.id.tv_question_content, "field 'tvQuestionContent'");
    view = finder.findRequiredView(source, R.id.iv_ask_question_progress, "field 'ivAskQuestionProgress'");
    target.ivAskQuestionProgress = finder.castView(view, R.id.iv_ask_question_progress, "field 'ivAskQuestionProgress'");
    view = finder.findRequiredView(source, R.id.tv_question_disease, "field 'tvQuestionDisease'");
    target.tvQuestionDisease = finder.castView(view, R.id.tv_question_disease, "field 'tvQuestionDisease'");
  }

  @Override
  public void unbind(T target) {
    target.tvQuestionContent = null;
    target.ivAskQuestionProgress = null;
    target.tvQuestionDisease = null;
  }
}
