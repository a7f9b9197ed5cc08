/*
 * Binds the activity's toolbar and web view fields to the views found in the source by resource
 * id, and clears both fields again on unbind.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.webview.AspirinWebView;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required and then cast to the field's type, and the quoted
        // text names the field in the finder's error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.wv_question_detail, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.wv_question_detail, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mWebView = null;
    }
}
