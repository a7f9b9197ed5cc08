package cn.sylatec.aspirin.common.api;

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

import com.google.gson.JsonObject;

import rx.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 就诊系统接口
 */
@SuppressWarnings("DeprecatedIsStillUsed")
@Deprecated
public interface AskApi {

    /**
     * 更新用户信息【头像】
     */
    @Multipart
    @POST("/app/i/user/att/upload")
    Observable<CommonItemArray<PersonHeadImage>> uploadHeadImage(@Part("type") RequestBody stream, @Part MultipartBody.Part file);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("/auth/link/wechat")
    Observable<CommonItemArray<UpdateCommonBean>> linkWechatAccount(@Field("unionid") String unionid,
                                                             @Field("token") String token);

    /**
     * 用户登录微信(app内)
     */
    @GET("/auth/login/wechat_app")
    Observable<CommonItemArray<LoginCommonBean>> loginByWechatApp(@Query("code") String code,
                                                           @Query("login") boolean login);


    /**
     * 获取用户账户详情
     */
    @GET("/app/i/user/ask/account")
    Observable<CommonItemArray<AccountBean>> getAskAccount();

    /**
     * 获取个人账号的就诊统计数据
     */
    @GET("/app/i/user/ask/account/stat")
    Observable<CommonItemArray<UserAccountStatDetail>> getAskAccountStat();

    /**
     * 使用 simuid 获取账户信息
     *
     * @param simuid 用户 simuid
     */
    @GET("/app/i/ask/account")
    Observable<CommonItemArray<DoctorListBean>> getDoctorAccountBySimuid(@QueryMap Map<String, String> params, @Query("simuid") long simuid);

    /**
     * 使用 id 获取账户信息
     *
     * @param id account_id
     */
    @GET("/app/i/ask/account")
    Observable<CommonItemArray<DoctorListBean>> getDoctorAccountById(@QueryMap Map<String, String> params, @Query("id") int id);

    /**
     * 创建订单支付参数
     */
    @FormUrlEncoded
    @POST("/app/i/user/ask/order")
    Observable<CommonItemArray<WxPayParamsBean>> createOrderPayParams(@Field("obj_id") int objId,
                                                               @Field("obj_type") String objType,
                                                               @Field("trade_type") String type);

    /**
     * 创建就诊订单
     *
     * @param vipCardUserId 就诊卡用户 id, 可为空
     * @param cardCode      就诊卡券码, 可为空
     * @param objType       订单对象类型
     */
    @FormUrlEncoded
    @POST("/app/i/ask/order/create")
    Observable<CommonItemArray<OrderBean>> createOrder(@Field("obj_id") long objId,
                                                @Field("obj_type") int objType,
                                                @Field("card_code") String cardCode,
                                                @Field("vip_card_user_id") Integer vipCardUserId);

    /**
     * 关闭 未支付订单
     *
     * @param unifiedOrderId 订单号
     */
    @FormUrlEncoded
    @POST("/app/i/ask/order/close")
    Observable<CommonItemArray<TinyBean>> closeOrder(@Field("unified_order_id") long unifiedOrderId);

    /**
     * 查询 指定 订单
     *
     * @param orderId id
     */
    @GET("/app/i/ask/order")
    Observable<CommonItemArray<OrderBean>> getOrder(@Query("id") long orderId);

    /**
     * 支付宝 支付订单
     *
     * @param channelId 支付通道id
     */
    @FormUrlEncoded
    @POST("/app/i/ask/pay/alipay")
    Observable<CommonItemArray<OrderPayBean>> payOrderByAlipay(@Field("order_id") long orderId,
                                                        @Field("channel_id") int channelId);

    /**
     * 微信 支付订单
     *
     * @param tradeType 交易类型
     */
    @FormUrlEncoded
    @POST("/app/i/ask/pay/wechat")
    Observable<CommonItemArray<OrderPayBean>> payOrderByWechat(@Field("order_id") long orderId, @Field("trade_type") String tradeType);

    /**
     * 记录 页面访问统计事件
     *
     * @param targetUserId 目标用户 id
     * @param pageId       页面唯一id
     */
    @FormUrlEncoded
    @POST("/app/i/ask/stat/view")
    Observable<CommonItemArray<TinyBean>> recordViewStat(@Field("target_user_id") int targetUserId,
                                                  @Field("page_id") int pageId);

