/*
 * Shows the web page named by the "web_url" intent extra in an AspirinWebView and lets that page
 * drive native actions through a JS bridge: closing the screen, server requests through
 * JsBridgePresenter, a confirm dialog, sharing and event tracking. Before the load, stored cookies
 * and an SSO cookie are copied into the WebView cookie store. Bridge results go back to the page
 * as JSON callbacks that carry "success" and "message" fields. The router hook sets
 * canGoBackInWeb, which decides whether the back key walks web history or closes the activity.
 * Pause and resume are forwarded to the WebView by reflection, and onDestroy clears cookies and
 * cache before destroying the view.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.analytics.EntryTitleProvider;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.AspirinWebView;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.mvp.presenter.JsBridgePresenter;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebViewActivity extends BaseSupportActivity {
	/**
	 * Starts true, so the back key uses web history until the page's router reports a route; after
	 * that it is true only while the route contains "/explore/album/rule".
	 */
	boolean canGoBackInWeb = true;
	private Toolbar toolbar;
	private AspirinWebView webView;
	private ContentLoadingProgressBar progressBar;
	private String url;
	/**
	 * Set only after onPause has forwarded a pause to the WebView, so onResume resumes only a view
	 * that was actually paused.
	 */
	private boolean paused;
	/**
	 * Created in onCreate before the page loads; it serves the "getServerData" and
	 * "personalHealthInfo" bridge calls.
	 */
	private JsBridgePresenter jsHandler;

	/**
	 * Binds the toolbar, WebView and progress bar; it must run after setContentView and before
	 * initToolbar or any use of these fields.
	 */
	private void onCountdownFinished() {
		toolbar = findViewById(R.id.toolbar);
		webView = findViewById(R.id.wv_common);
		progressBar = findViewById(R.id.load_progressbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clove_activity_common_web_view);
		// Must run before urlContains, which returns false while url is still null.
		readIntentUrl();
		if (urlContains("market/feedback/list")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		onCountdownFinished();
		initToolbar(toolbar);
		// A url equal to the share address gets a custom left title; every other page gets the
		// plain back label.
		if (AppEnvironment.getShareUrl().equals(url)) {
			titleBar.setLeftTitle("健康助手，100%服务保障");
		} else {
			titleBar.setLeftTitle(getString(R.string.back));
		}
		titleBar.setDisplayRight(false);
		// Matches the 0 to 100 range of the progress values the chrome client reports.
		progressBar.setMax(100);
		webView.initSettings(context);
		// Created before loadWebPage so bridge calls that arrive during the first load find a
		// handler.
		jsHandler = new JsBridgePresenter(context);
		// With an empty url nothing is loaded and the right share icon stays hidden.
		if (!TextUtils.isEmpty(url)) {
			// Only doctor album pages show the share icon that onRightClick handles.
			if (urlContains("/ama/index#/explore/album/doctor")) {
				titleBar.setDisplayRight(true);
				titleBar.setRightIcon(R.drawable.ic_share_black);
			} else {
				titleBar.setDisplayRight(false);
			}
			loadWebPage();
		}
	}

	private boolean urlContains(String path) {
		return url != null && url.contains(path);
	}

	private void loadWebPage() {
		// A layout without the WebView leaves nothing to show, so the activity closes.
		if (webView == null) {
			finish();
		} else {
			// Cookies are written before loadUrl so that the first request already carries them.
			syncCookies(this);
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			JsChromeClient jsChromeClient = new JsChromeClient(context) {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
			};
			// The bar is hidden once progress reaches 95, without waiting for 100.
			jsChromeClient.setProgressListener((view, newProgress) -> {
				progressBar.setProgress(newProgress);
				if (newProgress >= 95) {
					progressBar.hide();
				}
			});
			webView.setJsChromeClient(jsChromeClient);
			webView.addJsBridge(new JsBridgeHandler(webView) {
				@Override
				public boolean shouldOverrideRouterUrl(String fullPath, String toStr, String fromStr) {
					Log.d("test-router", "fullPath: " + fullPath + " toStr:" + toStr + " fromStr:" + fromStr);
					// For example, fullPath "/explore/album/rule" sets the flag to true and
					// returns true, so the route stays in the page. Any other path, such as
					// "/explore/album/doctor/3", clears the flag, so back closes the screen. That
					// path is then rebuilt as askUrl + "ama/index#" + path and NativeJumpManager's
					// result is returned.
					canGoBackInWeb = fullPath.contains("/explore/album/rule");
					if (canGoBackInWeb) {
						return true;
					} else {
						String url =  AppEnvironment.getAskUrl() + "ama/index#" + fullPath;
						return NativeJumpManager.handleUrl(context, url, true);
					}
				}
			});
			if (Build.VERSION.SDK_INT >= 21) {
				// Mixed content mode exists only from API 21.
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// Any certificate error cancels the load instead of proceeding.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// NativeJumpManager returns true when it handled the URL natively. On false
					// the WebView loads the URL itself. When it returns true and the activity's
					// own url contains the short-link host, the activity also finishes.
					boolean isInterrupt = NativeJumpManager.handleUrl(context, url, true);
					if (!isInterrupt) {
						return false;
					} else if (CommonWebViewActivity.this.url.contains("shortlink.example")) {
						finish();
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					Log.d("test", url);
					super.onPageFinished(view, url);
				}
			});
		}
	}

	/**
	 * Builds {"success": success, "message": msg} and passes it to the page's callback. If
	 * building the object throws, the callback still fires with whatever fields were already set.
	 */
	private static void sendJsResult(JsBridgeMessage message, boolean success, String msg) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("success", success);
			jsonObject.put("message", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		message.callback(jsonObject);
	}

	private void handleShare(JsBridgeMessage message) {
		// 网页调起分享
		String rawMessage = message.getRawMessage();
		Type mapType = new TypeToken<Map<String, String>>() {
		}.getType();
		Map<String, String> params = new Gson().fromJson(rawMessage, mapType);
		if (params == null) {
			params = message.getParams();
		}
		if (params != null) {
			// Known platform values share straight to their channel. Any other value, or no
			// platform key at all, falls back to the share dialog.
			if (params.containsKey("platform")) {
				String platform = params.get("platform");
				String title = params.get("title");
				String url = params.get("url");
				String miniUrl = params.get("miniUrl");
				// A missing url is replaced by a fixed H5 address, so the direct share paths
				// always have a link.
				if (TextUtils.isEmpty(url)) {
					url = "https://app.example/h5";
				}
				// 记录platform值（wechat:微信  weibo:微博  moment:朋友圈）
				EntryTitleProvider.onEvent(context, "h5_common_page_share_call", "title", title, "platform", platform);
				switch (platform) {
					case "wechat":
						// WeChat shares a mini program, and moment and weibo share a webpage. All
						// three use a screenshot of the current window as the image, and the
						// ShareListener reports the outcome back to the page.
						new ShareManager(context)
								.setChannel(ShareChannel.WECHAT)
								.setListener(new ShareListener(this, message, params))
								.shareMiniProgram(url, "YOUR_MINI_PROGRAM_ORIGINAL_ID", miniUrl, title, "", ScreenshotCapture.captureWindow(this));
						break;
					case "moment":
						new ShareManager(context)
								.setChannel(ShareChannel.WECHATMOMENT)
								.setListener(new ShareListener(this, message, params))
								.shareWebpage(title, "", url, ScreenshotCapture.captureWindow(this));
						break;
					case "weibo":
						new ShareManager(context)
								.setChannel(ShareChannel.SINAWEIBO)
								.setListener(new ShareListener(this, message, params))
								.shareWebpage(title, "", url, ScreenshotCapture.captureWindow(this));
						break;
					default:
						showShareDialog(message, params);
						break;
				}
			} else {
				EntryTitleProvider.onEvent(context, "h5_common_page_share_call", "platform", "default");
				showShareDialog(message, params);
			}
		}
	}

	private void showShareDialog(JsBridgeMessage message, Map<String, String> params) {
		String title = params.get("title");
		String url = params.get("url");
		String miniUrl = params.get("miniUrl");
		// The branch depends on which links exist. If both are empty, a failure is sent with the
		// params attached. If only miniUrl exists, a mini program dialog opens. If only url
		// exists, a webpage dialog with the default image opens. If both exist, a mini program
		// dialog opens with the screenshot path as both images.
		if (TextUtils.isEmpty(url) && TextUtils.isEmpty(miniUrl)) {
			sendJsResult(message, false, "参数错误->" + params);
		} else if (TextUtils.isEmpty(url)) {
			ShareDialog instance = ShareDialog.newMiniProgramInstance(title, miniUrl, ScreenshotCapture.captureWindow(this));
			// This dialog uses the common share listener, so the page gets no JS result from this
			// path.
			instance.setShareApi(new cn.sylatec.aspirin.feature.common.share.ShareListener(this));
			instance.showDialog(getSupportFragmentManager(), "DialogShareFragment");
		} else if (TextUtils.isEmpty(miniUrl)) {
			ShareDialog2 shareDialog = ShareDialog2.newWebpageDefaultImage(title, url, title);
			shareDialog.setShareHandler(new ShareListener(context, message, params));
			shareDialog.showDialog(getSupportFragmentManager(), "DialogShareFragment");
		} else {
			String path = ScreenshotCapture.captureWindow(this);
			ShareDialog2 shareDialog = ShareDialog2.newMiniProgram(title, url, path, "", miniUrl, path);
			shareDialog.setShareHandler(new ShareListener(context, message, params));
			shareDialog.showDialog(getSupportFragmentManager(), "DialogShareFragment");
		}
	}

	private void showConfirmDialog(JsBridgeMessage message) {
		if (message != null) {
			try {
				String rawMessage = message.getRawMessage();
				Type mapType = new TypeToken<Map<String, String>>() {
				}.getType();
				Map<String, String> params = new Gson().fromJson(rawMessage, mapType);
				if (params != null) {
					// Title, button texts and content come from the page. The page's callback
					// receives {"success":true,"message":"","confirm":false} on cancel or
					// "confirm":true on confirm. Any exception here is swallowed, so bad JSON
					// opens no dialog and sends no callback.
					new MaterialDialog.Builder(context)
							.title(params.get("title"))
							.positiveText(params.get("confirmText"))
							.negativeText(params.get("cancelText"))
							.content(params.get("content"))
							.onNegative((dialog, which) -> {
								try {
									JSONObject object = new JSONObject();
									object.put("success", true);
									object.put("message", "");
									object.put("confirm", false);
									// 取消
									message.callback(object);
								} catch (JSONException e1) {
								}
								dialog.cancel();
							})
							.onPositive((dialog, which) -> {
								JSONObject object = new JSONObject();
								try {
									object.put("success", true);
									object.put("message", "");
									object.put("confirm", true);
									// 确认
									message.callback(object);
								} catch (JSONException e) {
								}
								dialog.cancel();
							}).show();
				}
			} catch (Exception e) {
			}
		}
	}

	private void readIntentUrl() {
		// With no extras, url stays null, and onCreate then skips loading.
		if (getIntent().getExtras() != null) {
			url = getIntent().getStringExtra("web_url");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// 返回键：网页可回退时先回退，否则关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Web history is used only while the router flag allows it and the WebView has
			// history; otherwise the activity closes.
			if (canGoBackInWeb && webView.canGoBack()) {
				webView.goBack();
				result = true;
			} else {
				finish();
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cookies are removed, the web clients are detached, JavaScript is disabled and the cache
		// is cleared before the view is destroyed.
		clearWebData(this);
		try {
			if (webView != null) {
				webView.getSettings().setBuiltInZoomControls(true);
				webView.setVisibility(View.GONE);
				ViewConfiguration.getZoomControlsTimeout();
				webView.destroy();
				// Nulling the field makes the later lifecycle callbacks skip the destroyed view.
				webView = null;
			}
			paused = false;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (paused) {
				if (webView != null) {
					// WebView.onResume is called reflectively, and any failure is ignored.
					Method mt = webView.getClass().getMethod("onResume");
					mt.invoke(webView, (Object[]) null);
				}
				paused = false;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (webView != null) {
				// paused is set only when the reflective onPause call succeeds.
				Method mt = webView.getClass().getMethod("onPause");
				mt.invoke(webView, (Object[]) null);
				paused = true;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onRightClick(View view) {
		// The current time in the query string gives each share a distinct image URL.
		String imageUrl = "https://assets.example/gitrepo/ask-seo/image/logo.jpg?t=" + System.currentTimeMillis();
		String websiteUrl = url;
		String titleOne = getString(R.string.share_doctor_detail_volunteer_title);
		String titleTwo = getString(R.string.share_doctor_detail_volunteer_des);
		try {
			ShareDialog2 shareDialog = ShareDialog2.newWebpage(titleOne, websiteUrl, imageUrl, titleTwo);
			shareDialog.setShareHandler(new cn.sylatec.aspirin.feature.common.share.ShareListener(this));
			shareDialog.showDialog(getSupportFragmentManager(), "DialogShareFragment");
		} catch (Exception e) {
			ErrorReporter.reportError(CommonWebViewActivity.class.getSimpleName(), "CommonWebViewActivity 的 onRightClick 异常 ", e);
		}
	}

	private void syncCookies(Context context) {
		String url = this.url;
		String cookie = AppPreferences.getCookie(this.context);
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(context);
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The stored cookie string is split on ";" and each piece is set for the page url. For
		// example, "a=1;b=2" gives the two calls "a=1" and " b=2", and the leading space is kept.
		String[] list = cookie.split(";");
		for (String value : list) {
			cookieManager.setCookie(url, value);
		}
		String host = "auth.example";
		// The auth host gets a CASTGC cookie built from the SSO username.
		cookieManager.setCookie(host, "CASTGC=" + SsoHelper.getUsername(context));
		// Before API 21, cookies are pushed with CookieSyncManager; later versions flush the
		// CookieManager.
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.getInstance().sync();
		} else {
			CookieManager.getInstance().flush();
		}
	}

	private void clearWebData(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// Before API 21 only session cookies are removed; later versions remove all cookies.
		if (Build.VERSION.SDK_INT < 21) {
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		} else {
			cookieManager.removeAllCookies(value -> {
			});
			CookieManager.getInstance().flush();
		}
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.clearCache(true);
	}

	/**
	 * Dispatches bridge messages by handler name. Names not listed are ignored and get no
	 * callback.
	 */
	class JsBridgeHandler extends JsBridge {

		JsBridgeHandler(WebView webView) {
			super(webView);
		}

		@Override
		public void invoke(JsBridgeMessage message) {
			com.orhanobut.logger.Logger.d(message.getHandlerName());
			switch (message.getHandlerName()) {
				// 自定义方法，关闭WebView
				case "closeWebviewAndReloadView":
					// The page can close this screen itself through the bridge.
					finish();
					break;
				case "getServerData":
				case "personalHealthInfo":
					jsHandler.handleRequest(message);
					break;
				case "test_showConfirm":
					showConfirmDialog(message);
					break;
				case "share":
					handleShare(message);
					break;
				case "eventStatistic":
					message.trackEvent(context);
					break;
				default:
					break;
			}
		}
	}


	/**
	 * Reports a share outcome to the page through the stored bridge message, as success, failure
	 * or cancel with a short text.
	 */
	public static class ShareListener implements cn.sylatec.library.share.api.ShareListener {
		private Context context;
		Map<String, String> params;
		private JsBridgeMessage callback;

		public ShareListener(Context context, JsBridgeMessage callback, Map<String, String> params) {
			this.context = context;
			this.callback = callback;
			this.params = params;
		}

		@Override
		public void onShareSuccess(ShareChannel platForm) {
			// The switch has only a default branch, so every channel takes the same path: log the
			// event with title, platform and channel, then report success.
			switch (platForm) {
				default:
					// 微博、微信、朋友圈分享成功的event_slug（success）
					String title = params.get("title");
					String platform = params.get("platform");
					EntryTitleProvider.onEvent(context, "h5_common_page_share_success", "title", title, "platform", platform, "sharePlatform", platForm.toString());
					sendJsResult(callback, true, "分享成功");
					break;
			}
		}

		@Override
		public void onShareFail(ShareChannel platForm, ShareError shareError) {
			sendJsResult(callback, false, "分享失败");
		}

		@Override
		public void onShareCancel(ShareChannel platForm) {
			sendJsResult(callback, false, "分享取消");
		}
	}

}
