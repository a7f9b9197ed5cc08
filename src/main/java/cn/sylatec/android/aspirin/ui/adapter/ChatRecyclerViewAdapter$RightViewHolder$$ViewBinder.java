package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ChatRecyclerViewAdapter$RightViewHolder$$ViewBinder<T extends ChatRecyclerViewAdapter$RightViewHolder> implements ViewBinder<T> {
  /**
   * Both views are required. The message view shares its id with the left layout, so both holders
   * bind it the same way.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131494066, "field 'mAdvisoryRightIcon'");
    target.mAdvisoryRightIcon = finder.castView(view, 2131494066, "field 'mAdvisoryRightIcon'");
    view = finder.findRequiredView(source, 2131494064, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, 2131494064, "field 'mMessageView'");
  }

  @Override public void unbind(T target) {
    target.mAdvisoryRightIcon = null;
    target.mMessageView = null;
  }
}
