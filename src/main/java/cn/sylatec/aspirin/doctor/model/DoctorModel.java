/*
 * Doctor-related requests: each public method builds one DoctorApi request and hands it with the
 * caller's Subscriber to the host's subscribe2, so results arrive only through that Subscriber. A
 * single shared instance exists. attach2 re-creates the Retrofit service and replaces host on it,
 * and getInstance runs attach2 with the app context and global tracker on every call.
 */
package cn.sylatec.aspirin.doctor.model;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.asknetbean.UserPurchaseListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.bean.docnetbean.JoinedDoctorRelatedInfoNetBean;
import cn.sylatec.aspirin.bean.docnetbean.UserFollowDoctorBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareListBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.doctor.api.DoctorApi;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.net.api.ServiceFactory;

import rx.Subscriber;

public class DoctorModel extends ServiceFactory {

    /**
     * Rebuilt by every attach2 call; all callers share whichever service was created last.
     */
    private DoctorApi apiService;

    /**
     * Routes the base-class attach through attach2, so it changes the shared instance and returns
     * it rather than a new one.
     */
    @Override
    public ServiceFactory attach(Context context, RxRequestManager host) {
        return attach2(context, host);
    }

    private DoctorModel() {
    }

    /**
     * State set here lives on the single shared instance, so attaching with another host redirects
     * later requests made through any reference to it.
     */
    public DoctorModel attach2(Context context, RxRequestManager host) {
        apiService = RetrofitFactory.createRetrofit(context, 10).create(DoctorApi.class);
        this.host = host;
        return this;
    }

    /**
     * Re-attaches on every call, so a host set earlier through attach is replaced by the global
     * tracker.
     */
    public static DoctorModel getInstance() {
        return SingletonHolder.INSTANCE.attach2(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }

    public void getJoinedDoctors(int userId, Subscriber<CommonItemArray<JoinedDoctorRelatedInfoNetBean>> callback) {
        host.subscribe2(apiService.getAccountItems(userId), callback);
    }

    public void getTinyBeans(boolean isFollow, int doctorId, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.followDoctor(isFollow, doctorId), callback);
    }

    public void getFollowedDoctors(int type, Subscriber<CommonItemArray<UserFollowDoctorBean>> callback) {
        host.subscribe2(apiService.getFollowRelation(type), callback);
    }

    public void getVolunteerCares(int userId, int type, Subscriber<CommonItemArray<VolunteerCareListBean>> callback) {
        host.subscribe2(apiService.getVolunteerAttendDoctors(userId, type), callback);
    }

    /**
     * Pages hold a fixed 20 items; page is passed through as given.
     */
    public void getDoctorComments(int doctorId, int page, Subscriber<CommonItemArray<DoctorCommentBean>> callback) {
        host.subscribe2(apiService.getDoctorComments(doctorId, page, 20), callback);
    }

    public void getQuestions(int quesTag, int page, Subscriber<CommonItemArray<QuestionDetailList>> callback) {
        host.subscribe2(apiService.getAnsweredQuestions(quesTag, page, 20), callback);
    }

    public void getPurchases(Subscriber<CommonItemArray<UserPurchaseListBean>> callback) {
        host.subscribe2(apiService.getPurchaseList(), callback);
    }

    /**
     * The API receives the arguments as type, orderId, typeId, not in this method's parameter
     * order.
     */
    public void getTinyBeansByType(int type, int typeId, int orderId, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.createCardPurchase(type, orderId, typeId), callback);
    }

    public void getTinyBeansOf(int tin, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.closeOrder(tin), callback);
    }

    /**
     * Holder idiom: INSTANCE is built once, when getInstance first touches this class, and class
     * initialisation makes that happen once. Its first attach2 runs here, and getInstance then
     * attaches again.
     */
    private static final class SingletonHolder {

        private static final DoctorModel INSTANCE = new DoctorModel().attach2(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }
}
