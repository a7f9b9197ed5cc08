/*
 * Binds the fragment's three layout views to its fields by resource id and clears them again. bind
 * looks up each id in the source view, requiring it to exist, and casts it to the field's type.
 * unbind sets the same three fields to null, which is why fragment code checks swipeRefreshLayout
 * for null.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class QuestionListFragment$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.fragment.QuestionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field in the error ButterKnife raises when the id is
    // missing from the source view.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.message_none_layout, "field 'messageNoneLayout'");
    target.messageNoneLayout = finder.castView(view, R.id.message_none_layout, "field 'messageNoneLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.messageNoneLayout = null;
    target.swipeRefreshLayout = null;
  }
}
