/*
 * Connects the article detail activity to its layout: bind looks up four required views and stores
 * them in the activity's fields. It then attaches a debouncing click listener to four clickable
 * areas, and each listener forwards the tapped view to the activity's single onClick, which tells
 * them apart by view id. unbind clears only the four view fields and leaves the click listeners on
 * the views.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.webview.AspirinWebView;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails with an exception
        // during binding; the string names the field in that exception's message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.wv_article_detail, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.wv_article_detail, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.tv_article_collect_text, "field 'tvArticleCollectText'");
        target.tvArticleCollectText = finder.castView(view, R.id.tv_article_collect_text, "field 'tvArticleCollectText'");
        view = finder.findRequiredView(source, R.id.comment_num, "field 'mCommentNum'");
        target.mCommentNum = finder.castView(view, R.id.comment_num, "field 'mCommentNum'");
        // All four areas share the same handler, so adding a new clickable id here also needs a
        // matching case in the activity's onClick switch.
        view = finder.findRequiredView(source, R.id.rl_article_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_article_collect, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_article_font, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_article_comment, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clearing the fields lets the activity's own null checks on these views skip work when a
     * callback arrives after teardown.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mWebView = null;
        target.tvArticleCollectText = null;
        target.mCommentNum = null;
    }
}
