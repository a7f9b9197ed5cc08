/*
 * Binds the WebView, progress bar and toolbar of a HelpAndFeedbackActivity layout to its fields,
 * and unbind nulls them again. Each view is looked up by id through the Finder and cast to its
 * field type.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class HelpAndFeedbackActivity$$ViewBinder<T extends HelpAndFeedbackActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_help_feedback, "field 'wvHelpFeedback'");
    target.wvHelpFeedback = finder.castView(view, R.id.wv_help_feedback, "field 'wvHelpFeedback'");
    view = finder.findRequiredView(source, R.id.pb_help_feedback, "field 'pbHelpFeedback'");
    target.pbHelpFeedback = finder.castView(view, R.id.pb_help_feedback, "field 'pbHelpFeedback'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * After this runs, the activity's WebView callbacks see null fields; that is why they check
   * pbHelpFeedback before using it.
   */
  @Override public void unbind(T target) {
    target.wvHelpFeedback = null;
    target.pbHelpFeedback = null;
    target.toolbar = null;
  }
}
