/*
 * Reports a share of the FAQ list page to the log endpoint, passing only the share type, and the
 * registered view is never updated.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.FaqListView;

/**
 * FAQ列表Pre
 */

public class FaqListPresenter extends LegacyBasePresenter<FaqListView> {

    public FaqListPresenter(Context context, FaqListView faqListView, Object t) {
        super(context, t);
        setViewer(faqListView);
    }


    /**
     * The raw listener discards both outcomes, so a failed log call goes unnoticed.
     */
    public void shareLog(String shareType) {
        mApi.logFaqList(new ResponseListener() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String message) {

            }
        }, shareType);
    }
}
