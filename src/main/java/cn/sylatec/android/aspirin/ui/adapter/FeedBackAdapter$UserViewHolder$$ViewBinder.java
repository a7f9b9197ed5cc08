package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FeedBackAdapter$UserViewHolder$$ViewBinder<T extends FeedBackAdapter$UserViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // Both views are required, and a missing one makes bind throw, so the adapter uses them
    // without null checks.
    view = finder.findRequiredView(source, 2131690385, "field 'feedbackListUserItemImg'");
    target.feedbackListUserItemImg = finder.castView(view, 2131690385, "field 'feedbackListUserItemImg'");
    view = finder.findRequiredView(source, 2131690386, "field 'feedbackListUserItemContent'");
    target.feedbackListUserItemContent = finder.castView(view, 2131690386, "field 'feedbackListUserItemContent'");
  }

  /**
   * Clears both view references; they stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.feedbackListUserItemImg = null;
    target.feedbackListUserItemContent = null;
  }
}
