/*
 * Fetches warning entries for the given ids and shows them in the DrugWarningInfoView, and on
 * failure calls the view's dedicated error method instead of passing null.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.DrugWarningInfoView;

import java.util.ArrayList;

public class DrugWarningInfoPresenter extends LegacyBasePresenter<DrugWarningInfoView> {

    public DrugWarningInfoPresenter(Context context, DrugWarningInfoView warningInfoView, Object t) {
        super(context, t);
        setViewer(warningInfoView);
    }

    /**
     * The ids string is forwarded unchanged as the only request argument, and the response list is
     * handed to the view exactly as returned.
     */
    public void selectWarningInfo(String ids){
        mApi.selectWarningInfo(new ResponseListener<ArrayList<WarningInfoBean>>() {
            @Override
            public void success(ArrayList<WarningInfoBean> response) {
                getViewer().showWarningInfo(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showError();
            }
        },ids);
    }
}
