/*
 * Binds the right-hand message holder: bind finds the required advisory_right_icon and
 * advisory_msg views in source, casts them and assigns them to the holder's fields, and unbind
 * sets both fields to null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class ChatRecyclerViewAdapter$RightViewHolder$$ViewBinder<T extends ChatRecyclerViewAdapter$RightViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advisory_right_icon, "field 'mAdvisoryRightIcon'");
    target.mAdvisoryRightIcon = finder.castView(view, R.id.advisory_right_icon, "field 'mAdvisoryRightIcon'");
    // This is the same id as the left row's message view; the lookup only searches this row's own
    // view.
    view = finder.findRequiredView(source, R.id.advisory_msg, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, R.id.advisory_msg, "field 'mMessageView'");
  }

  @Override public void unbind(T target) {
    target.mAdvisoryRightIcon = null;
    target.mMessageView = null;
  }
}
