/*
 * Butter Knife binder for IndexFragment. bind looks up four views by id in the source and stores
 * each cast view in the matching fragment field. unbind sets those fields back to null.
 * findRequiredView fails when a view is missing, and the quoted field description appears in its
 * error message.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.index_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_list, "field 'recyclerView'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView; after it runs, the fragment's view fields
   * read null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.recyclerView = null;
  }
}
