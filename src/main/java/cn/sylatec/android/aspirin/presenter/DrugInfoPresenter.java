/*
 * Loads drug information as a single string and shows it, or shows the error state when the
 * request fails or returns nothing.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.DrugInfoView;

public class DrugInfoPresenter extends LegacyBasePresenter<DrugInfoView> {

    public DrugInfoPresenter(Context context, DrugInfoView drugInfoView, Object tag) {
        super(context, tag);
        setViewer(drugInfoView);
    }
    public void getDrugInfo(String id) {
        mApi.getDrugInfo(new ResponseListener<String>() {
            @Override
            public void success(String response) {
                // A null or empty body is handled like a failed request, so showDrugInfo only ever
                // receives non-empty text.
                if (!TextUtils.isEmpty(response)) {
                    getViewer().showDrugInfo(response);
                } else {
                    getViewer().showError();
                }
            }

            @Override
            public void fail(String message) {
                getViewer().showError();
            }
        }, id);
    }
}
