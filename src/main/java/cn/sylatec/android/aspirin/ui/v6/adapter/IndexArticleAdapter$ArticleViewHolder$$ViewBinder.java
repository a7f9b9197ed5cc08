/*
 * Connects the nine views of one article row to the fields of
 * IndexArticleAdapter.ArticleViewHolder, which reaches this binder through ButterKnife.bind in its
 * constructor. bind looks up each view by resource id under source, casts it to the field's
 * declared type and stores it on target. unbind sets the same nine fields back to null. The field
 * names and ids here must stay in step with the @Bind annotations on the holder.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexArticleAdapter$ArticleViewHolder$$ViewBinder<T extends IndexArticleAdapter.ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error quoting the field description when source has no view
        // with this id, so every listed id must exist in the row layout.
        view = finder.findRequiredView(source, R.id.item_index_article_avatar, "field 'avatarView'");
        // castView fails with the same description if the found view is not of the field's type,
        // for example a TextView bound to this ImageView field.
        target.avatarView = finder.castView(view, R.id.item_index_article_avatar, "field 'avatarView'");
        view = finder.findRequiredView(source, R.id.item_index_article_name, "field 'doctorNameView'");
        target.doctorNameView = finder.castView(view, R.id.item_index_article_name, "field 'doctorNameView'");
        view = finder.findRequiredView(source, R.id.item_index_article_hospital, "field 'hospitalView'");
        target.hospitalView = finder.castView(view, R.id.item_index_article_hospital, "field 'hospitalView'");
        view = finder.findRequiredView(source, R.id.item_index_article_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.item_index_article_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.item_index_article_content, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.item_index_article_content, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.item_index_article_reply, "field 'replyView'");
        target.replyView = finder.castView(view, R.id.item_index_article_reply, "field 'replyView'");
        view = finder.findRequiredView(source, R.id.item_index_article_img, "field 'imgView'");
        target.imgView = finder.castView(view, R.id.item_index_article_img, "field 'imgView'");
        view = finder.findRequiredView(source, R.id.ll_item_index_doctor, "field 'doctorRootView'");
        target.doctorRootView = finder.castView(view, R.id.ll_item_index_doctor, "field 'doctorRootView'");
        view = finder.findRequiredView(source, R.id.ll_item_index_article, "field 'articleRootView'");
        target.articleRootView = finder.castView(view, R.id.ll_item_index_article, "field 'articleRootView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder no longer references its views, and these fields stay null until
        // bind runs again.
        target.avatarView = null;
        target.doctorNameView = null;
        target.hospitalView = null;
        target.titleView = null;
        target.contentView = null;
        target.replyView = null;
        target.imgView = null;
        target.doctorRootView = null;
        target.articleRootView = null;
    }
}
