/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods are turned into
 * requests by a Retrofit instance. Each method maps its arguments onto one request. @QueryMap and
 * @Query values go into the URL query string, @Field and @FieldMap values into a form-encoded
 * body, and @Part and @PartMap into a multipart body. Most methods take a map of common parameters
 * first, then the endpoint's own values. Methods returning Call send nothing until execute or
 * enqueue is called, while rx Observable ones send on subscription; the reply JSON is converted
 * into the declared type.
 */
package cn.sylatec.android.aspirin.model.retrofit;

import cn.sylatec.android.aspirin.bean.v6.AudioArticleBean;
import cn.sylatec.android.aspirin.bean.v6.AudioSpecialBean;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.bean.v6.BizQuestionAndOrderBean;
import cn.sylatec.android.aspirin.bean.v6.BizQuestionOrderDetail;
import cn.sylatec.android.aspirin.bean.v6.BizUserCardCodeDetailBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.CouponDetail;
import cn.sylatec.android.aspirin.bean.v6.CouponGetStatusBean;
import cn.sylatec.android.aspirin.bean.v6.CouponListBizBean;
import cn.sylatec.android.aspirin.bean.v6.CreateCommonBean;
import cn.sylatec.android.aspirin.bean.v6.DeleteCommonBean;
import cn.sylatec.android.aspirin.bean.v6.DiseaseTagBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorFollowBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberListBean;
import cn.sylatec.android.aspirin.bean.v6.FeedQuestionStatusBean;
import cn.sylatec.android.aspirin.bean.v6.ImageUrlBean;
import cn.sylatec.android.aspirin.bean.v6.LoginCommonBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.bean.v6.QuestionDialogBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDraftBean1;
import cn.sylatec.android.aspirin.bean.v6.QuestionIntentionBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionOrderSimulateBean;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.bean.v6.SectionGroupMember;
import cn.sylatec.android.aspirin.bean.v6.SectionQueryFilterBean;
import cn.sylatec.android.aspirin.bean.v6.TinyBean;
import cn.sylatec.android.aspirin.bean.v6.UpdateCommonBean;
import cn.sylatec.android.aspirin.bean.v6.UserAccountStatDetail;
import cn.sylatec.android.aspirin.bean.v6.UserAskQuestionListBean;
import cn.sylatec.android.aspirin.bean.v6.UserCardCodeDetailBean;
import cn.sylatec.android.aspirin.bean.v6.UserCardCodeGetBean;
import cn.sylatec.android.aspirin.bean.v6.UserCreateQuestionBean;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorBean;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.UserPurchaseListBean;
import cn.sylatec.android.aspirin.bean.v6.UserQuestionDetailList;
import cn.sylatec.android.aspirin.bean.v6.UserQuestionOrderBean;
import cn.sylatec.android.aspirin.bean.v6.UserViewedQuestionListBean;
import cn.sylatec.android.aspirin.bean.v6.VolunteerCareListBean;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Posts to a path chosen at runtime. baseParams are appended to the URL query while
     * additionalFields become the form body, so the same key can appear in both places. The reply
     * comes back as an untyped JsonObject for the caller to read.
     */
    @FormUrlEncoded @POST Call<JsonObject> postServerData(@Url String url,
            @QueryMap Map<String, String> baseParams,
            @FieldMap Map<String, String> additionalFields);

    /**
     * GET counterpart of postServerData: every entry of baseParams goes into the query string of
     * the runtime URL, and the reply stays a raw JsonObject.
     */
    @GET Call<JsonObject> getServerData(@Url String url, @QueryMap Map<String, String> baseParams);

    /**
     * Multipart upload to a runtime URL. Each entry of params becomes a part named by its map key,
     * and file is added as a ready-made MultipartBody.Part that carries its own headers. The
     * result is an Observable, so nothing is sent until something subscribes.
     */
    @Multipart @POST Observable<JsonObject> uploadFileWithDynamicUrlObservable(@Url String previousUrl,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file);

    /**
     * Looks up an attachment by id under /user/i/att and maps the reply to ImageUrlBean; id is
     * sent as a query value next to the common parameters.
     */
    @GET("/user/i/att")
    Call<ImageUrlBean> getImageUrl(@QueryMap Map<String, String> basicParams,
            @Query("id") String id);

    /**
     * The WeChat app login sends nothing but the common parameter map in the query string; the
     * reply is parsed as LoginCommonBean.
     */
    @GET("/auth/login/wechat_app")
    Call<LoginCommonBean> loginApp(@QueryMap Map<String, String> basicParams);

    /**
     * Sends unionid and user_id as form fields while the common map stays in the query string; the
     * reply is an UpdateCommonBean.
     */
    @FormUrlEncoded @POST("/auth/link/wechat_app")
    Call<UpdateCommonBean> linkWechatApp(@QueryMap Map<String, String> basicParams,
            @Field("unionid") String unionid,
            @Field("user_id") String user_id);

    //========================我是用户=====================
    @FormUrlEncoded @POST("/app/i/user/ask/question/draft")
    Call<QuestionCommonBean> saveQuestionDraft(@QueryMap Map<String, String> basicParams,
            @Field("doctor_user_id") String doctor_user_id,
            @Field("content") String content,
            @Field("question_id") int question_id,
            @Field("file_id") String file_id);

    // 我是用户: 删除问题
    @FormUrlEncoded
    @POST("/app/i/user/ask/question/delete")
    Call<CommonItemArray<TinyBean>> deleteQuestion(@FieldMap Map<String, String> basicParams,
            @Field("id") String question_id);

    /**
     * This path serves three verbs. This GET reads the draft for one doctor, saveQuestionDraft
     * POSTs to it, and deleteQuestionDraft DELETEs by numeric draft id. doctor_user_id is a String
     * here but an int in getUnFinishedQuestion; both become the same text in the URL, e.g. "42"
     * and 42 both give doctor_user_id=42.
     */
    @GET("/app/i/user/ask/question/draft")
    Call<QuestionDraftBean1> getQuestionDraft(@QueryMap Map<String, String> basicParams,
            @Query("doctor_user_id") String doctor_user_id);

    /**
     * Reads the message thread of one question; createDialogQuestion POSTs to the same path to add
     * content and a file_id to that thread.
     */
    @GET("/app/i/user/ask/question/dialog")
    Call<QuestionDialogBean> getDialogQuestion(@QueryMap Map<String, String> basicParams,
            @Query("question_id") String question_id);

    /**
     * The form body carries question_id, content and file_id, while the common map goes into the
     * query string. The reply is parsed as UserCreateQuestionBean.
     */
    @FormUrlEncoded @POST("/app/i/user/ask/question/dialog")
    Call<UserCreateQuestionBean> createDialogQuestion(@QueryMap Map<String, String> basicParams,
            @Field("question_id") String question_id,
            @Field("content") String content,
            @Field("file_id") String file_id);

    /**
     * Paged list of the user's asked questions. page_index and items_per_page are sent unchanged,
     * e.g. page 2 with size 20 adds page_index=2&items_per_page=20 to the query. The other list
     * endpoints here that take these two arguments add them the same way.
     */
    @GET("/app/i/user/ask/question/list")
    Call<UserAskQuestionListBean> getAskedQuestionList(@QueryMap Map<String, String> basicParams,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    /**
     * Fetches unfinished questions for one doctor, with the id sent as an int query value.
     */
    @GET("/app/i/user/ask/question/unfinished")
    Call<UserQuestionDetailList> getUnFinishedQuestion(@QueryMap Map<String, String> basicParams,
            @Query("doctor_user_id") int doctor_user_id);

    // 对医生评分
    @FormUrlEncoded @POST("/app/i/user/ask/question/score")
    Call<QuestionCommonBean> evaluateDoctorScore(@QueryMap Map<String, String> basicParams,
            @Field("id") String question_id,
            @Field("star") int star);

    // 取消紧急提问
    @FormUrlEncoded @POST("/app/i/user/ask/question/cancel")
    Call<QuestionCommonBean> cancelUrgentQuestion(@QueryMap Map<String, String> basicParams,
            @Field("question_id") int question_id);

    // 创建家庭档案
    @FormUrlEncoded @POST("/app/i/user/ask/healthrecord")
    Call<FamilyMemberBean> createFamilyMember(@QueryMap Map<String, String> basicParams,
            @Field("name") String name,
            @Field("sex") int sex,
            @Field("birthday") String birthday,
            @Field("height") float height,
            @Field("weight") float weight,
            @Field("disease_info") String disease_info);

    // 更新
    @PATCH("/app/i/user/ask/healthrecord")
    Call<FamilyMemberBean> updateFamilyMember(@QueryMap Map<String, String> basicParams,
            @Query("id") int id,
            @Query("name") String name,
            @Query("sex") int sex,
            @Query("birthday") String birthday,
            @Query("height") float height,
            @Query("weight") float weight,
            @Query("disease_info") String disease_info);

    /**
     * Links a health-record entry (id) to a question (question_id) through form fields. The reply
     * reuses FamilyMemberBean, like create, update and delete on the healthrecord path. Unlike
     * createFamilyMember, updateFamilyMember above is a PATCH that sends every field, floats
     * included, in the query string, e.g. height 170.5 becomes height=170.5.
     */
    @FormUrlEncoded @POST("/app/i/user/ask/healthrecord/link")
    Call<FamilyMemberBean> bindingFamilyMemberAndQuestion(@QueryMap Map<String, String> basicParams,
            @Field("id") int id,
            @Field("question_id") int question_id);

    // 删除
    @DELETE("/app/i/user/ask/healthrecord")
    Call<FamilyMemberBean> deleteFamilyMember(@QueryMap Map<String, String> basicParams,
            @Query("id") int id);

    // 获取家庭成员列表
    @GET("/app/i/user/ask/healthrecord/list")
    Call<FamilyMemberListBean> getFamilyMemberList(@QueryMap Map<String, String> basicParams,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    // ===========================医生===========================
    @GET("/app/i/user/ask/relation")
    Call<UserFollowDoctorBean> checkIsFollow(@QueryMap Map<String, String> basicParams,
            @Query("target_user_id") int target_user_id);

    // 我关注的医生列表
    @GET("/app/i/user/ask/relation/list/following")
    Call<UserFollowDoctorListBean> getFollowedDoctorList(@QueryMap Map<String, String> basicParams,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    // 关注医生
    @FormUrlEncoded @POST("/app/i/user/ask/relation/follow")
    Call<DoctorFollowBean> followDoctor(@QueryMap Map<String, String> basicParams,
            @Field("followed") boolean followed,
            @Field("target_user_id") int target_user_id);

    // 记录问题分享
    @FormUrlEncoded @POST("/app/i/user/ask/question/share")
    Call<UpdateCommonBean> createShareLog(@QueryMap Map<String, String> basicParams,
            @Field("question_id") String question_id);

    //======================搜索======================

    // 问题detail, 通过id搜索
    @GET("/app/i/ask/question")
    Call<QuestionDetailList> getQuestionDetail(@QueryMap Map<String, String> basicParams,
            @Query("id") String id);

    /**
     * getDoctorListById and getDoctorListBySimuid call the same /app/i/ask/account path and differ
     * only in the query key, id or simuid; both return a DoctorListBean.
     */
    @GET("/app/i/ask/account")
    Call<DoctorListBean> getDoctorListById(@QueryMap Map<String, String> basicParams,
            @Query("id") String id);

    // 通过simuid获取医生
    @GET("/app/i/ask/account")
    Call<DoctorListBean> getDoctorListBySimuid(@QueryMap Map<String, String> basicParams,
            @Query("simuid") String simuid);

    /**
     * Reads a feed question's state by id and maps the reply to FeedQuestionStatusBean.
     */
    @GET("/app/i/ask/feed/question")
    Call<FeedQuestionStatusBean> getFeedQuestionStatus(@QueryMap Map<String, String> basicParams,
            @Query("id") String id);

    /**
     * Returns the feed list chosen by key as a raw JsonObject, so the caller must read the fields
     * itself.
     */
    @GET("/app/i/ask/feed/list")
    Call<JsonObject> getFeedList(@QueryMap Map<String, String> basicParams,
            @Query("key") String key);

    // 搜索医生
    @GET("/app/i/ask/doctor/search")
    Call<SearchDoctorListBean> getDoctorListByQuery(@QueryMap Map<String, String> basicParams,
            @Query("q") String query,
            @Query("price_sort") boolean price_sort,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    // 科室组
    @GET("/app/i/ask/sectiongroup")
    Call<SectionGroup> getSectionGroup(@QueryMap Map<String, String> basicParams, @Query("id") String id);

    // 科室组列表
    @GET("/app/i/ask/sectiongroup/list")
    Call<SectionGroup> getSectionList(@QueryMap Map<String, String> basicParams,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    // 科室组成员列表
    @GET("/app/i/ask/sectiongroup/member")
    Call<SectionGroupMember> getSectionGroupMember(@QueryMap Map<String, String> basicParams,
            @Query("section_group_id") String section_group_id,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    // 科室组成员筛选条件
    @GET("/app/i/ask/sectiongroup/member/modules")
    Observable<CommonItemArray<SectionQueryFilterBean>> getSectionQueryFilter(@QueryMap Map<String, String> basicParams);

    // 病种标签列表
    @GET("/app/i/ask/diseasetag/list")
    Observable<CommonItemArray<DiseaseTagBean>> getDiseaseTagList(@QueryMap Map<String, String> basicParams);

    // 病种标签成员列表
    @GET("/app/i/ask/diseasetag/member")
    Observable<SectionGroupMember> getDiseaseTagMemberList(@QueryMap Map<String, String> basicParams,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);


    //===============================已答=========================
    // 医生已回答的公开问题
    @GET("/app/i/ask/question/list/answered/public")
    Call<QuestionDetailList> getAnsweredPublic(@QueryMap Map<String, String> basicParams,
            @Query("doctor_user_id") int doctor_user_id,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    //================================我的服务=======================
    // 账户统计
    @GET("/app/i/user/ask/account/stat")
    Call<UserAccountStatDetail> getUserAccountStat(@QueryMap Map<String, String> basicParams);

    //========================我的服务 图文问诊===================
    // 创建问诊订单
    @FormUrlEncoded
    @POST("/app/i/user/ask/order")
    Observable<UserQuestionOrderBean> createQuestionOrderObservable(
            @QueryMap Map<String, String> baseParams,
            @FieldMap Map<String, String> basicParams);

    // 查询订单
    @GET("/app/i/user/ask/order")
    Observable<UserQuestionOrderBean> getQuestionOrderObservable(@QueryMap Map<String, String> basicParams,
            @Query("out_trade_no") String out_trade_no);

    // 模拟支付回调
    @FormUrlEncoded
    @POST("/app/i/user/ask/order/simulate/process")
    Call<QuestionOrderSimulateBean> simulateProcessQuestionOrder(@QueryMap Map<String, String> baseParams,
            @Field("out_trade_no") String out_trade_no);

    // 关闭订单
    @FormUrlEncoded
    @POST("/app/i/user/ask/order/close")
    Observable<UpdateCommonBean> closeQuestionOrder(@QueryMap Map<String, String> baseParams,
            @Field("unified_order_id") int unified_order_id);

    // 关闭订单
    @FormUrlEncoded
    @POST("/app/i/user/ask/order/close")
    Observable<UpdateCommonBean> closeOrderById(@QueryMap Map<String, String> baseParams,
            @Field("id") int id);

    // ===========================资讯类=============================
    // 首页资讯信息流列表
    @GET("/app/i/ask/article/index/list")
    Observable<CommonItemArray<BizIndexBean.AskIndexArticleListBean>> getBizArticleListObservable(
            @QueryMap Map<String, String> basicParams,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    /**
     * The home feed request carries only the common map, with no paging arguments, unlike
     * getBizArticleListObservable above. The reply is an array wrapper whose items are
     * BizIndexBean.
     */
    @GET("/app/i/ask/biz/feed")
    Observable<CommonItemArray<BizIndexBean>> getBizIndexObservable(@QueryMap Map<String, String> basicParams);


    // ===========================专栏类=============================
    // 专栏列表
    @GET("/app/i/columns/special/list")
    Observable<CommonItemArray<AudioSpecialBean>> getAudioSpecial(@QueryMap Map<String, String> basicParams);

    // 获取专栏文章列表
    @GET("/app/i/columns/article/list")
    Observable<CommonItemArray<AudioArticleBean>> getAudioArticleList(@QueryMap Map<String, String> basicParams);

    // 志愿关怀列表
    @GET("/app/i/ask/volunteer_care/list")
    Observable<VolunteerCareListBean> getVolunteerCareList(@QueryMap Map<String, String> basicParams,
            @Query("activity_id") int activity_id,
            @Query("doctor_user_id") int doctor_user_id,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    // 专栏文章列表
    @GET("app/i/columns/article/list")
    Call<JsonObject> getArticleList(@QueryMap Map<String, String> basicParams,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    //========================购买=========================
    @FormUrlEncoded
    @POST("/app/i/user/ask/card/purchase")
    Observable<CommonItemArray<CreateCommonBean>> createCardPurchase(@FieldMap Map<String, String> baseParams,
            @Field("obj_id") int objId,
            @Field("obj_type") int objType);
    //========================卡券=========================

    // 卡券详情
    @GET("/app/i/user/ask/card")
    Call<CouponDetail> getCouponDetail(@QueryMap Map<String, String> basicParams,
            @Query("card_id") String card_id);

    // 卡券领取状态
    @GET("/app/i/user/ask/card/check")
    Call<CouponGetStatusBean> getCouponGetStatus(@QueryMap Map<String, String> basicParams,
            @Query("card_id") String card_id);

    /**
     * POSTs card_id as a form field, with the common map in the query string, and parses the reply
     * as UserCardCodeGetBean. getCouponGetStatus reads the card/check path for the same card_id.
     */
    @FormUrlEncoded
    @POST("/app/i/user/ask/card/code/get")
    Call<UserCardCodeGetBean> getCardCodeByCardId(@QueryMap Map<String, String> basicParams,
            @Field("card_id") String card_id);

    //====================可用卡券列表=========================

    @GET("/app/i/user/ask/biz/card/canConsumeList")
    Observable<CommonItemArray<BizUserCardCodeDetailBean>> getBizCanConsumeList(@QueryMap Map<String, String> basicParams,
            @Query("target_user_id") int target_user_id,
            @Query("price") int price);

    //====================卡券Code Detail========================
    @GET("/app/i/user/ask/card/code/single")
    Call<UserCardCodeDetailBean> getCardCodeDetail(@QueryMap Map<String, String> basicParams,
            @Query("encrypt_code") String encrypt_code);

    //====================卡券列表========================
    @GET("/app/i/user/ask/biz/card/list")
    Call<CouponListBizBean> getBizCardList(@QueryMap Map<String, String> basicParams,
            @Query("card_id") String card_id,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    //====================同时创建问题与订单========================
    @FormUrlEncoded
    @POST("/app/i/user/ask/biz/question")
    Observable<CommonItemArray<BizQuestionAndOrderBean>> createBizQuestionAndOrder(
            @QueryMap Map<String, String> basicParams,
            @Field("doctor_user_id") String doctor_user_id,
            @Field("content") String content,
            @Field("price") int price,
            @Field("file_id") String file_id,
            @Field("card_code") String card_code,
            @Field("intention") int intention,
            @Field("trade_type") String trade_type,
            @Field("obj_type") int objType);

    //====================BIZ 订单详情========================
    @GET("/app/i/user/ask/biz/order")
    Observable<CommonItemArray<BizQuestionOrderDetail>> getBizQuestionOrderObservable(@QueryMap Map<String, String> basicParams,
            @Query("id") int id,
            @Query("need_pay_params") boolean need_pay_params);

    //====================问题意向类型列表========================
    @GET("/app/i/ask/question/list/question/intention")
    Observable<CommonItemArray<QuestionIntentionBean>> getQuestionIntentionList(@QueryMap Map<String, String> basicParams);

    /**
     * Lists card purchases using only the common map. Unlike most list endpoints here, it takes no
     * page_index or items_per_page.
     */
    @GET("/app/i/user/ask/card/purchase/list")
    Observable<UserPurchaseListBean> getPurchaseList(@QueryMap Map<String, String> basicParams);

    //====================删除全部已读问题========================
    @FormUrlEncoded
    @POST("/app/i/user/ask/viewquestion/delete/all")
    Call<CommonItemArray<TinyBean>> deleteAllViewedQuestion(@FieldMap Map<String, String> basicParams);

    //====================删除单个已读问题========================
    @FormUrlEncoded
    @POST("/app/i/user/ask/viewquestion/delete")
    Call<CommonItemArray<TinyBean>> deleteViewedQuestion(@FieldMap Map<String, String> basicParams,
            @Field("question_id") String question_id);

    //====================已查看问题列表========================
    @GET("/app/i/user/ask/viewquestion/list")
    Call<UserViewedQuestionListBean> getViewedQuestionList(@QueryMap Map<String, String> basicParams,
            @Query("status") int status,
            @Query("page_index") int page_index,
            @Query("items_per_page") int items_per_page);

    //====================删除一个问诊草稿接口========================
    @DELETE("/app/i/user/ask/question/draft")
    Call<DeleteCommonBean> deleteQuestionDraft(@QueryMap Map<String, String> basicParams,
            @Query("id") int question_draft_id);

    //===========================免费订单===============================
    @FormUrlEncoded
    @POST("/app/i/ask/order/callback/freeorder")
    Observable<UpdateCommonBean> processFreeOrder(@FieldMap Map<String, String> basicParams,
            @Field("unified_order_id") int unified_order_id);
}
