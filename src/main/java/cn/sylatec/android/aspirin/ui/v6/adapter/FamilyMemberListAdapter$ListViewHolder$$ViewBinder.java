/*
 * Finds a list row's name text view and its two divider views by id in the given source and stores
 * them on the holder; unbind nulls all three.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FamilyMemberListAdapter$ListViewHolder$$ViewBinder<T extends FamilyMemberListAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_text, "field 'nameView'");
    target.nameView = finder.<TextView>castView(view, R.id.comment_text, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1View'");
    // The dividers are stored as plain View objects, so they need no cast.
    target.line1View = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2View'");
    target.line2View = view;
  }

  @Override public void unbind(T target) {
    target.nameView = null;
    target.line1View = null;
    target.line2View = null;
  }
}
