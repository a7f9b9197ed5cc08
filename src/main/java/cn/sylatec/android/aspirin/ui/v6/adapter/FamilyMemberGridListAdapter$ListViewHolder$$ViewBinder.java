/*
 * Finds the name container and the name text view of a grid row by resource id in the given
 * source, casts them and stores them on the holder; unbind sets both fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FamilyMemberGridListAdapter$ListViewHolder$$ViewBinder<T extends FamilyMemberGridListAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: when the id is missing from the inflated layout, ButterKnife fails and
    // names the quoted field in its error.
    view = finder.findRequiredView(source, R.id.ll_member_name, "field 'nameRootView'");
    target.nameRootView = finder.<LinearLayout>castView(view, R.id.ll_member_name, "field 'nameRootView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.nameView = finder.<TextView>castView(view, R.id.tv_name, "field 'nameView'");
  }

  @Override public void unbind(T target) {
    target.nameRootView = null;
    target.nameView = null;
  }
}
