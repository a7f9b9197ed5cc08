/*
 * Binds the article list fragment's recycler view and pull-to-refresh widget from an inflated view
 * by resource id, and clears both fields on unbind so the fragment drops its view references.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.PullToRefreshEmptyView;

public class ArticleChannelListFragment$$ViewBinder<T extends ArticleChannelListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when the id is absent instead of
   * leaving the field null, so both views must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_article_channel_list, "field 'rvArticleChannelList'");
    target.rvArticleChannelList = finder.castView(view, R.id.rv_article_channel_list, "field 'rvArticleChannelList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView; afterwards both fields are
   * null until the next bind.
   */
  @Override public void unbind(T target) {
    target.rvArticleChannelList = null;
    target.swipeRefreshLayout = null;
  }
}
