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
import cn.sylatec.aspirin.feature.common.glide.FeedActionListener;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.common.api.AskApi;

import com.google.gson.o;

import reactive.ApiObservable;
import reactive.RequestSubscription;
import reactive.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Singleton client for the ask API. Most calls pass the API call to host.subscribe2 together with
 * the callback.
 */
public class ServiceApi extends ServiceFactory {

    private AskApi api;

    /**
     * Private, so getInstance is the only way to obtain one.
     */
    private ServiceApi() {
    }

    @Override
    public ServiceFactory attach(Context context, FeedActionListener host) {
        // Re-initialises this same object. On the shared instance this replaces api and host for
        // every caller.
        return init(context, host);
    }

    public ServiceApi init(Context context, FeedActionListener host) {
        // Built with timeout argument 10, shorter than the 30 used by DrugApi.
        api = RetrofitFactory.createRetrofit(context, 10).create(AskApi.class);
        this.host = host;
        return this;
    }

    /**
     * The holder class loads on first call, so the instance is created lazily and only once.
     */
    public static ServiceApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Methods returning void drop the RequestSubscription, so their callers get no handle to the
     * request.
     */
    public void queryCommonItems(Map<String, String> map,
                                 ResponseCallback<CommonItemArray<o>> subscriber) {
        host.subscribe2(api.getForceLoginSwitchList(map), subscriber);
    }

    public void login(String wxCode, boolean isLogin2YRAccount, ResponseCallback<CommonItemArray<LoginCommonBean>> subscriber) {
        host.subscribe2(api.loginByWechatApp(wxCode, isLogin2YRAccount), subscriber);
    }

    public RequestSubscription addFavorites(int relateId, int type ,ResponseCallback<CommonItemArray<FavoritesAddModel>> subscriber){
        return host.subscribe2(api.addFavorite(relateId, type), subscriber);
    }

    public RequestSubscription deleteFavorites(int relateId, int type ,ResponseCallback<CommonItemArray<FavoritesDeletedModel>> subscriber){
        return host.subscribe2(api.removeFavorite(relateId, type), subscriber);
    }

    public RequestSubscription checkFavorites(int relateId, int type ,ResponseCallback<CommonItemArray<FavoritesExistModel>> subscriber){
        return host.subscribe2(api.checkFavoriteExist(relateId, type),subscriber);
    }

    public RequestSubscription getAccountStat(ResponseCallback<CommonItemArray<UserAccountStatDetail>> subscriber){
        return host.subscribe2(api.getAskAccountStat(),subscriber);
    }

    public void checkUpdate(String wxOpenId, String unionId, ResponseCallback<CommonItemArray<UpdateCommonBean>> subscriber) {
        host.subscribe2(api.linkWechatAccount(wxOpenId, unionId), subscriber);
    }

    public void getAccount(ResponseCallback<CommonItemArray<AccountBean>> subscriber) {
        host.subscribe2(api.getAskAccount(), subscriber);
    }

    public void payOrder(long orderId, String payChannel, ResponseCallback<CommonItemArray<OrderPayBean>> subscriber) {
        host.subscribe2(api.payOrderByWechat(orderId, payChannel), subscriber);
    }

    public void payOrderWithChannel(long orderId, int payChannel, ResponseCallback<CommonItemArray<OrderPayBean>> subscriber) {
        host.subscribe2(api.payOrderByAlipay(orderId, payChannel), subscriber);
    }

    public void getOrder(long orderId, ResponseCallback<CommonItemArray<OrderBean>> subscriber) {
        host.subscribe2(api.getOrder(orderId), subscriber);
    }
    public void getWxPayParams(int price, String outTradeNum, String productType, ResponseCallback<CommonItemArray<WxPayParamsBean>> subscriber) {
        host.subscribe2(api.createOrderPayParams(price, outTradeNum, productType), subscriber);
    }

    public void createOrder(long itemId, int price, String token, Integer orderType, ResponseCallback<CommonItemArray<OrderBean>> subscriber) {
        host.subscribe2(api.createOrder(itemId, price, token, orderType), subscriber);
    }

    public void getTiny(long linkItemId, ResponseCallback<CommonItemArray<TinyBean>> subscriber) {
        host.subscribe2(api.closeOrder(linkItemId), subscriber);
    }

    public void listTiny(int relateId,int type, ResponseCallback<CommonItemArray<TinyBean>> subscriber) {
        host.subscribe2(api.recordViewStat(relateId, type), subscriber);
    }

