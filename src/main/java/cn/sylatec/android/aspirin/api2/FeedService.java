/*
 * Wraps a Retrofit-built AskApi so that each public method hands one API observable, together with
 * the caller's subscriber, to the shared request manager through subscribe2. One instance is built
 * on first use by the nested holder, which runs init with the values from AppGlobals. init creates
 * the API proxy and stores the request manager in the inherited host field, and every later call
 * depends on both being set. Most methods pass their results straight to the subscriber, and a few
 * return the Subscription so the call can be cancelled. registerDevice instead builds its own
 * request from device and login data and discards the response.
 */
package cn.sylatec.android.aspirin.api2;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.api.ask.AskApi;
import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.FeatureControlInfoBean;
import cn.sylatec.aspirin.bean.common.MessageBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.BizIndexBean;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.bean.feed.IndexColumnBean;
import cn.sylatec.aspirin.bean.feed.PersonInfoBean;
import cn.sylatec.aspirin.bean.feed.PhoneCheckBean;
import cn.sylatec.aspirin.bean.feed.PhoneCodeBean;
import cn.sylatec.aspirin.bean.feed.RegisterId;
import cn.sylatec.aspirin.bean.feed.SpecialDetailBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceFactory;
import cn.sylatec.aspirin.util.NotificationSettingsHelper;
import cn.sylatec.sso.v2.util.SsoHelper;

