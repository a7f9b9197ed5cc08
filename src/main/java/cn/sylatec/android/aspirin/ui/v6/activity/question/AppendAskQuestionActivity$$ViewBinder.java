/*
 * Binds the six views that AppendAskQuestionActivity declares from a layout source into its
 * fields, and releases them again. bind looks up each id as a required view and casts it to the
 * field's type, passing a field description for error reporting. unbind clears the same fields so
 * the activity stops holding the views.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class AppendAskQuestionActivity$$ViewBinder<T extends AppendAskQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one find-then-cast pair per field. Every id is looked up as required, so a field added
   * here needs its id to exist in every layout this is bound against.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_askquestion_content, "field 'etAskQuestionContent'");
    target.etAskQuestionContent = finder.castView(view, R.id.et_askquestion_content, "field 'etAskQuestionContent'");
    view = finder.findRequiredView(source, R.id.tv_ask_question_count, "field 'tvAskQuestionCount'");
    target.tvAskQuestionCount = finder.castView(view, R.id.tv_ask_question_count, "field 'tvAskQuestionCount'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'selectImageGrid'");
    target.selectImageGrid = finder.castView(view, R.id.image_grid, "field 'selectImageGrid'");
    view = finder.findRequiredView(source, R.id.ll_ask_question_progress, "field 'llAskQuestionProgress'");
    target.llAskQuestionProgress = finder.castView(view, R.id.ll_ask_question_progress, "field 'llAskQuestionProgress'");
    view = finder.findRequiredView(source, R.id.tv_select_image_warn, "field 'tvSelectImageWarn'");
    target.tvSelectImageWarn = finder.castView(view, R.id.tv_select_image_warn, "field 'tvSelectImageWarn'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so both methods must change together when a view
   * is added or removed.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etAskQuestionContent = null;
    target.tvAskQuestionCount = null;
    target.selectImageGrid = null;
    target.llAskQuestionProgress = null;
    target.tvSelectImageWarn = null;
  }
}
