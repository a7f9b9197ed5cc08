package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ChatRecyclerViewAdapter$LeftViewHolder$$ViewBinder<T extends ChatRecyclerViewAdapter$LeftViewHolder> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is missing, so the left layout must hold the icon, its
   * frame and the message view. The message view id is shared with the right layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131494063, "field 'mAdvisoryLeftIcon'");
    target.mAdvisoryLeftIcon = finder.castView(view, 2131494063, "field 'mAdvisoryLeftIcon'");
    view = finder.findRequiredView(source, 2131494062, "field 'mAdvisoryIconLayout'");
    target.mAdvisoryIconLayout = finder.castView(view, 2131494062, "field 'mAdvisoryIconLayout'");
    view = finder.findRequiredView(source, 2131494064, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, 2131494064, "field 'mMessageView'");
  }

  @Override public void unbind(T target) {
    target.mAdvisoryLeftIcon = null;
    target.mAdvisoryIconLayout = null;
    target.mMessageView = null;
  }
}
