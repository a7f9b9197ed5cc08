/*
 * Wraps the ask-doctor HTTP endpoints behind one process-wide object. Each method forwards its
 * arguments to a matching call on the Retrofit-built AskDoctorApi and, in most cases, hands the
 * resulting Observable to host.subscribe2 together with the caller's Subscriber. The instance is
 * built lazily by a holder class with the application context and tracker. attach or init can
 * later rebuild apiService and replace host, which changes what every later caller of getInstance
 * uses. A few methods return the Observable unsubscribed, and a few return the Subscription so the
 * caller can cancel. getVoiceMessage alone reshapes its input, turning a bean into a string map
 * before sending.
 */
package cn.sylatec.aspirin.askdoctor.api2;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.asknetbean.CouponExchangeBean;
import cn.sylatec.aspirin.bean.asknetbean.CouponGetStatusBean;
import cn.sylatec.aspirin.bean.asknetbean.CurrentVoiceQuestionBean;
import cn.sylatec.aspirin.bean.asknetbean.DoctorEnterVoiceRoomBean;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageRequestBean;
import cn.sylatec.aspirin.bean.asknetbean.GetVoiceMessageResponseBean;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.asknetbean.MediaDoctorVoiceRoomBean;
import cn.sylatec.aspirin.bean.asknetbean.OpenQuestionNumBean;
import cn.sylatec.aspirin.bean.asknetbean.QuestionOpenStatusBean;
import cn.sylatec.aspirin.bean.asknetbean.ReportAnalysisConfig;
import cn.sylatec.aspirin.bean.asknetbean.ReportVoiceStatusResponseBean;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;
import cn.sylatec.aspirin.bean.asknetbean.UpdateCommonBean;
import cn.sylatec.aspirin.bean.asknetbean.UserQuestionDetailList;
import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.bean.common.AppendDialogBean;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.common.TinyStringBean;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceFactory;
import cn.sylatec.library.location.LocationHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 问医生模块的 api 封装。
 */
public class AskRepository extends ServiceFactory {

    /**
     * Retrofit proxy created in init. Every request method dereferences it, so init must have run
     * first, which the holder guarantees for anything obtained through getInstance.
     */
    private AskDoctorApi apiService;

    /**
     * Rebinds the shared instance rather than creating a new one. It delegates to init, so the
     * returned object is this same repository with a fresh apiService and the given manager as
     * host.
     */
    @Override
    public ServiceFactory attach(Context context, RxRequestManager manager) {
        return init(context, manager);
    }

    /**
     * Private so the only instance comes from the holder below; outside code reaches the
     * repository through getInstance.
     */
    private AskRepository() {
    }

    /**
     * Builds a new AskDoctorApi proxy from RetrofitFactory with the second argument fixed at 10,
     * stores the manager in the inherited host field, and returns this so the holder and attach
     * can chain it. Calling it again replaces both fields for everyone holding the singleton.
     */
    public AskRepository init(Context context, RxRequestManager host) {
        apiService = RetrofitFactory.createRetrofit(context, 10).create(AskDoctorApi.class);
        this.host = host;
        return this;
    }

    /**
     * The first call loads SingletonHolder, whose static initializer creates and initializes the
     * instance. The JVM runs that initializer once, so concurrent first calls still see a single
     * repository.
     */
    public static AskRepository getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The initializer reads AppGlobals' context and tracker at class-load time, so both must be
     * available before getInstance is first called.
     */
    private static final class SingletonHolder {
        private static final AskRepository instance =
            new AskRepository().init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }

    /**
     * Methods that take a Subscriber callback send the request through host.subscribe2. The result arrives
     * only through that callback.
     */
    public void getCouponList(String typeCode, Subscriber<CommonItemArray<CouponListBizBean>> callbacks) {
        host.subscribe2(apiService.getCouponDetail(typeCode), callbacks);
    }

    public void getCouponStatus(String vc, Subscriber<CommonItemArray<CouponGetStatusBean>> callbacks) {
        host.subscribe2(apiService.checkCouponStatus(vc), callbacks);
    }

    public void getTinyStrings(String shareTypeCode, Subscriber<CommonItemArray<TinyStringBean>> callbacks) {
        host.subscribe2(apiService.getCardCode(shareTypeCode), callbacks);
    }

    public void getTinyBeans(String shareType, int entityId, String title, float price, int expiryDate, String type, String image, int userId,
                             int productId, int payMethod, Subscriber<CommonItemArray<TinyBean>> callback) {
        // Ten arguments are forwarded positionally to addHealthRecord, so their order must match
        // that API method exactly; swapping two ints or two strings would still compile and send
        // wrong values.
        host.subscribe2(apiService.addHealthRecord(shareType, entityId, title, price, expiryDate, type, image, userId, productId, payMethod), callback);
    }

    public void getFamilyMembers(int stormedType, int payMethod, Subscriber<CommonItemArray<FamilyMemberListBean>> callback) {
        host.subscribe2(apiService.getHealthRecordList(stormedType, payMethod), callback);
    }

