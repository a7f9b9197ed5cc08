/*
 * Binds the eight @Bind fields of MessageMainAdapter.RecommendTagHolder to views in the
 * recommended-topic row layout. bind() walks the fields in declaration order, finding each
 * required view by id under source and casting it to the field's declared type. unbind() nulls
 * each one, so a holder should not be used after that.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MessageMainAdapter$RecommendTagHolder$$ViewBinder<T extends MessageMainAdapter.RecommendTagHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The adapter reads tvItemTag, tvItemSubNumber, ivItemSubBtn, both subtitle views and
    // rlItemArticleTitle. Every id here must exist in the layout, or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.tv_item_tag, "field 'tvItemTag'");
    target.tvItemTag = finder.castView(view, R.id.tv_item_tag, "field 'tvItemTag'");
    view = finder.findRequiredView(source, R.id.tv_item_subNumber, "field 'tvItemSubNumber'");
    target.tvItemSubNumber = finder.castView(view, R.id.tv_item_subNumber, "field 'tvItemSubNumber'");
    view = finder.findRequiredView(source, R.id.iv_item_sub_Btn, "field 'ivItemSubBtn'");
    target.ivItemSubBtn = finder.castView(view, R.id.iv_item_sub_Btn, "field 'ivItemSubBtn'");
    // Subtitle 1 and 2 receive the first two parts of the topic's underscore-separated content.
    view = finder.findRequiredView(source, R.id.tv_item_subtitle1, "field 'tvItemSubtitle1'");
    target.tvItemSubtitle1 = finder.castView(view, R.id.tv_item_subtitle1, "field 'tvItemSubtitle1'");
    view = finder.findRequiredView(source, R.id.tv_item_subtitle2, "field 'tvItemSubtitle2'");
    target.tvItemSubtitle2 = finder.castView(view, R.id.tv_item_subtitle2, "field 'tvItemSubtitle2'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
    target.arrowRight = finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
    view = finder.findRequiredView(source, R.id.view_item_line, "field 'viewItemLine'");
    // The field is declared as plain View, so the found view is assigned directly with no cast.
    target.viewItemLine = view;
    view = finder.findRequiredView(source, R.id.rl_item_article_title, "field 'rlItemArticleTitle'");
    // The cast must succeed as RelativeLayout, because the adapter shows or hides this container
    // to reveal the subtitles.
    target.rlItemArticleTitle = finder.castView(view, R.id.rl_item_article_title, "field 'rlItemArticleTitle'");
  }

  @Override public void unbind(T target) {
    // Clears every field that bind() assigned, in the same order.
    target.tvItemTag = null;
    target.tvItemSubNumber = null;
    target.ivItemSubBtn = null;
    target.tvItemSubtitle1 = null;
    target.tvItemSubtitle2 = null;
    target.arrowRight = null;
    target.viewItemLine = null;
    target.rlItemArticleTitle = null;
  }
}
