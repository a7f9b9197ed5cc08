/*
 * Shows a web page whose URL and title come from intent extras. initViews shows a spinner dialog
 * and reads the extras. configureWebView then wipes history, form data and cache, applies the
 * JavaScript flag and loads the URL with an InfoWebViewClient attached. onDestroy dismisses the
 * dialog if it exists.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class InfoActivity extends BaseActivity {

    private WebView webView;

    /**
     * 页面URL
     */
    private String url;

    private boolean isJavaScript = true;

    private void initViews() {
        webView = (WebView) findViewById(R.id.wv_info);
        setActionBar(ActionBarHelper.create(getIntent().getIntExtra(
                "actionbar_type", 0)));
        TextView title = (TextView) findViewById(R.id.tv_info_title);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("\u9875\u9762\u8f7d\u5165\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
        progressDialog.show();
        // 接收数据
        Bundle extras = getIntent().getExtras();
        String headerTitle = extras.getString("title");
        url = extras.getString("url");
        // JavaScript stays enabled unless the caller passes "isJavaScript" as false.
        isJavaScript = extras.getBoolean("isJavaScript", true);
        title.setText(headerTitle);
    }

    private void configureWebView() {
        webView.clearHistory();
        webView.clearFormData();
        // Passing true also deletes the on-disk cache files, and LOAD_NO_CACHE makes each load go
        // to the network.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(isJavaScript);
        settings.setPluginsEnabled(false);
        // A wide viewport combined with overview mode zooms the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.requestFocus();
        webView.loadUrl(url);
        webView.setWebViewClient(new InfoWebViewClient(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        initViews();
        // Must run after initViews, which sets the url and isJavaScript values this method uses.
        configureWebView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying attached to the
        // finishing activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
