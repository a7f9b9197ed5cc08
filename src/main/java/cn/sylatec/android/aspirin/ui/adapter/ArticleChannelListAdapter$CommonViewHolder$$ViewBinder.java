/*
 * Connects each CommonViewHolder field to its view in the inflated item layout, and later releases
 * those references. bind looks up each id in source through the finder and stores the result on
 * the target. unbind nulls the same five fields so the holder no longer refers to the views.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ArticleChannelListAdapter$CommonViewHolder$$ViewBinder<T extends ArticleChannelListAdapter.CommonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_article_common_item_title, "field 'tvArticleCommonItemTitle'");
    target.tvArticleCommonItemTitle = finder.castView(view, R.id.tv_article_common_item_title, "field 'tvArticleCommonItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_article_common_item_tag, "field 'tvArticleCommonItemTag'");
    target.tvArticleCommonItemTag = finder.castView(view, R.id.tv_article_common_item_tag, "field 'tvArticleCommonItemTag'");
    view = finder.findRequiredView(source, R.id.iv_article_common_item_pic, "field 'ivArticleCommonItemPic'");
    target.ivArticleCommonItemPic = finder.castView(view, R.id.iv_article_common_item_pic, "field 'ivArticleCommonItemPic'");
    view = finder.findRequiredView(source, R.id.ll_article_common_item, "field 'llArticleCommonItem'");
    target.llArticleCommonItem = finder.castView(view, R.id.ll_article_common_item, "field 'llArticleCommonItem'");
    view = finder.findRequiredView(source, R.id.v_article_common_item_line, "field 'vArticleCommonItemLine'");
    // The divider field is a plain View, so it is assigned without a cast.
    target.vArticleCommonItemLine = view;
  }

  @Override public void unbind(T target) {
    target.tvArticleCommonItemTitle = null;
    target.tvArticleCommonItemTag = null;
    target.ivArticleCommonItemPic = null;
    target.llArticleCommonItem = null;
    target.vArticleCommonItemLine = null;
  }
}
