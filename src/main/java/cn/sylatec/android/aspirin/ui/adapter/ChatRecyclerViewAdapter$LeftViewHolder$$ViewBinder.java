/*
 * Wires up the left message holder's three views. bind finds each required view by id in source,
 * casts it to the field's type and assigns it, and unbind sets the same three fields back to null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class ChatRecyclerViewAdapter$LeftViewHolder$$ViewBinder<T extends ChatRecyclerViewAdapter$LeftViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // If an id is missing, findRequiredView fails with the quoted field name in its message, so
    // the chat_row_left layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.advisory_left_icon, "field 'mAdvisoryLeftIcon'");
    target.mAdvisoryLeftIcon = finder.castView(view, R.id.advisory_left_icon, "field 'mAdvisoryLeftIcon'");
    view = finder.findRequiredView(source, R.id.advisory_left_icon_layout, "field 'mAdvisoryIconLayout'");
    target.mAdvisoryIconLayout = finder.castView(view, R.id.advisory_left_icon_layout, "field 'mAdvisoryIconLayout'");
    view = finder.findRequiredView(source, R.id.advisory_msg, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, R.id.advisory_msg, "field 'mMessageView'");
  }

  @Override public void unbind(T target) {
    target.mAdvisoryLeftIcon = null;
    target.mAdvisoryIconLayout = null;
    target.mMessageView = null;
  }
}
