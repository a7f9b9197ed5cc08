/*
 * Fills a ListItemDynamicView with the nine views of one comment row layout, so rows that are
 * built by hand for the hot-comment header can be set through plain fields. bind looks up each
 * view by id inside the given source view, casts it and stores it. unbind sets every one of those
 * fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CommonCommentActivity$ListItemDynamicView$$ViewBinder<T extends CommonCommentActivity.ListItemDynamicView> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the freshly inflated row passed to the ListItemDynamicView constructor. Every
   * lookup is required, so a row layout that lacks any of these ids fails here at bind time rather
   * than later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar field's name does not follow the id's naming pattern. The quoted name in the
    // message follows the field, not the id.
    view = finder.findRequiredView(source, R.id.iv_article_comment_list_item_avatar, "field 'ivCommentListItemAvatar'");
    target.ivCommentListItemAvatar = finder.castView(view, R.id.iv_article_comment_list_item_avatar, "field 'ivCommentListItemAvatar'");
    view = finder.findRequiredView(source, R.id.tv_article_comment_list_item_userName, "field 'tvArticleCommentListItemUserName'");
    target.tvArticleCommentListItemUserName = finder.castView(view, R.id.tv_article_comment_list_item_userName, "field 'tvArticleCommentListItemUserName'");
    view = finder.findRequiredView(source, R.id.tv_article_comment_list_item_userIdentity, "field 'tvArticleCommentListItemUserIdentity'");
    target.tvArticleCommentListItemUserIdentity = finder.castView(view, R.id.tv_article_comment_list_item_userIdentity, "field 'tvArticleCommentListItemUserIdentity'");
    view = finder.findRequiredView(source, R.id.tv_article_comment_list_item_time, "field 'tvArticleCommentListItemTime'");
    target.tvArticleCommentListItemTime = finder.castView(view, R.id.tv_article_comment_list_item_time, "field 'tvArticleCommentListItemTime'");
    view = finder.findRequiredView(source, R.id.iv_article_comment_list_item_likeImage, "field 'ivArticleCommentListItemLikeImage'");
    target.ivArticleCommentListItemLikeImage = finder.castView(view, R.id.iv_article_comment_list_item_likeImage, "field 'ivArticleCommentListItemLikeImage'");
    view = finder.findRequiredView(source, R.id.tv_article_comment_list_item_likeCount, "field 'tvArticleCommentListItemLikeCount'");
    target.tvArticleCommentListItemLikeCount = finder.castView(view, R.id.tv_article_comment_list_item_likeCount, "field 'tvArticleCommentListItemLikeCount'");
    view = finder.findRequiredView(source, R.id.tv_article_comment_list_item_content, "field 'tvArticleCommentListItemContent'");
    target.tvArticleCommentListItemContent = finder.castView(view, R.id.tv_article_comment_list_item_content, "field 'tvArticleCommentListItemContent'");
    view = finder.findRequiredView(source, R.id.tv_article_comment_list_item_content_quote, "field 'tvArticleCommentListItemContentQuote'");
    target.tvArticleCommentListItemContentQuote = finder.castView(view, R.id.tv_article_comment_list_item_content_quote, "field 'tvArticleCommentListItemContentQuote'");
    // The quote container is bound apart from the quote text, so the activity can hide the whole
    // quoted block in one call.
    view = finder.findRequiredView(source, R.id.ll_article_comment_content_quote, "field 'llArticleCommentContentQuote'");
    target.llArticleCommentContentQuote = finder.castView(view, R.id.ll_article_comment_content_quote, "field 'llArticleCommentContentQuote'");
  }

  /**
   * Clears the same nine fields that bind set. The row views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivCommentListItemAvatar = null;
    target.tvArticleCommentListItemUserName = null;
    target.tvArticleCommentListItemUserIdentity = null;
    target.tvArticleCommentListItemTime = null;
    target.ivArticleCommentListItemLikeImage = null;
    target.tvArticleCommentListItemLikeCount = null;
    target.tvArticleCommentListItemContent = null;
    target.tvArticleCommentListItemContentQuote = null;
    target.llArticleCommentContentQuote = null;
  }
}
