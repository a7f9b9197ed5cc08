/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each returning an RxJava 1 Observable
 * of a CommonItemArray wrapping the response bean. GET and PATCH methods put their arguments in
 * the URL query, while @FormUrlEncoded POST methods send theirs as a form body. Paths with a
 * leading slash resolve from the host root and those without resolve against the base URL's path,
 * so getPersonInfo and getAccountInfo can hit different URLs. patchAvatarAndNickName and
 * patchAccountInfo share one path; Retrofit leaves a @Query parameter out when its value is null,
 * so a null avatarId or nick_name is not sent.
 */
package cn.sylatec.android.aspirin.api.ask;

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

import rx.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@Deprecated
public interface AskApi {

	/** 获取首页专栏条目 */
	@GET("/app/i/ask/indexcolumn/item/list")
	Observable<CommonItemArray<FeedListBean>> getIndexColumnItems(@Query("tag_id") int columnId, @Query("index")  int index, @Query("size") int size);

	/** 获取首页专栏 */
	@GET("/app/i/ask/indexcolumn")
	Observable<CommonItemArray<IndexColumnBean>> getIndexColumn(@Query("id") int id);

	/** 修改头像和昵称 **/
	@PATCH("app/i/user/account/info/patch")
    Observable<CommonItemArray<TinyBean>> patchAvatarAndNickName(@Query("avatar_id") Integer avatarId, @Query("nick_name") String nickName);

    /** 获取个人相关信息 **/
    @GET("app/i/user/account/info/single")
    Observable<CommonItemArray<PersonInfoBean>> getPersonInfo();

    /** 获取个人相关信息（绝对路径） **/
    @GET("/app/i/user/account/info/single")
    Observable<CommonItemArray<PersonInfoBean>> getAccountInfo();

	/** 发送手机验证码 */
	@FormUrlEncoded
	@POST("/app/i/user/ask/identify/phone/code")
	Observable<CommonItemArray<PhoneCodeBean>> sendPhoneCode(@Field("phone") String phone, @Field("is_mo") boolean isMo);

	/** 消息列表 */
	@GET("app/i/user/msg/list")
	Observable<CommonItemArray<MessageBean>> getMessages(
			@Query("page_index") int pageIndex,
			@Query("items_per_page") int itemsPerPage,
			@Query("need_activity_msg") boolean needActivityMsg,
            @Query("version") String versionName
	);

	/** 修改消息状态 */
	@PATCH("app/i/user/msg/changestatus")
	Observable<CommonItemArray<TinyBean>> updateMessageStatus(@Query("id") int id, @Query("status") Integer status);

	/** 通过验证码绑定手机 */
	@FormUrlEncoded
	@POST("/app/i/user/ask/identify/phone/checkcode/bind")
	Observable<CommonItemArray<PhoneCheckBean>> bindPhoneByCode(@Field("phone") String phone, @Field("code") String code, @Field("token") String token);

	/** 校验上行消息绑定手机 */
	@FormUrlEncoded
	@POST("/app/i/user/ask/identify/phone/checkmsg/bind")
	Observable<CommonItemArray<PhoneCheckBean>> bindPhoneByMessage(@Field("phone") String phone, @Field("token") String token);

	/** 获取活动消息 */
    @GET("app/i/user/msg/activity/list")
    Observable<CommonItemArray<MessageBean>> getActivityMessages(
            @Query("page_index") int pageIndex,
            @Query("items_per_page") int itemsPerPage
    );

    /** 获取发现信息流 */
	@GET("/app/i/ask/discover/feed/list")
	Observable<CommonItemArray<FeedListBean>> getDiscoverFeed(@Query("tag_id") int columnId, @Query("index") int index, @Query("size") int size);

	/** 修改授权状态 */
	@FormUrlEncoded
	@POST("app/i/user/ask/account/configure/change")
	Observable<CommonItemArray<TinyBean>> updatePrivacyAgreement(@Field("agree_privacy_protocol") boolean agreePrivacyProtocol);

	/** 查询手机号 */
	@GET("/app/i/user/ask/identify/phone/check")
	Observable<CommonItemArray<PhoneCheckBean>> checkPhone(@Query("phone") String phone);

	/** 修改用户信息，传递任意字段用于更新 */
	@PATCH("app/i/user/account/info/patch")
	Observable<CommonItemArray<TinyBean>> patchAccountInfo(@QueryMap Map<String, String> params);

    /** 获取首页业务信息流 */
    @GET("/app/i/ask/biz/feed")
    Observable<CommonItemArray<BizIndexBean>> getBizFeed(@Query("page_index") int pageIndex);

    /** 解绑手机号 */
	@FormUrlEncoded
	@POST("/app/i/user/ask/identify/phone/unbind")
	Observable<CommonItemArray<PhoneCheckBean>> unbindPhone(@Field("phone") String phone, @Field("token") String token);

	/** 注册消息推送 **/
	@FormUrlEncoded
	@POST("/app/i/push/register")
	Observable<CommonItemArray<TinyBean>> registerPush(@FieldMap Map<String, String> params);

	/** 获取首页弹框 */
	@GET("/app/i/ask/biz/feed/popup")
	Observable<CommonItemArray<BannerBean>> getFeedPopup();

    /** 注册设备 */
    @POST("auth/device/register")
    Observable<CommonItemArray<RegisterId>> registerDevice();

	/**
	 * 获取特殊专题页.
	 *
	 * @param id 特殊专题id
	 */
	@GET("/app/i/ask/special/topic/complex")
	Observable<CommonItemArray<SpecialDetailBean>> getSpecialTopic(@Query("id") int id);

	/**
	 * Takes no parameters and, like the other slash-prefixed paths, ignores any path in the base
	 * URL.
	 */
	@GET("/app/i/ask/account/control")
	Observable<CommonItemArray<FeatureControlInfoBean>> getAccountControl();
}