    public void getFamilyMembersPage(int page, Subscriber<CommonItemArray<FamilyMemberListBean>> callback) {
        host.subscribe2(apiService.getHealthRecord(page), callback);
    }

    public void getTinyBeansByParams(int page, String title, int healthRecordId, String url, float price, int shareType, String extJson,
                                     String description, int userCount, int productId, int userId, Subscriber<CommonItemArray<TinyBean>> callback) {
        // Same positional forwarding as above, here eleven arguments to updateHealthRecord, so the
        // order is again the only thing keeping values on the right parameters.
        host.subscribe2(apiService.updateHealthRecord(page, title, healthRecordId, url, price, shareType, extJson, description, userCount, productId, userId), callback);
    }

    public void getTinyBeansRange
        (int page, int size, int userId, int productId, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.updateHealthRecordFunctions(page, size, userId, productId), callback);
    }

    public void getTinyBean(int open, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.deleteHealthRecord(open), callback);
    }

    /**
     * 获取医生列表
     */
    public void getDoctorList(int page, int pageSize, Subscriber<CommonItemArray<DoctorListBean>> callbacks) {
        // page and pageSize go through with a constant 20 as the third argument to
        // getFollowingDoctorList.
        host.subscribe2(apiService.getFollowingDoctorList(page, pageSize, 20), callbacks);
    }

    /**
     * 获取科室分组
     */
    public Subscription getSectionGroups(int page, int pageSize,
                              Subscriber<CommonItemArray<SectionGroup>> callbacks) {
        // Returns the Subscription from subscribe2 so the caller can unsubscribe before the
        // response arrives.
        return host.subscribe2(apiService.getSectionGroupList(page, pageSize), callbacks);
    }

    /**
     * 获取科室组
     */
    public Subscription getSectionGroupsPaged(int page, int pageSize,
                                   Subscriber<CommonItemArray<SectionGroup>> callbacks) {
        // Same shape as getSectionGroups but calls the voice section group endpoint; the
        // Subscription is again handed back to the caller.
        return host.subscribe2(apiService.getVoiceSectionGroupList(page, pageSize), callbacks);
    }

    /**
     * Returns the Observable from apiService without subscribing to it; host is not involved here.
     */
    public Observable<CommonItemArray<BannerBean>> getBanners(int bannerType) {
        return apiService.getSectionGroupBanners(bannerType);
    }

    /**
     * Like getBanners, nothing is requested until the caller subscribes, and errors reach only the
     * caller's own subscriber.
     */
    public Observable<CommonItemArray<SectionGroup>> getSectionGroupObservable(int groupId) {
        return apiService.getSectionGroup(groupId);
    }

    /**
     * 获取报告分析配置
     */
    public void getReportAnalysisConfig(Subscriber<CommonItemArray<ReportAnalysisConfig>> callbacks) {
        host.subscribe2(apiService.getReportAnalysisConfig(), callbacks);
    }

    /**
     * 查询优惠券列表
     */
    public void getCouponListBiz
        (int page, int pageSize, Subscriber<CommonItemArray<CouponListBizBean>> callbacks) {
        host.subscribe2(apiService.getCouponList(page, pageSize, 20), callbacks);
    }

    /**
     * 兑换优惠券
     *
     * @param vc 兑换码
     */
    public void exchangeCoupon(String vc,
                               Subscriber<CommonItemArray<CouponExchangeBean>> callbacks) {
        host.subscribe2(apiService.exchangeCoupon(vc), callbacks);
    }

    /**
     * 查询用户提问列表
     */
    public Subscription getUserAskQuestions(String entityType, String entityId, String productId, int userQuestionListType,
                                 Subscriber<CommonItemArray<UserAskQuestionListBean>> callbacks) {
        // The three identifiers go through as strings alongside the list type and a constant 20;
        // the Subscription is returned for cancellation.
        return host.subscribe2(apiService.getUserQuestionList(entityType, entityId, productId, userQuestionListType, 20), callbacks);
    }

    /**
     * @param doctorId 医生id
     */
    public void getUpdateCommon(int doctorId, int productType, Subscriber<CommonItemArray<UpdateCommonBean>> callbacks) {
        host.subscribe2(apiService.updateQuestionNotifyStatus(doctorId, productType), callbacks);
    }

    /**
     * 获取疾病标签列表
     */
    public void getDiseaseTags(
        Subscriber<CommonItemArray<DiseaseTagNameBean>> callbacks) {
        host.subscribe2(apiService.getDiseaseTags(), callbacks);
    }

    /**
     * 获取医生列表，附带当前城市和经纬度
     */
    public void getDoctorListWithLocation(int page, int pageSize,
                                          Subscriber<CommonItemArray<DoctorListBean>> callbacks) {
        // City and coordinates are read from LocationHelper at call time, so each request carries
        // whatever location the helper holds at that moment.
        String city = LocationHelper.getInstance().getCity();
        String latlng = LocationHelper.getInstance().getLatLng();
        host.subscribe2(apiService.getDiseaseTagMembers(page, pageSize, 20, city, latlng),
            callbacks);
    }

    public void getSectionQueryFilter(int page,
                                      Subscriber<CommonItemArray<SectionQueryFilterBean>> callbacks) {
        host.subscribe2(apiService.getSectionQueryFilters(page), callbacks);
    }

    public void getAppendDialog(String questionId, String meetingId, String relationshipType,
                                Subscriber<CommonItemArray<AppendDialogBean>> callbacks) {
        host.subscribe2(apiService.appendQuestionDialog(questionId, meetingId, relationshipType),
            callbacks);
    }

    public void getTinyBeanByString(String open, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.deleteQuestion(open), callback);
    }

    public void getTinyBeanById(int open, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.cancelQuestion(open), callback);
    }

    public void getTinyBeanByIdAndString(int shareTypeCode, String type, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(apiService.cancelQuestionWithReason(shareTypeCode, type), callback);
    }

    public void getTinyBeansByMap(Map<String, String> shareTypeCode, String category, String newsLocation, int newsType, String channelType,
                                  String question, int eachType, Integer line, int payMethod, int status, Subscriber<CommonItemArray<TinyBean>> callback) {
        // line is a boxed Integer passed through as given, so a null value reaches createQuestion
        // unchanged; the map argument is likewise forwarded as is.
        host.subscribe2(apiService.createQuestion(shareTypeCode, category, newsLocation, newsType, channelType, question, eachType, line, payMethod, status), callback);
    }

    public void getUserQuestionDetail(String questionId, Subscriber<CommonItemArray<UserQuestionDetailList>> callback) {
        host.subscribe2(apiService.getUserQuestionDetail(questionId), callback);
    }


    /**
     * 获取语音问诊信息
     * @param callback 回调
     */
    public void getVoiceQuestionInfo(Subscriber<CommonItemArray<VoiceQuestionInfoBean>> callback) {
        host.subscribe2(apiService.getVoiceQuestionInfo(), callback);
    }

    public void getMediaDoctorVoiceRoom(int shareTypeCode, Subscriber<CommonItemArray<MediaDoctorVoiceRoomBean>> callback) {
        host.subscribe2(apiService.createVoiceRoom(shareTypeCode), callback);
    }

    public void getDoctorEnterVoiceRoom(int productId, Subscriber<CommonItemArray<DoctorEnterVoiceRoomBean>> callback) {
        host.subscribe2(apiService.enterVoiceRoom(productId), callback);
    }

    /**
     * 获取当前的语音问诊问题
     */
    public void getCurrentVoiceQuestion(
        Subscriber<CommonItemArray<CurrentVoiceQuestionBean>> callback) {
        host.subscribe2(apiService.getCurrentVoiceQuestion(), callback);
    }

    /**
     * 上报语音状态
     */
    public void getReportVoiceStatus(int status, int meetingId, Map<String, String> params, Subscriber<CommonItemArray<ReportVoiceStatusResponseBean>> callback) {
        host.subscribe2(apiService.reportVoiceStatus(status, meetingId, params), callback);
    }

    public void getVoiceMessage(GetVoiceMessageRequestBean bean, Subscriber<CommonItemArray<GetVoiceMessageResponseBean>> callback) {

        // A fresh Gson per call serializes the bean to JSON and reads it back as a
        // string-to-string map, so each serialized field becomes one entry. Fields that are null
        // are left out by Gson's default serialization and never become entries.
        Gson gson = new Gson();
        Map<String, String> maps = gson.fromJson(gson.toJson(bean),
            new TypeToken<HashMap<String, String>>() {
            }.getType());
        // A null bean serializes to the JSON literal null, which reads back as a null map. This
        // check skips filtering in that case, and the null map is still passed on.
        if (maps != null) {
            // An explicit Iterator is used so it.remove can drop entries during the walk; calling
            // maps.remove inside a for-each over entrySet would throw
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, String>> it = maps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if (entry != null) {
                    String value = entry.getValue();
                    // Entries whose value equals this literal are removed, so their keys are left
                    // out of the request entirely. For example, {page=1, x=-923911} is sent as
                    // {page=1}.
                    if ("-923911".equals(value)) {
                        it.remove();
                    }
                }

            }
        }

        host.subscribe2(apiService.getVoiceMessages(maps), callback);
    }

    /**
     * dataId is a boxed Integer and may be passed as null; a constant 20 goes as the third
     * argument.
     */
    public void getHealthBag(Integer dataId, int productTypeCode,
                             Subscriber<CommonItemArray<HealthBagBean>> callbacks) {
        host.subscribe2(apiService.getHealthBagList(dataId, productTypeCode, 20), callbacks);
    }

    public void getQuestionOpenStatus(int doctorId, Subscriber<CommonItemArray<QuestionOpenStatusBean>> callbacks) {
        host.subscribe2(apiService.getDoctorPublicStatus(doctorId), callbacks);
    }

    public void getOpenQuestionNum(Subscriber<CommonItemArray<OpenQuestionNumBean>> callbacks) {
        host.subscribe2(apiService.getOpenQuestionNum(), callbacks);
    }

}
