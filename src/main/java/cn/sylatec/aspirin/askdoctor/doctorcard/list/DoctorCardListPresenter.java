/*
 * Fetches a page of doctor cards for a status string and always answers the view through
 * showCards, carrying the caller's isLoadMore flag back unchanged.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.list;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.mvp.AskDoctorBasePresenter;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

public class DoctorCardListPresenter extends AskDoctorBasePresenter<DoctorCardListContract.View2>
    implements DoctorCardListContract.Presenter {

    public DoctorCardListPresenter(Context context, AskDoctorApi service) {
        super(context, service);
    }

    @Override public void requestCards(final boolean isLoadMore, String status, int page) {

        // A constant 20 is sent as the third argument, and the request is tied to this presenter
        // through bindLife.
        service.getMyDoctorCards(status, page, 20)
            .bindLife(this)
            .subscribe(new DsmSubscriberErrorEmpty<CommonItemArray<DoctorCardDetailForUserBean>>(){
                @Override
                public void onSuccess(CommonItemArray<DoctorCardDetailForUserBean> card) {
                    // 正常返回
                    mView.showCards(isLoadMore, card);
                }

                @Override
                public void onEmptyFault(int errCode, String errMsg, Throwable cause) {
                    // Both fault paths send null, so the view cannot tell an empty response from
                    // an unknown failure and shows the same empty result for either.
                    mView.showCards(isLoadMore, null);
                }

                @Override
                public void onUnknownFault(int errCode, String errMsg, Throwable cause) {
                    mView.showCards(isLoadMore, null);
                }
            });
    }
}
