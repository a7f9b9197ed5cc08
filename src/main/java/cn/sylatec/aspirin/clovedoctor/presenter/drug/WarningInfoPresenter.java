/*
 * Fetches warning information for one drug through DrugApi. The reply holds the warnings as JSON
 * text in its data field, with escaped quotes. handleResult unescapes that text, parses it with
 * Gson into a list of WarningInfoBean and shows the list. A failed request goes to
 * showRequestError. An unsuccessful or empty reply, or text that fails to parse, only hides the
 * progress indicator.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.drug;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.aspirin.bean.drugs.WarningInfoSupportBean;
import cn.sylatec.aspirin.clovedoctor.presenter.DrugBasePresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.WarningListView;
import cn.sylatec.aspirin.net.api.DrugApi;
import cn.sylatec.aspirin.feature.common.glide.TypeUtil;

import com.google.gson.Gson;

import rx.Subscriber;

import java.util.ArrayList;

/**
 * Presenter for clovedoctor 警示信息
 *
 */

public class WarningInfoPresenter extends DrugBasePresenter<WarningListView> {

    public WarningInfoPresenter(Context context, WarningListView warningView) {
        super(context, warningView);
    }

    public void loadWarningInfo(String drugId) {
        DrugApi.getInstance().getWarningInfo(drugId, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((WarningInfoSupportBean) result);
            }

            @Override
            public void onError(Throwable e) {
                showRequestError();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void handleResult(WarningInfoSupportBean supportBean) {
        // Both isSuccess and non-empty data are required; a successful reply with empty data is
        // treated like a failure.
        if(supportBean != null && supportBean.isSuccess() && !TextUtils.isEmpty(supportBean.data)){

            // 先把转义的引号还原，再用 gson 解析
            try {
                // replaceAll takes a regex. The Java literal becomes the pattern \\", which
                // matches a backslash followed by a quote, and each match becomes a plain quote.
                // For example, {\"a\":1} turns into {"a":1}.
                String filter = supportBean.data.replaceAll("\\\\\"", "\"");
                // TypeUtil builds the ArrayList<WarningInfoBean> type, so Gson creates
                // WarningInfoBean elements instead of generic maps.
                ArrayList<WarningInfoBean> list = new Gson().fromJson(filter, TypeUtil.newParameterizedType(ArrayList.class, WarningInfoBean.class));
                view.showWarnings(list);
            }catch (Exception e){
                // A parse error is only logged at debug level; the view gets neither a list nor an
                // error message.
                Log.d("selectSupportExt",e.toString());
                view.hideProgress();
            }

        }else {
            view.hideProgress();
        }
    }
}
