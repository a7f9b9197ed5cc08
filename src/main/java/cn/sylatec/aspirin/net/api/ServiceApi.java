/*
 * Singleton gateway to the AskApi Retrofit service, covering login, favorites, orders and payment,
 * coupons, doctors, feedback, uploads and configuration. The holder class creates the one instance
 * on the first getInstance call, using the app context and tracker from AppGlobals. Calling attach
 * re-runs init, which replaces the service and the host for every caller. Most methods hand the
 * AskApi Observable and the caller's Subscriber to host.subscribe2, while getAccessToken and
 * getConfig return the bare Observable. Wrapper names do not always match the AskApi method they
 * call, so read the call line to know the endpoint.
 */
package cn.sylatec.aspirin.net.api;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.ConfigBean;
import cn.sylatec.aspirin.bean.asknetbean.UpdateCommonBean;
import cn.sylatec.aspirin.bean.common.AccessTokenBean;
import cn.sylatec.aspirin.bean.common.AccountBean;
import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.LoginCommonBean;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.OrderPayBean;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.common.UserAccountStatDetail;
import cn.sylatec.aspirin.bean.common.WxPayParamsBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.docnetbean.EvaluateReturnBean;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackDetail;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackResult;
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesAddModel;
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesDeletedModel;
import cn.sylatec.aspirin.feature.common.favorites.model.FavoritesExistModel;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.common.api.AskApi;

