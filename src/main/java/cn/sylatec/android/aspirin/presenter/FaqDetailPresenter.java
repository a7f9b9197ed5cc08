/*
 * Records a share of an FAQ article by sending the article id and share type to the log endpoint,
 * and never updates the view.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.FaqDetailView;

public class FaqDetailPresenter extends LegacyBasePresenter<FaqDetailView> {

    public FaqDetailPresenter(Context context, FaqDetailView faqDetailView, Object t) {
        super(context, t);
        setViewer(faqDetailView);
    }


    /**
     * Both callbacks are empty, so neither success nor failure of the log call reaches the view.
     */
    public void shareLog(String articleId, String shareType) {
        mApi.logFaq(new ResponseListener() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String message) {

            }
        }, articleId, shareType);
    }
}
