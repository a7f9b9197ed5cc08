/*
 * Connects the feed-up item holder to its layout: bind looks up the required view with id
 * iv_feed_up in source, casts it and stores it in quickAskView, and unbind sets that field back to
 * null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.AutoScaleImageView;

public class IndexFeedUpAdapter$FeedUpViewHolder$$ViewBinder<T extends IndexFeedUpAdapter.FeedUpViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_feed_up, "field 'quickAskView'");
    target.quickAskView = finder.castView(view, R.id.iv_feed_up, "field 'quickAskView'");
  }

  @Override
  public void unbind(T target) {
    target.quickAskView = null;
  }
}