import com.google.gson.JsonObject;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ServiceApi extends ServiceFactory {

    /**
     * Assigned only in init. Every method below dereferences it, and the holder runs init before
     * getInstance hands out the instance.
     */
    private AskApi api;

    private ServiceApi() {
    }

    @Override
    public ServiceFactory attach(Context context, RxRequestManager host) {
        return init(context, host);
    }

    public ServiceApi init(Context context, RxRequestManager host) {
        api = RetrofitFactory.createRetrofit(context, 10).create(AskApi.class);
        // host is the protected field inherited from ServiceFactory. All subscribe2 calls in this
        // class go through whichever manager was set last.
        this.host = host;
        return this;
    }

    public static ServiceApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Methods returning void drop the Subscription, so their callers get no handle to the
     * request.
     */
    public void queryCommonItems(Map<String, String> map,
                                 Subscriber<CommonItemArray<JsonObject>> subscriber) {
        host.subscribe2(api.getForceLoginSwitchList(map), subscriber);
    }

    public void login(String wxCode, boolean isLogin2YRAccount, Subscriber<CommonItemArray<LoginCommonBean>> subscriber) {
        host.subscribe2(api.loginByWechatApp(wxCode, isLogin2YRAccount), subscriber);
    }

    /**
     * addFavorites, deleteFavorites and checkFavorites take the same relateId and type pair and
     * differ only in the AskApi call they make.
     */
    public Subscription addFavorites(int relateId, int type ,Subscriber<CommonItemArray<FavoritesAddModel>> subscriber){
        return host.subscribe2(api.addFavorite(relateId, type), subscriber);
    }

    public Subscription deleteFavorites(int relateId, int type ,Subscriber<CommonItemArray<FavoritesDeletedModel>> subscriber){
        return host.subscribe2(api.removeFavorite(relateId, type), subscriber);
    }

    public Subscription checkFavorites(int relateId, int type ,Subscriber<CommonItemArray<FavoritesExistModel>> subscriber){
        return host.subscribe2(api.checkFavoriteExist(relateId, type),subscriber);
    }

    public Subscription getAccountStat(Subscriber<CommonItemArray<UserAccountStatDetail>> subscriber){
        return host.subscribe2(api.getAskAccountStat(),subscriber);
    }

    public void checkUpdate(String wxOpenId, String unionId, Subscriber<CommonItemArray<UpdateCommonBean>> subscriber) {
        // Sends wxOpenId and unionId to AskApi.linkWechatAccount.
        host.subscribe2(api.linkWechatAccount(wxOpenId, unionId), subscriber);
    }

    public void getAccount(Subscriber<CommonItemArray<AccountBean>> subscriber) {
        host.subscribe2(api.getAskAccount(), subscriber);
    }

    public void payOrder(long orderId, String payChannel, Subscriber<CommonItemArray<OrderPayBean>> subscriber) {
        // The channel goes as a String to payOrderByWechat, while payOrderWithChannel below sends
        // an int channel to payOrderByAlipay.
        host.subscribe2(api.payOrderByWechat(orderId, payChannel), subscriber);
    }

    public void payOrderWithChannel(long orderId, int payChannel, Subscriber<CommonItemArray<OrderPayBean>> subscriber) {
        host.subscribe2(api.payOrderByAlipay(orderId, payChannel), subscriber);
    }

    public void getOrder(long orderId, Subscriber<CommonItemArray<OrderBean>> subscriber) {
        host.subscribe2(api.getOrder(orderId), subscriber);
    }
    public void getWxPayParams(int price, String outTradeNum, String productType, Subscriber<CommonItemArray<WxPayParamsBean>> subscriber) {
        host.subscribe2(api.createOrderPayParams(price, outTradeNum, productType), subscriber);
    }

    /**
     * orderType is a boxed Integer, so null is accepted and forwarded unchanged.
     */
    public void createOrder(long itemId, int price, String token, Integer orderType, Subscriber<CommonItemArray<OrderBean>> subscriber) {
        host.subscribe2(api.createOrder(itemId, price, token, orderType), subscriber);
    }

    public void getTiny(long linkItemId, Subscriber<CommonItemArray<TinyBean>> subscriber) {
        // Sends linkItemId to AskApi.closeOrder.
        host.subscribe2(api.closeOrder(linkItemId), subscriber);
    }

    public void listTiny(int relateId,int type, Subscriber<CommonItemArray<TinyBean>> subscriber) {
        // Sends relateId and type to AskApi.recordViewStat.
        host.subscribe2(api.recordViewStat(relateId, type), subscriber);
    }

    public void postForm(String url, Map<String, String> params, Subscriber<JsonObject> subscriber) {
        // Issues getUrlWithQuery against the given url with params. The result arrives as a raw
        // JsonObject with no CommonItemArray envelope, as it does for postData.
        host.subscribe2(api.getUrlWithQuery(url, params), subscriber);
    }

    public void postData(String url, Map<String, String> params, Subscriber<JsonObject> subscriber) {
        host.subscribe2(api.postWithUrl(url, params), subscriber);
    }

    public void submitEvaluate(String doctorId, int star, String label, Subscriber<CommonItemArray<EvaluateReturnBean>> subscriber) {
        // Sends doctorId, star and label to AskApi.replyCourseComment.
        host.subscribe2(api.replyCourseComment(doctorId, star, label), subscriber);
    }

    public void getCoupons(int userId, int validSize, Subscriber<CommonItemArray<CouponListBizBean>> subscriber) {
        // Passes 1 as the second argument and null as the third, so callers supply only userId and
        // validSize.
        host.subscribe2(api.listConsumableCouponsForTarget(userId, 1, null, validSize), subscriber);
    }

    public void getCouponsByStatus(int pageNum, int pageSize, int validSize, Subscriber<CommonItemArray<CouponListBizBean>> subscriber) {
        // Fixes userId at 1. For example, getCouponsByStatus(2, 10, 5, s) ends up as
        // listConsumableCoupons(1, 10, 2, null, 5).
        getCouponsPage(1, pageNum, pageSize, validSize, subscriber);
    }

    public void getCouponsPage(int userId, int pageNum, int pageSize, int validSize, Subscriber<CommonItemArray<CouponListBizBean>> subscriber) {
        // Passes pageSize before pageNum, the reverse of this method's own parameter order.
        host.subscribe2(api.listConsumableCoupons(userId, pageSize, pageNum, null, validSize), subscriber);
    }

    public void getCouponsWithParams(int userId, int pageNum, int pageSize, int validSize, Map<String, String> params, Subscriber<CommonItemArray<CouponListBizBean>> subscriber) {
        // Same argument order as getCouponsPage, with the extra params map appended last.
        host.subscribe2(api.listConsumableCouponsWithQuery(userId, pageSize, pageNum, null, validSize, params), subscriber);
    }

    /**
     * 获取医生列表
     */
    public Subscription getDoctors(Map<String, String> params, int questionId, Subscriber<CommonItemArray<DoctorListBean>> callback) {
        // A null map becomes an empty HashMap, so getDoctorAccountById always receives a map.
        if (params == null) {
            params = new HashMap<>();
        }
        return host.subscribe2(api.getDoctorAccountById(params, questionId), callback);
    }

    /**
     * 获取医生列表
     */
    public Subscription getDoctorsByDept(Map<String, String> params, long deptId, Subscriber<CommonItemArray<DoctorListBean>> callback) {
        // Same null handling as getDoctors, before calling getDoctorAccountBySimuid with deptId.
        if (params == null) {
            params = new HashMap<>();
        }
        return host.subscribe2(api.getDoctorAccountBySimuid(params, deptId), callback);
    }

    public Subscription getFeedbackDetail(Map<String, String> params, Subscriber<CommonItemArray<AskFeedbackDetail>> subscriber) {
        return host.subscribe2(api.getAskFeedbackDetail(params), subscriber);
    }

    public Subscription submitFeedback(Map<String, String> params, Subscriber<CommonItemArray<AskFeedbackResult>> subscriber) {
        return host.subscribe2(api.saveAskFeedback(params), subscriber);
    }

    public Subscription uploadHeadImage(RequestBody imageHeader, MultipartBody.Part file, Subscriber<CommonItemArray<PersonHeadImage>> callback){
        return host.subscribe2(api.uploadHeadImage(imageHeader, file), callback);
    }

    public Subscription getCdnUrl(String token, String path, Subscriber<CommonItemArray<CdnUrlBean>> callback){
        return host.subscribe2(api.getCdnUrl(token, path), callback);
    }

    /**
     * 获取文件上传的AccessToken
     */
    public Observable<CommonItemArray<AccessTokenBean>> getAccessToken() {
        // Not passed through host.subscribe2, so the caller subscribes and manages the request
        // itself.
        return api.getUploadAccessToken();
    }

    /**
     * 获取ASK业务配置
     */
    public Observable<CommonItemArray<ConfigBean>> getConfig() {
        // Like getAccessToken, this returns the unsubscribed Observable.
        return api.getAskConfig();
    }

    private static final class InstanceHolder {
        private static final ServiceApi instance = new ServiceApi().init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }

}
