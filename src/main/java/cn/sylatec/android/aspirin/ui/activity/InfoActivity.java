/*
 * Displays a web page in a WebView using the title, url and isJavaScript extras. A spinner dialog
 * is shown from creation until a page finishes loading. onCreate runs initViews before
 * setupWebView because setupWebView reads the url and JavaScript flag that initViews stores. Links
 * followed inside the page load in the same WebView. showOptionsDialog offers a two-button dialog
 * whose confirm button only dismisses it and shows a notice toast.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.util.AppUtil;

/**
 * 信息展示页面
 * 
 */
public class InfoActivity extends BaseActivity {

	private WebView webView;
	private String url;
	/**
	 * Defaults to true; initViews replaces it with the isJavaScript extra, which also falls back
	 * to true when absent.
	 */
	private boolean javaScriptEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initViews();
		setupWebView();
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.myWebView);
		// The spinner stays up until onPageFinished or onDestroy dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("页面载入中，请稍候...");
		progressDialog.show();
		// getExtras is dereferenced directly, so the activity must be launched with a bundle that
		// carries at least url and title.
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("title");
		url = bundle.getString("url");
		javaScriptEnabled = bundle.getBoolean("isJavaScript", true);

		View rootView = this.findViewById(R.id.root_view);
		titleBar = new TitleBar(context, rootView, false, true, true, false, title, null, null, -1, null);
	}

	/**
	 * 网页信息展示
	 */
	private void setupWebView() {
		// History, form data and cache are cleared and caching is switched off, so each visit
		// fetches the page fresh.
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(javaScriptEnabled);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.requestFocus();
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Dismisses the spinner shown in initViews once the page has rendered.
				progressDialog.dismiss();
			}

		});
	}

	/**
	 * 弹出选择框
	 */
	final void showOptionsDialog() {
		LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
		final View layout = inflater.inflate(R.layout.ad_options, null);
		Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
		adBuilder.setView(layout);
		// show() builds and displays the dialog in one step; the returned reference lets both
		// button handlers close it.
		final AlertDialog dialog = adBuilder.show();
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppUtil.showToast(context, "反馈报错功能正在建设中，敬请期待");
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
