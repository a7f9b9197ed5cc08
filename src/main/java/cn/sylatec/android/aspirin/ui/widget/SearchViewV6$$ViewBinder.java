/*
 * ButterKnife ViewBinder for SearchViewV6: bind finds the icon, hint TextView and container by id
 * in source, casts each and stores it in the target's package-private field, and unbind clears
 * them.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchViewV6$$ViewBinder<T extends SearchViewV6> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if an id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.tv_search_hit, "field 'tvSearchHit'");
    target.tvSearchHit = finder.castView(view, R.id.tv_search_hit, "field 'tvSearchHit'");
    view = finder.findRequiredView(source, R.id.ll_index_search, "field 'llIndexSearch'");
    target.llIndexSearch = finder.castView(view, R.id.ll_index_search, "field 'llIndexSearch'");
  }

  /**
   * Nulls the three references so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.tvSearchHit = null;
    target.llIndexSearch = null;
  }
}
