/*
 * Butter Knife binder for the article main fragment. bind looks up the channel tab layout and the
 * channel view pager by id, casts each one to its field type and assigns it to the target. unbind
 * clears both fields to null, which is what the fragment's later null checks detect.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.CusTabLayout;

public class ArticleMainFragment$$ViewBinder<T extends ArticleMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_article_channel_tabs, "field 'tlArticleChannelTabs'");
    target.tlArticleChannelTabs = finder.castView(view, R.id.tl_article_channel_tabs, "field 'tlArticleChannelTabs'");
    view = finder.findRequiredView(source, R.id.vp_article_channel_pager, "field 'vpArticleChannelPager'");
    target.vpArticleChannelPager = finder.castView(view, R.id.vp_article_channel_pager, "field 'vpArticleChannelPager'");
  }

  /**
   * After this runs, getChannelListSuccess treats a null pager as a view that no longer exists and
   * skips all work.
   */
  @Override public void unbind(T target) {
    target.tlArticleChannelTabs = null;
    target.vpArticleChannelPager = null;
  }
}