    public void postForm(String url, Map<String, String> params, ResponseCallback<o> subscriber) {
        host.subscribe2(api.getUrlWithQuery(url, params), subscriber);
    }

    public void postData(String url, Map<String, String> params, ResponseCallback<o> subscriber) {
        host.subscribe2(api.postWithUrl(url, params), subscriber);
    }

    public void submitEvaluate(String doctorId, int star, String label, ResponseCallback<CommonItemArray<EvaluateReturnBean>> subscriber) {
        host.subscribe2(api.replyCourseComment(doctorId, star, label), subscriber);
    }

    public void getCoupons(int userId, int validSize, ResponseCallback<CommonItemArray<CouponListBizBean>> subscriber) {
        // The 1 and null are fixed arguments; only userId and validSize come from the caller.
        host.subscribe2(api.listConsumableCouponsForTarget(userId, 1, null, validSize), subscriber);
    }

    public void getCouponsByStatus(int pageNum, int pageSize, int validSize, ResponseCallback<CommonItemArray<CouponListBizBean>> subscriber) {
        getCouponsPage(pageNum, 1, pageSize, validSize, subscriber);
    }

    /**
     * The API takes pageSize before pageNum, the reverse of this method's parameter order.
     */
    public void getCouponsPage(int userId, int pageNum, int pageSize, int validSize, ResponseCallback<CommonItemArray<CouponListBizBean>> subscriber) {
        host.subscribe2(api.listConsumableCoupons(userId, pageSize, pageNum, null, validSize), subscriber);
    }

    public void getCouponsWithParams(int userId, int pageNum, int pageSize, int validSize, Map<String, String> params, ResponseCallback<CommonItemArray<CouponListBizBean>> subscriber) {
        // Same argument order as getCouponsPage, with params sent in addition.
        host.subscribe2(api.listConsumableCouponsWithQuery(userId, pageSize, pageNum, null, validSize, params), subscriber);
    }

    /**
     * 获取医生列表
     */
    public RequestSubscription getDoctors(Map<String, String> params, int questionId, ResponseCallback<CommonItemArray<DoctorListBean>> callback) {
        // A null map is replaced with an empty one, so the API always receives a map.
        if (params == null) {
            params = new HashMap<>();
        }
        return host.subscribe2(api.getDoctorAccountById(params, questionId), callback);
    }

    /**
     * 获取医生列表
     */
    public RequestSubscription getDoctorsByDept(Map<String, String> params, long deptId, ResponseCallback<CommonItemArray<DoctorListBean>> callback) {
        // Same null handling as getDoctors.
        if (params == null) {
            params = new HashMap<>();
        }
        return host.subscribe2(api.getDoctorAccountBySimuid(params, deptId), callback);
    }

    public RequestSubscription getFeedbackDetail(Map<String, String> params, ResponseCallback<CommonItemArray<AskFeedbackDetail>> subscriber) {
        return host.subscribe2(api.getAskFeedbackDetail(params), subscriber);
    }

    public RequestSubscription submitFeedback(Map<String, String> params, ResponseCallback<CommonItemArray<AskFeedbackResult>> subscriber) {
        return host.subscribe2(api.saveAskFeedback(params), subscriber);
    }

    public RequestSubscription uploadHeadImage(RequestBody imageHeader, MultipartBody.Part file, ResponseCallback<CommonItemArray<PersonHeadImage>> callback){
        return host.subscribe2(api.uploadHeadImage(imageHeader, file), callback);
    }

    public RequestSubscription getCdnUrl(String token, String path, ResponseCallback<CommonItemArray<CdnUrlBean>> callback){
        return host.subscribe2(api.getCdnUrl(token, path), callback);
    }

    /**
     * 获取文件上传的AccessToken
     */
    public ApiObservable<CommonItemArray<AccessTokenBean>> getAccessToken() {
        // Returned as is, without going through host. The caller subscribes and handles the result
        // itself.
        return api.getUploadAccessToken();
    }

    /**
     * 获取ASK业务配置
     */
    public ApiObservable<CommonItemArray<ConfigBean>> getConfig() {
        // Like getAccessToken, this bypasses host and the caller subscribes.
        return api.getAskConfig();
    }

    private static final class InstanceHolder {
        /**
         * Runs on the first getInstance call. AppGlobals must already provide the app context and
         * tracker by then.
         */
        private static final ServiceApi instance = new ServiceApi().init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }

}
