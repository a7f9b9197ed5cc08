/*
 * Shows a drug's instructions in a JsWebView that loads a local "drug.html" page resolved by
 * ResourceUpdater. The page asks for its data with the "pageInit" bridge message, which
 * DrugInfoPresenter answers for the "drugId" extra. It can also open an image gallery or record a
 * tracking event. onCreate binds the views and creates the presenter, then reads the id, and only
 * then sets up and loads the WebView, because the bridge handler reads both the presenter and
 * drugId.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import cn.sylatec.aspirin.clovedoctor.presenter.drug.DrugInfoPresenter;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.activity.PictureViewsActivity;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.feature.ui.widget.js.JsWebView;
import cn.sylatec.library.hybrid.ResourceUpdater;

import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

//药品说明
public class DrugDetailActivity extends BaseSupportActivity {
	private Toolbar toolbar;

	private JsWebView webView;
	/**
	 * Stays 0 when the intent has no extras or no "drugId" key, and then "pageInit" asks for drug
	 * "0".
	 */
	private int drugId;

	private DrugInfoPresenter presenter;

	/**
	 * Binds the toolbar and WebView; it must run before initToolbar and the WebView setup.
	 */
	private void hideProgress() {
		toolbar = findViewById(R.id.toolbar);
		webView = findViewById(R.id.wv_drug_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clove_activity_drug_detail);
		hideProgress();
		initToolbar(toolbar);
		titleBar.setLeftTitle(getString(R.string.drug_detail_title));
		presenter = new DrugInfoPresenter(context);
		readIntentDrugId();
		onCountdownFinished();
		// 进入药品详情页统计
		CloveDoctorSettings.onEvent(context, "event_drugs_detail");
	}

	private void onCountdownFinished() {
		// Settings are applied before the clients and the bridge are attached.
		webView.initSettings(this);

		//增加Js对话框的监听
		JsChromeClient pWebChromeClient = new JsChromeClient(context);
		webView.setJsChromeClient(pWebChromeClient);

		// Defers to the default behavior, so links open inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.addJsBridge(new DrugJsHandler(webView));

		//加载Url
		webView.loadUrl(ResourceUpdater.getInstance().resolveResourceUrl(context, "drug.html"));
	}


	private class DrugJsHandler extends JsBridge {

		DrugJsHandler(WebView webView) {
			super(webView);
		}

		@Override
		public void invoke(JsBridgeMessage message) {
			Logger.d(message.getHandlerName());
			switch (message.getHandlerName()) {
				case "pageInit":
					// The message is passed along so the presenter can answer the page's callback.
					presenter.loadDrugDetails(String.valueOf(drugId), message);
					break;
				case "openGallery":
					try {
						// Expects {"imgUrls":[...],"imgIndex":n}. For example, three URLs with
						// imgIndex 1 open the viewer on the second image. A missing key or bad
						// JSON is logged, and no viewer opens.
						JSONObject jsonObject = new JSONObject(message.getRawMessage());
						JSONArray jsonArray = jsonObject.getJSONArray("imgUrls");
						String[] imgUrls = new String[jsonArray.length()];
						for (int i = 0; i < imgUrls.length; i++) {
							imgUrls[i] = jsonArray.getString(i);
						}
						int imgIndex = jsonObject.getInt("imgIndex");
						PictureViewsActivity.start(context, imgIndex, imgUrls);
					} catch (Exception e) {
						Logger.d(e.getMessage());
					}
					break;
				case "eventStatistic":
					message.trackEvent(context);
					break;
				default:
					break;
			}
		}


	}


	private void readIntentDrugId() {
		if (getIntent().getExtras() != null) {
			Intent intent = getIntent();
			drugId = intent.getIntExtra("drugId", 0);
		}
	}

	@Override
	public void onRightClick(View view) {
		// The right button only records a tracking event.
		EventTracker.logSimpleEvent(context, "app_p_v5_drugs_com_details", "app_e_v5_selfDiag_from_sMedicineDetail");
	}
}
