/*
 * Shows a disease's descriptive content in a bundled HTML page, or an empty view when there is no
 * content. The content text and the DetailDesc list come in as arguments and are wrapped in a
 * DiseaseContentBean in onCreate. That bean is sent to the page as JSON when the page asks with
 * pageInit. onViewCreated calls initWebView(false) only when the content is non-empty.
 * onWebViewReady, overriding BaseWebFragment, loads "disease_detail.html" and registers the bridge
 * handler.
 */
package cn.sylatec.aspirin.disease.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.sylatec.aspirin.bean.common.HybridDataBean;
import cn.sylatec.aspirin.bean.disease.DetailDesc;
import cn.sylatec.aspirin.bean.disease.DiseaseContentBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.feature.ui.dialog.BaseWebFragment;
import cn.sylatec.aspirin.feature.ui.widget.AspirinWebView;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.widget.AspirinEmptyView;
import cn.sylatec.library.hybrid.ResourceUpdater;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseDetailFragment extends BaseWebFragment {

    private AspirinEmptyView emptyView;

    private String content;
    private ArrayList<DetailDesc> detailList;

    /**
     * Built once in onCreate from the arguments; it stays null if the fragment has no arguments,
     * and it is what pageInit sends.
     */
    private DiseaseContentBean contentBean;

    public static DiseaseDetailFragment newInstance(String content,
            ArrayList<DetailDesc> detailList) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putParcelableArrayList("detail_list", detailList);
        DiseaseDetailFragment fragment = new DiseaseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            content = args.getString("content");
            detailList = args.getParcelableArrayList("detail_list");

            contentBean = new DiseaseContentBean(content, detailList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dis_frg_dis_tab, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        // webView is a field of BaseWebFragment; it is assigned here from the layout so the base
        // class and this class share the same view.
        webView = (AspirinWebView) rootView.findViewById(R.id.aspirin_web_view);
        emptyView = rootView.findViewById(R.id.ll_empty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TextUtils.isEmpty treats both null and "" as no content, so the web view is never
        // initialised and the empty view is shown instead.
        if (!TextUtils.isEmpty(content)) {
            initWebView(false);
            emptyView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onWebViewReady() {
        webView.loadUrl(ResourceUpdater.getInstance().resolveResourceUrl(context,
                "disease_detail.html"));
        // The bridge handler is added right after the loadUrl call, on the same web view.
        webView.addJsBridge(new DiseaseDetailJsHandler(webView));
    }

    /**
     * 发送内容数据
     */
    private void sendContentData(JsBridgeMessage message) {
        try {
            // Wraps the content bean as the data field of HybridDataBean. Gson turns it into a
            // string, which is then parsed back into a JSONObject because the bridge callback
            // takes a JSONObject.
            HybridDataBean bean = new HybridDataBean();
            bean.data = contentBean;
            // convert bean to json
            String json = new Gson().toJson(bean);
            // convert json string to json object
            message.callback(new JSONObject(json));
        } catch (JSONException e) {
            // If parsing fails, the error is only logged and the page gets no reply.
            Log.d("pageInit:JSONException", e.toString());
        }
    }

    /**
     * WebView JS Bridge 处理 Handler
     */
    private class DiseaseDetailJsHandler extends JsBridge {

        DiseaseDetailJsHandler(WebView webView) {
            super(webView);
        }

        @Override
        public void invoke(JsBridgeMessage message) {
            // Only pageInit and eventStatistic are handled; any other handler name is ignored by
            // the default branch.
            switch (message.getHandlerName()) {
                case "pageInit":
                    sendContentData(message);
                    break;
                case "eventStatistic":
                    message.trackEvent(context);
                    break;
                default:
                    break;
            }
        }
    }
}
