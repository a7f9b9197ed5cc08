/*
 * Binds the toolbar, web view and progress bar of the web page layout into WebViewActivity's
 * fields by resource id. findRequiredView throws if a view is absent, and castView casts it to the
 * field's type. unbind sets all three fields back to null so the activity no longer references
 * them.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.id_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.wv_webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.wv_webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.pb_progressBar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.pb_progressBar, "field 'mProgressbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWebview = null;
    target.mProgressbar = null;
  }
}
