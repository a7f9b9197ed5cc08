/*
 * Connects the feed-down item holder to its layout: bind looks up the required view with id
 * iv_feed_down in source, casts it and stores it in downFeedView, and unbind sets that field back
 * to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.AutoScaleImageView;

public class IndexFeedDownAdapter$FeedViewHolder$$ViewBinder<T extends IndexFeedDownAdapter.FeedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_feed_down, "field 'downFeedView'");
    target.downFeedView = finder.castView(view, R.id.iv_feed_down, "field 'downFeedView'");
  }

  @Override
  public void unbind(T target) {
    target.downFeedView = null;
  }
}