import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class FeedService extends ServiceFactory {

    /**
     * Assigned only in init and read by every request method, so calling a request method on an
     * instance before init runs would throw a NullPointerException.
     */
    private AskApi api;

    /**
     * Delegates to init, so calling attach on the shared singleton replaces both api and host for
     * every later caller, not just the one that attached.
     */
    @Override
    public ServiceFactory attach(Context context, RxRequestManager rxRequestManager) {
        return init(context, rxRequestManager);
    }

    /**
     * Private constructor, so SingletonHolder is the only place that creates an instance.
     */
    private FeedService() {
    }

    /**
     * Builds the API proxy first and then stores the request manager in host, and returns this so
     * that SingletonHolder can chain the call onto the constructor.
     */
    public FeedService init(Context context, RxRequestManager request) {
        api = RetrofitFactory.createRetrofit(context, 10).create(AskApi.class);
        host = request;
        return this;
    }

    /**
     * The holder class is initialised only on the first call here, and the JVM's
     * class-initialisation rules ensure that the instance is created exactly once, even across
     * threads.
     */
    public static FeedService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取feed信息
     */
    public void loadBizIndex(int sort, Subscriber<CommonItemArray<BizIndexBean>>
            callback) {
        host.subscribe2(api.getBizFeed(sort), callback);
    }

    /**
     * 获取banner
     */
    public void loadBanner(Subscriber<CommonItemArray<BannerBean>> callback) {
        host.subscribe2(api.getFeedPopup(), callback);
    }

    /**
     * 获取发现列表
     */
    public Subscription loadFeedList(int tag, int page, Subscriber<CommonItemArray<FeedListBean>>
            callback) {
        // Returns the Subscription so the caller can unsubscribe, for example when leaving the tag
        // before the page arrives; the page size is fixed at 20.
        return host.subscribe2(api.getDiscoverFeed(tag, page, 20), callback);
    }

    /**
     * 获取消息列表
     */
    public void loadMessages(int page, Subscriber<CommonItemArray<MessageBean>> callback) {
        // Page size 20, true and "v2" are fixed arguments; only the page number varies between
        // calls.
        host.subscribe2(api.getMessages(page, 20, true, "v2"), callback);
    }

    /**
     * 更新消息通知状态
     */
    public void loadTinyItems(int type, Integer id, Subscriber<CommonItemArray<TinyBean>> callback) {
        // Despite the load name, this sends a status update for one message, identified by type
        // and id, and the response comes back as TinyBean items.
        host.subscribe2(api.updateMessageStatus(type, id), callback);
    }

    /**
     * 获取活动中心列表
     */
    public void loadMessageList(int page, Subscriber<CommonItemArray<MessageBean>> callback) {
        host.subscribe2(api.getActivityMessages(page, 20), callback);
    }

    /**
     * 获取个人中心信息
     */
    public void loadPersonInfo(Subscriber<CommonItemArray<PersonInfoBean>> callback) {
        host.subscribe2(api.getPersonInfo(), callback);
    }

    /**
     * 修改隐私条款状态
     */
    public void loadTinyByFlag(boolean agree, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(api.updatePrivacyAgreement(agree), callback);
    }

    /**
     * 修改名字和头像
     */
    public void loadTinyByIdAndName(Integer workType, String name, Subscriber<CommonItemArray<TinyBean>>
            callback) {
        host.subscribe2(api.patchAvatarAndNickName(workType, name), callback);
    }

    /**
     * 获取alt个人中心信息
     */
    public void loadCurrentPersonInfo(Subscriber<CommonItemArray<PersonInfoBean>> callback) {
        host.subscribe2(api.getAccountInfo(), callback);
    }

    /**
     * 编辑alt个人中心信息
     */
    public void loadTinyByParams(Map<String, String> params, Subscriber<CommonItemArray<TinyBean>> callback) {
        host.subscribe2(api.patchAccountInfo(params), callback);
    }

    public void checkPhone(String phone, Subscriber<CommonItemArray<PhoneCheckBean>> callback) {
        host.subscribe2(api.checkPhone(phone), callback);
    }

    public void sendPhoneCode(String phone, boolean isVoice, Subscriber<CommonItemArray<PhoneCodeBean>> callback) {
        host.subscribe2(api.sendPhoneCode(phone, isVoice), callback);
    }

    public void verifyPhone(String phone,
                            String code,
                            Subscriber<CommonItemArray<PhoneCheckBean>> callback) {
        // Binds the phone using the message code alone; verifyPhoneWithCode sends the same pair
        // plus a ticket to a different endpoint.
        host.subscribe2(api.bindPhoneByMessage(phone, code), callback);
    }

    public void verifyPhoneWithCode(String phone,
                                    String code,
                                    String ticket,
                                    Subscriber<CommonItemArray<PhoneCheckBean>> callback) {
        host.subscribe2(api.bindPhoneByCode(phone, code, ticket), callback);
    }

    /**
     * Sends phone and code to the unbind endpoint rather than only checking the code.
     */
    public void checkPhoneCode(String phone, String code, Subscriber<CommonItemArray<PhoneCheckBean>> callback) {
        host.subscribe2(api.unbindPhone(phone, code), callback);
    }

    /**
     * Like loadFeedList, this returns the Subscription so the caller can cancel the request.
     */
    public Subscription loadFeatureControl(Subscriber<CommonItemArray<FeatureControlInfoBean>> callback) {
        return host.subscribe2(api.getAccountControl(), callback);
    }

    public void loadRegisterId(Subscriber<CommonItemArray<RegisterId>> callback) {
        host.subscribe2(api.registerDevice(), callback);
    }

    /**
     * 首页栏目列表
     */
    public void loadIndexColumn(int columnId, Subscriber<CommonItemArray<IndexColumnBean>> callback) {
        host.subscribe2(api.getIndexColumn(columnId), callback);
    }

    /**
     * 根据tab分页获取栏目列表
     */
    public void loadFeedListByPage(int tagId, int page, Subscriber<CommonItemArray<FeedListBean>> callback) {
        host.subscribe2(api.getIndexColumnItems(tagId, page, 20), callback);
    }

    /**
     * 获取专题详情
     */
    public void loadSpecialDetail(int specialId, Subscriber<CommonItemArray<SpecialDetailBean>> callback) {
        host.subscribe2(api.getSpecialTopic(specialId), callback);
    }

    /**
     * 上报推送设备信息，登录时附带用户信息
     */
    public void registerDevice(Context context, String pushToken) {
        // A fresh map is built per call, so values from one registration never carry over to the
        // next.
        Map<String, String> params = new HashMap<>();
        params.put("deviceTokenType", "GETUI");
        params.put("deviceToken", pushToken);
        params.put("androidDeviceType", SsoHelper.getDeviceModel());
        params.put("deviceMc", SsoHelper.getDeviceId(context));
        params.put("appVersion", SsoHelper.getUserAgent(context));
        params.put("appCode", SsoHelper.getAppVersion(context));
        params.put("deviceType", SsoHelper.getOsName());
        params.put("osVersion", SsoHelper.getSdkVersionHash());
        params.put("appStatus", NotificationSettingsHelper.getNotificationStatus(context));

        // The ticket is read before the login check but used only when logged in. Each user field
        // is added only if it is also non-empty, so a logged-out device registers with the device
        // fields alone.
        String dxyUser = SsoHelper.getTicket(context);
        if (SsoHelper.isLoggedIn(context)) {
            if (!TextUtils.isEmpty(dxyUser)) {
                params.put("dxyUsername", dxyUser);
            }
            String askUserId = AppPreferences.getUserId(context);
            if (!TextUtils.isEmpty(askUserId)) {
                params.put("askUserId", askUserId);
            }
        }

        // The subscriber ignores every callback, so success and failure are both discarded, and
        // the caller gets neither a result nor a Subscription to cancel.
        host.subscribe2(api.registerPush(params), new Subscriber<CommonItemArray<TinyBean>>() {
            @Override
            public void onNext(CommonItemArray<TinyBean> bean) {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Nested holder class for lazy, one-time creation of the singleton.
     */
    private static final class SingletonHolder {
        /**
         * Passes AppGlobals' tracker to init as the request manager, so it becomes host for every
         * request.
         */
        private static final FeedService instance = new FeedService()
                .init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }
}