    /**
     * 获取可用的券码列表
     *
     * @param questionType   问题类型
     * @param objectType     目标对象类型
     * @param targetCourseId 商品 id
     * @param price          价格
     */
    @GET("/app/i/user/ask/biz/card/canConsumeList")
    Observable<CommonItemArray<CouponListBizBean>> listConsumableCoupons(@Query("question_type") int questionType,
                                                                  @Query("target_user_id") int targetUserId,
                                                                  @Query("target_object_type") int objectType,
                                                                  @Query("target_course_id") Integer targetCourseId,
                                                                  @Query("price") int price);

    /**
     * 获取可用的券码列表，附带额外查询参数
     *
     * @param questionType   问题类型
     * @param objectType     目标对象类型
     * @param targetCourseId 商品 id
     * @param price          价格
     */
    @GET("/app/i/user/ask/biz/card/canConsumeList")
    Observable<CommonItemArray<CouponListBizBean>> listConsumableCouponsWithQuery(@Query("question_type") int questionType,
                                                                           @Query("target_user_id") int targetUserId,
                                                                           @Query("target_object_type") int objectType,
                                                                           @Query("target_course_id") Integer targetCourseId,
                                                                           @Query("price") int price,
                                                                           @QueryMap Map<String, String> map);

    /**
     * 获取可用的券码列表
     *
     * @param targetUserId   目标用户 id
     * @param objectType     目标对象类型
     * @param targetCourseId 课程套餐 id
     * @param price          价格
     */
    @GET("/app/i/user/ask/biz/card/canConsumeList")
    Observable<CommonItemArray<CouponListBizBean>> listConsumableCouponsForTarget(@Query("target_user_id") int targetUserId,
                                                                           @Query("target_object_type") int objectType,
                                                                           @Query("target_course_id") Integer targetCourseId,
                                                                           @Query("price") int price);

    /**
     * 获取上传 access token
     */
    @GET("/app/i/user/ask/att/upload/access")
    Observable<CommonItemArray<AccessTokenBean>> getUploadAccessToken();

    /**
     * 问答反馈提交接口
     */
    @FormUrlEncoded
    @POST("/app/i/user/ask/repair/app/save")
    Observable<CommonItemArray<AskFeedbackResult>> saveAskFeedback(@FieldMap Map<String, String> params);

    /**
     * 根据文件 id 获取地址
     */
    @GET("/app/i/user/ask/att")
    Observable<CommonItemArray<CdnUrlBean>> getCdnUrl(@Query("ask_file_id") String askFileId,
                                               @Query("center_file_id") String centerFileId);

    /**
     * 向指定地址发起表单 POST 请求
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postWithUrl(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 向指定地址发起 GET 请求
     */
    @GET
    Observable<JsonObject> getUrlWithQuery(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 问答反馈详情接口
     */
    @GET("/app/i/user/ask/repair/app/detail")
    Observable<CommonItemArray<AskFeedbackDetail>> getAskFeedbackDetail(@QueryMap Map<String, String> params);

    /**
     * 删除指定收藏
     */
    @DELETE("/app/i/user/fav")
    Observable<CommonItemArray<FavoritesDeletedModel>> removeFavorite(@Query("obj_id") int objId,
                                                               @Query("type") int type);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("/app/i/user/fav")
    Observable<CommonItemArray<FavoritesAddModel>> addFavorite(@Field("obj_id") int objId,
                                                        @Field("type") int type);

    /**
     * 检查是否已被收藏
     */
    @GET("/app/i/user/fav")
    Observable<CommonItemArray<FavoritesExistModel>> checkFavoriteExist(@Query("obj_id") int objId,
                                                                 @Query("type") int type);


    /**
     * 课程评价回复接口
     */
    @FormUrlEncoded
    @POST("/app/i/user/ask/course/comment/v2/reply")
    Observable<CommonItemArray<EvaluateReturnBean>> replyCourseComment(@Field("course_id") String id,
                                                                @Field("rank") int rank,
                                                                @Field("comment") String text);

    /**
     * 获取问诊配置
     */
    @GET("/app/i/ask/config")
    Observable<CommonItemArray<ConfigBean>> getAskConfig();

    /**
     * 获取强制登录开关列表
     */
    @GET("app/i/feed/forceloginswitch/list")
    Observable<CommonItemArray<JsonObject>> getForceLoginSwitchList(@QueryMap Map<String, String> params);
}
