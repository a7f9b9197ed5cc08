/*
 * Butter Knife binder for the article index list fragment. bind looks up the recycler view and the
 * pull-to-refresh view in the source by id, casts each one to its field type and stores it on the
 * target. unbind sets both fields back to null. The quoted description names the field in the
 * error Butter Knife raises when a view is missing.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.PullToRefreshEmptyView;

public class ArticleIndexListFragment$$ViewBinder<T extends ArticleIndexListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_article_index_list, "field 'rvArticleIndexList'");
    target.rvArticleIndexList = finder.castView(view, R.id.rv_article_index_list, "field 'rvArticleIndexList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulling these fields is what the fragment's null checks on swipeRefreshLayout rely on once its
   * view has been destroyed.
   */
  @Override public void unbind(T target) {
    target.rvArticleIndexList = null;
    target.swipeRefreshLayout = null;
  }
}
