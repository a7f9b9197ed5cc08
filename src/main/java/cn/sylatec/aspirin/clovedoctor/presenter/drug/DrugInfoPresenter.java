/*
 * Handles two unrelated drug requests through DrugApi. loadDrugInfo fetches one drug's data and
 * passes its string form to the view's showErrorMessage; it hides the progress indicator when the
 * reply is empty or the request fails. loadDrugDetails answers a JsBridgeMessage by fetching
 * details for the given keys and decrypting each bean's value with AesDecryptor. It then
 * serialises the list to JSON with Gson and replies through the message callback. When the request
 * fails or the reply has no data, it replies with an empty string.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.drug;

import android.content.Context;

import cn.sylatec.aspirin.bean.drugs.CommonDataArray;
import cn.sylatec.aspirin.bean.drugs.CommonDataObj;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.aspirin.clovedoctor.presenter.DrugBasePresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.ConsultView;
import cn.sylatec.aspirin.net.api.DrugApi;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.util.AesDecryptor;

import com.google.gson.Gson;

import rx.Subscriber;

import java.util.ArrayList;

public class DrugInfoPresenter extends DrugBasePresenter<ConsultView> {
    public DrugInfoPresenter(Context context, ConsultView consultView) {
        super(context, consultView);
    }

    /**
     * Omits the view. loadDrugDetails replies only through the JsBridgeMessage, so it needs no
     * view.
     */
    public DrugInfoPresenter(Context context) {
        super(context);
    }

    public void loadDrugInfo(String id) {
        DrugApi.getInstance().getDrugData(id, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((CommonDataObj) result);
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void handleResult(CommonDataObj result) {
        if (result != null && result.hasData()) {
            // The data object is turned into text with toString, and that text is passed to the
            // view as the message to show.
            String info = result.data.toString();
            view.showErrorMessage(info);
        } else {
            view.hideProgress();
        }
    }

    /**
     * The message is captured by the anonymous Subscriber, so it must stay usable until the
     * request finishes.
     */
    public void loadDrugDetails(String keys, JsBridgeMessage message) {
        DrugApi.getInstance().getDrugDetails(keys, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((CommonDataArray<DrugDetailBean>) result, message);
            }

            @Override
            public void onError(Throwable e) {
                message.callback(message.buildStringResponse(""));
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void handleResult(CommonDataArray<DrugDetailBean> result, JsBridgeMessage message) {
        if(result != null && result.hasData()) {
            ArrayList<DrugDetailBean> detailBeans = new ArrayList<>();
            for(DrugDetailBean bean: result.getData()) {
                // Each bean's value is replaced in place with its decrypted form, so the beans
                // inside the reply object change too.
                bean.value = AesDecryptor.INSTANCE.decrypt(bean.value);
                detailBeans.add(bean);
            }
            // A new Gson instance turns the list into a JSON array string; for example, two beans
            // give a two-element array.
            String response = new Gson().toJson(detailBeans);
            message.callback(message.buildStringResponse(response));
        } else {
            // Replies with an empty string, as onError does, so the JavaScript caller cannot tell
            // a failure from no data.
            message.callback(message.buildStringResponse(""));
        }
    }
}
