/*
 * Binds the author detail activity's view fields to views looked up by id in the given source, and
 * clears those fields again on unbind. Each lookup is required, so a layout that lacks any of
 * these ids makes binding fail with the field name given as its description. Binding must come
 * before any use of the fields, and unbind leaves each of them null.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * The generic bound lets this one binder serve AuthorDetailActivity and any subclass of it,
 * writing straight into the activity's package-private fields.
 */
public class AuthorDetailActivity$$ViewBinder<T extends AuthorDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each id is first found as a plain View and then cast
    // to the field's declared type by castView.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_author_published_article, "field 'rvPublished'");
    target.rvPublished = finder.castView(view, R.id.rv_author_published_article, "field 'rvPublished'");
    view = finder.findRequiredView(source, R.id.author_article_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.author_article_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_author_name_empty, "field 'emptyAuthorName'");
    target.emptyAuthorName = finder.castView(view, R.id.tv_author_name_empty, "field 'emptyAuthorName'");
    view = finder.findRequiredView(source, R.id.tv_author_remark_empty, "field 'emptyAuthorRemark'");
    target.emptyAuthorRemark = finder.castView(view, R.id.tv_author_remark_empty, "field 'emptyAuthorRemark'");
    view = finder.findRequiredView(source, R.id.iv_author_avatar_empty, "field 'emptyAuthorAvatar'");
    target.emptyAuthorAvatar = finder.castView(view, R.id.iv_author_avatar_empty, "field 'emptyAuthorAvatar'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'mLlLoad'");
    target.mLlLoad = finder.castView(view, R.id.ll_load, "field 'mLlLoad'");
    view = finder.findRequiredView(source, R.id.ll_topic_share_view, "field 'shareRootView'");
    target.shareRootView = finder.castView(view, R.id.ll_topic_share_view, "field 'shareRootView'");
    view = finder.findRequiredView(source, R.id.ll_topic_sub_view, "field 'subRootView'");
    target.subRootView = finder.castView(view, R.id.ll_topic_sub_view, "field 'subRootView'");
    view = finder.findRequiredView(source, R.id.tv_sub_text, "field 'tvSubText'");
    target.tvSubText = finder.castView(view, R.id.tv_sub_text, "field 'tvSubText'");
  }

  /**
   * Nulls every field that bind set, so code that runs after unbinding can tell, by a null check,
   * that its views are gone.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rvPublished = null;
    target.emptyLayout = null;
    target.emptyAuthorName = null;
    target.emptyAuthorRemark = null;
    target.emptyAuthorAvatar = null;
    target.mLlLoad = null;
    target.shareRootView = null;
    target.subRootView = null;
    target.tvSubText = null;
  }
}
