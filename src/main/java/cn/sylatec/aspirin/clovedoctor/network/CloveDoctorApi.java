/*
 * Exposes the ClovedoctorApi Retrofit service as a process-wide singleton and routes every request
 * through the tracker kept in host. Each request method builds a call from service and hands it,
 * with the caller's Subscriber, to host.subscribe2, so results arrive only through that
 * Subscriber. init must run before any request because it sets both service and host. The holder
 * runs it on the first getInstance, and attach runs it again on the same instance.
 */
package cn.sylatec.aspirin.clovedoctor.network;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.clovedoctor.HospitalBookingBean;
import cn.sylatec.aspirin.bean.clovedoctor.HospitalDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.search.CommonLikeStatusBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.clovedoctor.api.ClovedoctorApi;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceFactory;

import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

public class CloveDoctorApi extends ServiceFactory {

    /**
     * Replaced on every init or attach, so all callers of the singleton share the newest service.
     */
    private ClovedoctorApi service;

    /**
     * Re-runs init with a new context and tracker, replacing service and host for everyone who
     * holds the singleton.
     */
    @Override
    public ServiceFactory attach(Context context, RxRequestManager tracker) {
        return init(context, tracker);
    }

    /**
     * The JVM creates INSTANCE only when getInstance first touches this class, which makes
     * creation lazy and done once. The app context and tracker are read at that moment.
     */
    private static final class SingletonHolder {
        private static final CloveDoctorApi INSTANCE = new CloveDoctorApi().init(
                AppGlobals.getAppContext(),
                AppGlobals.getTracker()
        );
    }

    /**
     * Private so that the holder and this class are the only creators.
     */
    private CloveDoctorApi() {
    }

    /**
     * Builds the service from RetrofitFactory with the given context and stores the tracker in
     * host, the field inherited from ServiceFactory. It returns this so that calls can be chained.
     */
    public CloveDoctorApi init(Context context, RxRequestManager tracker) {
        service = RetrofitFactory.createRetrofit(context, 10)
                .create(ClovedoctorApi.class);
        host = tracker;
        return this;
    }

    public static CloveDoctorApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends the question together with the fixed values 1 and 20.
     */
    public void searchFaq(String question, Subscriber<CommonItemArray<SearchFaqBean>> callback) {
        host.subscribe2(service.searchRelatedFaq(question, 1, 20), callback);
    }

    public void getDoctorList(int hospital_id, int page, Subscriber<CommonItemArray<DoctorListBean>> callback) {
        host.subscribe2(service.getHospitalDoctors(hospital_id, page), callback);
    }

    public void getHospitalDetail(int hospital_id, Subscriber<CommonItemArray<HospitalDetailBean>> callback) {
        host.subscribe2(service.getHospitalDetail(hospital_id), callback);
    }

    public void getHospitalBooking(int hospital_id, Subscriber<CommonItemArray<HospitalBookingBean>> callback) {
        host.subscribe2(service.getHospitalBooking(hospital_id), callback);
    }

    /**
     * The only method here that returns the Subscription from subscribe2, so callers can cancel
     * it; the others drop it.
     */
    public Subscription getLikeStatus(int commentId, List<String> privatedKey, Subscriber<CommonItemArray<CommonLikeStatusBean>> callback) {
        return host.subscribe2(service.pickLikeStatus(commentId, privatedKey), callback);
    }

    /**
     * Forwards both ids to the service's getQuestionShare.
     */
    public void setLikeStatus(int doctorUserId, int commentId, Subscriber<JsonObject> callback) {
        host.subscribe2(service.getQuestionShare(doctorUserId, commentId), callback);
    }

    /**
     * Forwards px to the service's getQuestionShareList.
     */
    public void cancelLike(int px, Subscriber<JsonObject> callback) {
        host.subscribe2(service.getQuestionShareList(px), callback);
    }


}
