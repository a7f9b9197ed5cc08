/*
 * Binds the fragment's rvMessageMain field to the view with id rv_message_main in the given
 * source, failing through findRequiredView when that view is absent, and sets the field back to
 * null on unbind.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MessageMainFragment$$ViewBinder<T extends MessageMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_message_main, "field 'rvMessageMain'");
    target.rvMessageMain = (RecyclerView) finder.castView(view, R.id.rv_message_main, "field 'rvMessageMain'");
  }

  @Override public void unbind(T target) {
    target.rvMessageMain = null;
  }
}
