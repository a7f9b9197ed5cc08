/*
 * Binds the activity's toolbar field to the layout view with id toolbar. A missing view fails with
 * a message naming the field, and unbind clears the field again.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class AskQuestionListActivity$$ViewBinder<T extends AskQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
