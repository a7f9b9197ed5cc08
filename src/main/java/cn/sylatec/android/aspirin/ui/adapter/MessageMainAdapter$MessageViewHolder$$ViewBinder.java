/*
 * Fills the four @Bind fields of MessageMainAdapter.MessageViewHolder from the message row layout.
 * bind() looks up each id under source, requiring it to be present, and casts it to the field's
 * type. unbind() clears the same fields again.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MessageMainAdapter$MessageViewHolder$$ViewBinder<T extends MessageMainAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the row layout has no view with the id.
    view = finder.findRequiredView(source, R.id.msg_icon, "field 'msgIcon'");
    target.msgIcon = finder.castView(view, R.id.msg_icon, "field 'msgIcon'");
    view = finder.findRequiredView(source, R.id.tv_msg_info, "field 'tvMsgInfo'");
    target.tvMsgInfo = finder.castView(view, R.id.tv_msg_info, "field 'tvMsgInfo'");
    view = finder.findRequiredView(source, R.id.msg_number, "field 'msgNumber'");
    target.msgNumber = finder.castView(view, R.id.msg_number, "field 'msgNumber'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
    // The arrow is bound even though the adapter's binding code never reads it.
    target.arrowRight = finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
  }

  @Override public void unbind(T target) {
    // Same four fields as bind(), set back to null.
    target.msgIcon = null;
    target.tvMsgInfo = null;
    target.msgNumber = null;
    target.arrowRight = null;
  }
}
