/*
 * Drives a hospital screen with three independent requests through CloveDoctorApi: the hospital's
 * detail, its doctors for a given type, and its booking entry. Each load method subscribes with a
 * raw Subscriber and casts the reply in onNext. It then passes the reply to a matching handler,
 * which calls one HospitalView method. Failures and empty replies send null to the view, plus a
 * count of 0 for doctors, so each view method must handle null. The three calls share no state and
 * can be made in any order.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.clinic;

import android.content.Context;

import cn.sylatec.aspirin.bean.clovedoctor.HospitalBookingBean;
import cn.sylatec.aspirin.bean.clovedoctor.HospitalDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.clovedoctor.network.CloveDoctorApi;
import cn.sylatec.aspirin.clovedoctor.presenter.BaseCloveDoctorPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.HospitalView;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailPresenter extends BaseCloveDoctorPresenter<HospitalView> {

    public HospitalDetailPresenter(Context context, HospitalView hospitalView) {
        super(context, hospitalView);
    }

    public void loadDetail(int hospitalId) {
        CloveDoctorApi.getInstance().getHospitalDetail(hospitalId, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleDetailResult((CommonItemArray<HospitalDetailBean>) result);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request gives the view the same null as an empty reply.
                view.showHospitalDetail(null);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void handleDetailResult(CommonItemArray<HospitalDetailBean> result) {
        // Only the first item of the array is shown; any further items are dropped.
        if (result != null && result.hasData()) {
            view.showHospitalDetail(result.getFirstItem());
        } else {
            view.showHospitalDetail(null);
        }
    }

    /**
     * Uses the same getDoctorList call as DoctorListPresenter, but reports a short preview list
     * together with the full count.
     */
    public void loadDoctors(int hospitalId, int typeId) {
        CloveDoctorApi.getInstance().getDoctorList(hospitalId, typeId, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleDoctorResult((CommonItemArray<DoctorListBean>) result);
            }

            @Override
            public void onError(Throwable e) {
                // The count 0 goes with the null list, so the view sees no doctors and no total.
                view.showDoctorList(null, 0);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void handleDoctorResult(CommonItemArray<DoctorListBean> result) {
        ArrayResultHelper.dispatchResult(result, new ArrayResultHelper.MessageCallback<CommonItemArray<DoctorListBean>>(){

            @Override
            public void onSuccess(CommonItemArray<DoctorListBean> item) {
                // 最多展示前 3 位医生
                ArrayList<DoctorListBean> tempList = new ArrayList<>();
                // With 5 doctors, the view gets the first 3 and a count of 5. With 2 doctors, it
                // gets both and a count of 2. The subList view is copied into a new ArrayList, so
                // the list handed on does not share the reply's backing list.
                if(item.getItemsSize() > 3) {
                    tempList.addAll(item.getItems().subList(0, 3));
                } else {
                    tempList.addAll(item.getItems());
                }
                // The second argument is the full count from the reply, not the size of tempList,
                // so the view can tell that more doctors exist than are shown.
                view.showDoctorList(tempList, item.getItemsSize());
            }

            // An empty reply and an error reply both map to a null list with a count of 0.
            public void onEmpty() {
                view.showDoctorList(null, 0);
            }

            @Override
            public void onError(String error) {
                view.showDoctorList(null, 0);
            }
        });

    }

    /**
     * The booking entry is requested separately from the detail, so it can arrive before or after
     * the detail.
     */
    public void loadBooking(int hospitalId) {
        CloveDoctorApi.getInstance().getHospitalBooking(hospitalId, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleBookingResult((CommonItemArray<HospitalBookingBean>) result);
            }

            @Override
            public void onError(Throwable e) {
                view.showBookingResult(null);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void handleBookingResult(CommonItemArray<HospitalBookingBean> result) {
        // As with the detail, only the first booking item is used, and the view gets null when
        // there is none.
        if (result != null && result.hasData()) {
            view.showBookingResult(result.getFirstItem());
        } else {
            view.showBookingResult(null);
        }
    }
}
