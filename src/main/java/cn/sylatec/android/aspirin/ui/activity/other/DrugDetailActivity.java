/*
 * Shows a drug's details inside a JavaScript-enabled web view that loads the local page drug.html
 * from the hybrid SDK. onCreate binds the views, gets the API instance, sets the title, reads the
 * drug id and then prepares the web view. When the page calls the bridge with pageInit,
 * AppInterface requests the drug's instruction entries for mDrugId. Each entry's value is passed
 * through EncryptionUtil.getString, and the list is turned into JSON with Gson and sent back
 * through the JsCallback. An empty response and a failed request both send back an empty string.
 * The toolbar's right click only logs two analytics events.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.EncryptionUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.JsChromeClient;
import cn.sylatec.android.aspirin.ui.widget.js.JsWebView;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;
import cn.sylatec.library.hybrid.DXYHybridSDK;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 药品详情页
 */
public class DrugDetailActivity extends BaseActivity {

    private static final String TAG = DrugDetailActivity.class.getSimpleName();

    /**
     * Stays 0 when the extra is missing. It is sent as a string with the pageInit request.
     */
    private int mDrugId;
    private BaseApi mBaseApi;
    private String pos;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.wv_drug_detail) JsWebView mWvDrugDetail;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_detail);
        ButterKnife.bind(this);

        // Must be set before the page loads, because pageInit calls go through mBaseApi.
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.drug_detail_title));
        // Runs before initWebview, so mDrugId is set before the page can ask for data.
        getIntentExtra();
        initWebview();
    }

    /**
     * 初始化webview
     */
    private void initWebview() {
        // JavaScript, the chrome client, the web client and the bridge are all set up before
        // loadUrl, so the page finds the bridge as soon as it starts.
        mWvDrugDetail.init(this);
        mWvDrugDetail.getSettings().setJavaScriptEnabled(true);
        mWvDrugDetail.setJsChromeClient(new JsChromeClient());
        mWvDrugDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWvDrugDetail.addWebAppInterface(new AppInterface(mWvDrugDetail));
        mWvDrugDetail.loadUrl(DXYHybridSDK.getInstance().getHtmlFile(mContext, "drug.html"));
    }

    private void getIntentExtra() {
        if (getIntent().getExtras() != null) {
            mDrugId = getIntent().getIntExtra("drugId", 0);
            // The key is spelled "postion" and must match the three-argument getCallingIntent.
            pos = getIntent().getStringExtra("postion");
        }
    }

    /**
     * Pressing the right toolbar button logs one event with each of the two analytics utilities.
     */
    @Override public void onRightClick(View v) {
        UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_SELFDIAG_SMEDICINEDETAIL);
        DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_drugs_com_details","app_e_v5_selfDiag_from_sMedicineDetail");
    }

    /**
     * 跳转到DrugDetailActivity
     *
     * @param context context
     * @param drugID 药品id
     */
    public static Intent getCallingIntent(Context context, int drugID) {
        Intent intent = new Intent(context, DrugDetailActivity.class);
        intent.putExtra("drugId", drugID);
        return intent;
    }

    /**
     * The same as the single-id overload, but it also stores pos under "postion".
     */
    public static Intent getCallingIntent(Context context, int drugID,String pos) {
        Intent intent = new Intent(context, DrugDetailActivity.class);
        intent.putExtra("drugId", drugID);
        intent.putExtra("postion", pos);
        return intent;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public class AppInterface extends WebAppInterface {

        public AppInterface(WebView webView) {
            super(webView);

        }

        /**
         * Dispatches on the method name the page sends. Any name other than pageInit gets no
         * callback.
         */
        @Override
        public void invoke(final JsCallback jsCallback) {
            Logger.e(jsCallback.getMethod());
            switch (jsCallback.getMethod()) {
                case "pageInit":
                    // The request runs asynchronously, and the final jsCallback lets the listener
                    // reply to the page once it finishes.
                    mBaseApi.selectDrugDetailInstructions(new ResponseListener<ArrayList<DrugDetailBean>>() {

                        @Override
                        public void success(ArrayList<DrugDetailBean> response) {
                            if (response != null && response.size() > 0) {
                                //将加密的字段解密
                                ArrayList<DrugDetailBean> jsonList = new ArrayList<DrugDetailBean>();
                                if (response != null && response.size() > 0) {
                                    Iterator<DrugDetailBean> it = response.iterator();
                                    while (it.hasNext()) {
                                        DrugDetailBean bean = it.next();
                                        // The value is overwritten on the response's own beans,
                                        // and jsonList holds those same objects.
                                        bean.value = EncryptionUtil.getString(bean.value);
                                        jsonList.add(bean);
                                    }
                                }
                                Gson gson = new Gson();
                                // For example, two entries become a JSON array with two objects,
                                // each with its value already converted.
                                String listJson = gson.toJson(jsonList);
                                jsCallback.callback(jsCallback.getServerDataResponse(listJson));
                            } else {
                                jsCallback.callback(jsCallback.getServerDataResponse(""));
                            }
                        }

                        @Override

                        public void fail(String message) {
                            // A failure sends the same empty response as an empty list, so the
                            // page cannot tell the two apart.
                            jsCallback.callback(jsCallback.getServerDataResponse(""));
                        }
                    }, String.valueOf(mDrugId));
                    break;
                case "openGallery":
                    break;
            }
        }
    }
}
