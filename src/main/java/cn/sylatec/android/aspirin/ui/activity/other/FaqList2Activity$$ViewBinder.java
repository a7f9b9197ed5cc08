/*
 * ButterKnife binder that fills the eight view fields of FaqList2Activity from its layout and
 * clears them again. bind looks up each id on the source with findRequiredView, which fails with
 * the quoted field description when the id is absent. It then casts the view to the field's
 * declared type. unbind sets every one of those fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.js.JsWebView;

public class FaqList2Activity$$ViewBinder<T extends FaqList2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines binds one field. The lookup and the cast use the same id, and the
        // quoted string names the field in any error, so renaming a field or id means changing all
        // three places.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_share_text, "field 'mTvShareText'");
        target.mTvShareText = finder.castView(view, R.id.tv_share_text, "field 'mTvShareText'");
        view = finder.findRequiredView(source, R.id.ll_faq_share_view, "field 'mLlFaqShareView'");
        target.mLlFaqShareView = finder.castView(view, R.id.ll_faq_share_view, "field 'mLlFaqShareView'");
        view = finder.findRequiredView(source, R.id.rl_faq_comment, "field 'mRlFaqComment'");
        target.mRlFaqComment = finder.castView(view, R.id.rl_faq_comment, "field 'mRlFaqComment'");
        view = finder.findRequiredView(source, R.id.comment_num, "field 'mCommentNum'");
        target.mCommentNum = finder.castView(view, R.id.comment_num, "field 'mCommentNum'");
        view = finder.findRequiredView(source, R.id.tv_font_text, "field 'mTvFontText'");
        target.mTvFontText = finder.castView(view, R.id.tv_font_text, "field 'mTvFontText'");
        view = finder.findRequiredView(source, R.id.ll_faq_font_view, "field 'mLlFaqFontView'");
        target.mLlFaqFontView = finder.castView(view, R.id.ll_faq_font_view, "field 'mLlFaqFontView'");
        view = finder.findRequiredView(source, R.id.wv_faqList, "field 'mWvFaqList'");
        target.mWvFaqList = finder.castView(view, R.id.wv_faqList, "field 'mWvFaqList'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind(target) lands here. After it the fields are null, so code that still
        // holds the activity must not touch these views.
        target.mToolbar = null;
        target.mTvShareText = null;
        target.mLlFaqShareView = null;
        target.mRlFaqComment = null;
        target.mCommentNum = null;
        target.mTvFontText = null;
        target.mLlFaqFontView = null;
        target.mWvFaqList = null;
    }
}
