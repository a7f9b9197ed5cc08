/*
 * Shows a web page in a WebView. onCreate binds the views, then initWebView reads the address and
 * toolbar title from the launching intent. It turns on JavaScript, zoom and automatic image
 * loading, asks for loads without cache, installs WebClient and ChromeClient with this activity,
 * and loads the address.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class WebViewActivity extends BaseActivity {

	@Bind(R.id.id_toolbar)
	Toolbar mToolbar;
	@Bind(R.id.wv_webview)
	WebView mWebview;
	@Bind(R.id.pb_progressBar)
	ProgressBar mProgressbar;
	private String url = "";

	// 初始化
	private void initWebView() {
		// The empty default is replaced by the intent's "url" extra, which is null when the
		// launcher passed none.
		url = getIntent().getStringExtra("url");
		setupToolbar(mToolbar, getIntent().getStringExtra("title"));
		WebSettings ws = mWebview.getSettings();
		ws.setJavaScriptCanOpenWindowsAutomatically(true);// 自动打开多窗口
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
		ws.setJavaScriptEnabled(true);// 可用JS
		ws.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
		ws.setSupportZoom(true);// 设置是否支持缩放
		ws.setLoadsImagesAutomatically(true);// 支持自动加载图片
		// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
		mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		ws.setAppCacheEnabled(true);

		mWebview.setWebViewClient(new WebClient(this));

		mWebview.setWebChromeClient(new ChromeClient(this));

		mWebview.loadUrl(url);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Binding has to come before initWebView, which dereferences mToolbar and mWebview.
		ButterKnife.bind(this);
		// 初始化
		initWebView();
	}
	
}
