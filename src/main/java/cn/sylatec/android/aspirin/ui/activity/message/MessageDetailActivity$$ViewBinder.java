/*
 * Fills the seven view fields of a MessageDetailActivity from its layout and clears them again.
 * bind looks up each view by resource id in source and casts it to the field's type. The quoted
 * field name is passed along so the finder can name the field when a lookup or cast fails. unbind
 * sets the same seven fields to null, so the activity keeps no view references afterwards.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MessageDetailActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.message.MessageDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout without any of these ids stops binding at that view.
     * The one local view variable is reused for each lookup before its cast.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.article_comment_recylerView, "field 'mArticleCommentRecylerView'");
        target.mArticleCommentRecylerView = (RecyclerView) finder.castView(view,
                R.id.article_comment_recylerView, "field 'mArticleCommentRecylerView'");
        view = finder.findRequiredView(source, R.id.load_icon, "field 'mLoadIcon'");
        target.mLoadIcon = (ImageView) finder.castView(view, R.id.load_icon, "field 'mLoadIcon'");
        view = finder.findRequiredView(source, R.id.ll_load, "field 'mLlLoad'");
        target.mLlLoad = (LinearLayout) finder.castView(view, R.id.ll_load, "field 'mLlLoad'");
        view = finder.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent'");
        target.mEtCommentContent = (EditText) finder.castView(view, R.id.et_comment_content, "field 'mEtCommentContent'");
        view = finder.findRequiredView(source, R.id.bt_comment_send, "field 'mBtCommentSend'");
        target.mBtCommentSend = (Button) finder.castView(view, R.id.bt_comment_send, "field 'mBtCommentSend'");
        view = finder.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment'");
        target.mLayoutComment = (LinearLayout) finder.castView(view, R.id.layout_comment, "field 'mLayoutComment'");
    }

    /**
     * Clears exactly the fields that bind sets, so any later use of them from the target sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mArticleCommentRecylerView = null;
        target.mLoadIcon = null;
        target.mLlLoad = null;
        target.mEtCommentContent = null;
        target.mBtCommentSend = null;
        target.mLayoutComment = null;
    }
}
