/*
 * Declares the ask-doctor HTTP endpoints as a Retrofit interface, so Retrofit builds the
 * implementation from the annotations and each method only describes a request. Every call returns
 * an RxJava 1 Observable whose payload is wrapped in CommonItemArray, and with Retrofit's RxJava
 * adapter the request is sent when that Observable is subscribed, not when the method is called.
 * Methods without @FormUrlEncoded pass their arguments as URL query parameters, while
 * @FormUrlEncoded methods send them as form fields, with any @FieldMap entries added alongside the
 * named fields. Some endpoints share a path and differ only in the fields they send, such as the
 * two PATCH calls on the health-record path and the two calls to the cancel path. Boxed Integer
 * parameters may be null, and Retrofit then leaves that parameter out of the request.
 */
package cn.sylatec.aspirin.askdoctor.api2;

import cn.sylatec.aspirin.bean.asknetbean.CouponExchangeBean;
import cn.sylatec.aspirin.bean.asknetbean.CouponGetStatusBean;
import cn.sylatec.aspirin.bean.asknetbean.CurrentVoiceQuestionBean;
import cn.sylatec.aspirin.bean.asknetbean.DoctorEnterVoiceRoomBean;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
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

import rx.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * APP问医生模块相关接口
 *
 */
public interface AskDoctorApi {

  /**
   * 获取病症标签
   */
  @GET("/app/i/ask/diseasetag/list")
  Observable<CommonItemArray<DiseaseTagNameBean>> getDiseaseTags();

    /**
     * 获取健康档案信息
     */
    @GET("/app/i/user/ask/healthrecord")
    Observable<CommonItemArray<FamilyMemberListBean>> getHealthRecord(@Query("id") int id);

    /**
     * 获取列表
     */
    @GET("/app/i/user/ask/healthrecord/list")
    Observable<CommonItemArray<FamilyMemberListBean>> getHealthRecordList(@Query("page_index") int page_index,
                                                                             @Query("items_per_page") int items_per_page);

    /**
     * 卡券列表
     */
    @GET("/app/i/user/ask/biz/card/list")
    Observable<CommonItemArray<CouponListBizBean>> getCouponList(@Query("status") int status,
                                                                    @Query("page_index") int page_index,
                                                                    @Query("items_per_page") int items_per_page);

    /**
     * 修改 肝肾功能、生育情况
     */
    @FormUrlEncoded
    @PATCH("/app/i/user/ask/healthrecord")
    Observable<CommonItemArray<TinyBean>> updateHealthRecordFunctions(
            @Field("id") int id,
            @Field("liver_function") int liver_function,
            @Field("renal_function") int renal_function,
            @Field("fertility_condition") int fertility
    );

  /**
   * 根据病症获取医生列表
   */
  @GET("/app/i/ask/diseasetag/member")
  Observable<CommonItemArray<DoctorListBean>> getDiseaseTagMembers(
      @Query("disease_tag_id") int diseaseTagId,
      @Query("page_index") int pageIndex,
      @Query("items_per_page") int itemsPerPage,
      @Query("city") String city,
      @Query("location") String location
  );

  /**
   * 用户语音电话状态上报
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/av/live/status/report")
  Observable<CommonItemArray<ReportVoiceStatusResponseBean>> reportVoiceStatus(@Field("question_id") int questionId,
      @Field("status") int status,
      @FieldMap Map<String, String> params
  );

  /**
   * 取消提问，且需要告知原因
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/question/cancel")
  Observable<CommonItemArray<TinyBean>> cancelQuestionWithReason(@Field("question_id") int questionId,
      @Field("cancel_reason") String cancelReason);

  /**
   * 修改健康档案
   *
   * @param name 姓名
   * @param sex 性别
   * @param birthday 出生日期
   * @param weight 体重
   * @param allergy_type 过敏源类型
   * @param liver_function 肝功能
   * @param renal_function 肾功能
   * @param fertility 生育情况
   */
  @FormUrlEncoded
  @PATCH("/app/i/user/ask/healthrecord")
  Observable<CommonItemArray<TinyBean>> updateHealthRecord(@Field("id") int id,
                                                              @Field("name") String name,
                                                              @Field("sex") int sex,
                                                              @Field("birthday") String birthday,
                                                              @Field("weight") float weight,
                                                              @Field("allergy_type") int allergy_type,
                                                              @Field("allergy") String allergy,
                                                              @Field("disease_info") String disease_info,
                                                              @Field("liver_function") int liver_function,
                                                              @Field("renal_function") int renal_function,
                                                              @Field("fertility_condition") int fertility
  );


  /**
   * Fetches the FAQ list, modelled as HealthBagBean items, one page at a time with the same
   * page_index and items_per_page pair used by the other list calls. doctor_user_id is a boxed
   * Integer rather than an int, so a caller can pass null and Retrofit drops that key, leaving
   * only the paging values in the URL. Passing 42, 1 and 20 yields
   * ?doctor_user_id=42&page_index=1&items_per_page=20, with the keys in parameter order. The two
   * paging values are primitives, so they are always sent, even when zero.
   */
  @GET("/app/i/ask/faq/list")
  Observable<CommonItemArray<HealthBagBean>> getHealthBagList(
          @Query("doctor_user_id") Integer doctor_user_id,
          @Query("page_index") int page_index,
          @Query("items_per_page") int items_per_page
  );


  /**
   * 兑换卡券
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/card/exchange")
  Observable<CommonItemArray<CouponExchangeBean>> exchangeCoupon(
          @Field("id") String id
  );

  /**
   * 新增健康档案
   *
   * @param name 姓名
   * @param sex 性别
   * @param birthday 出生日期
   * @param weight 体重
   * @param allergy_type 过敏源类型
   * @param liver_function 肝功能
   * @param renal_function 肾功能
   * @param fertility 生育情况
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/healthrecord")
  Observable<CommonItemArray<TinyBean>> addHealthRecord(@Field("name") String name,
                                                           @Field("sex") int sex,
                                                           @Field("birthday") String birthday,
                                                           @Field("weight") float weight,
                                                           @Field("allergy_type") int allergy_type,
                                                           @Field("allergy") String allergy,
                                                           @Field("disease_info") String disease_info,
                                                           @Field("liver_function") int liver_function,
                                                           @Field("renal_function") int renal_function,
                                                           @Field("fertility_condition") int fertility
  );

  /**
   * 用户回复 医生答复  / 询问&答复 上传图片
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/question/dialog")
  Observable<CommonItemArray<AppendDialogBean>> appendQuestionDialog(
      @Field("question_id") String questionId,
      @Field("content") String content,
      @Field("center_file_id") String centerFileId
  );

  /**
   * 用户获取提问列表（已登录）
   */
  @GET("/app/i/user/ask/question/list")
  Observable<CommonItemArray<UserAskQuestionListBean>> getUserQuestionList(@Query("status") String status,
      @Query("sort_type") String sortType,
      @Query("type") String type,
      @Query("page_index") int pageIndex,
      @Query("items_per_page") int itemsPerPage
  );

  /**
   * 获取视频对话对话历史
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/av/live/message")
  Observable<CommonItemArray<GetVoiceMessageResponseBean>> getVoiceMessages(@FieldMap Map<String, String> params);

  /**
   * 发起一个新的询问
   *
   * @param doctorUserId 医生ID
   * @param healthRecordId 健康档案
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/question")
  Observable<CommonItemArray<TinyBean>> createQuestion(
      @FieldMap Map<String, String> params,
      @Field("doctor_user_id") String doctorUserId,
      @Field("content") String content,
      @Field("price") int price,
      @Field("center_file_id") String centerFileId,
      @Field("trade_type") String tradeType,
      @Field("obj_type") int objType,
      @Field("health_record_id") Integer healthRecordId,
      @Field("view_public") int viewPublic, @Field("send_public_code") int sendPublicCode
  );

  /**
   * 获取报告标注配置
   */
  @GET("/app/i/ask/report/analysis/config")
  Observable<CommonItemArray<ReportAnalysisConfig>> getReportAnalysisConfig();

  /**
   * 删除健康档案
   */
  @DELETE("/app/i/user/ask/healthrecord")
  Observable<CommonItemArray<TinyBean>> deleteHealthRecord(
          @Query("id") int id
  );

  /**
   * 文章 全部/疾病 列表
   */
  @GET("/app/i/ask/sectiongroup/list")
  Observable<CommonItemArray<SectionGroup>> getSectionGroupList(
      @Query("page_index") int pageIndex,
      @Query("items_per_page") int itemsPerPage
  );

  /**
   * 获取关注的医生
   */
  @GET("/app/i/user/ask/relation/list/following")
  Observable<CommonItemArray<DoctorListBean>> getFollowingDoctorList(
      @Query("ad_status") int adStatus,
      @Query("page_index") int pageIndex,
      @Query("items_per_page") int itemsPerPage
  );

  /**
   * 领取状态
   */
  @GET("/app/i/user/ask/card/check")
  Observable<CommonItemArray<CouponGetStatusBean>> checkCouponStatus(
          @Query("card_id") String id
  );

  /**
   * @deprecated 已经过时
   */
  @Deprecated
  @GET("/app/i/ask/av/portal")
  Observable<CommonItemArray<VoiceQuestionInfoBean>> getVoiceQuestionInfo();

  /**
   * 根据地区和是否有号过滤信息
   */
  @GET("/app/i/ask/sectiongroup/member/modules")
  Observable<CommonItemArray<SectionQueryFilterBean>> getSectionQueryFilters(@Query("all_city") int allCity);

  /**
   * Loads the voice section groups with the same paging parameters and the same SectionGroup
   * payload as getSectionGroupList, so the response has the same shape and only the path differs.
   * For example, pageIndex 2 and itemsPerPage 10 produce GET
   * /app/i/ask/sectiongroup/voice/list?page_index=2&items_per_page=10. Both values are primitive
   * ints, so neither key can be omitted.
   */
  @GET("/app/i/ask/sectiongroup/voice/list")
  Observable<CommonItemArray<SectionGroup>> getVoiceSectionGroupList(
      @Query("page_index") int pageIndex, @Query("items_per_page") int itemsPerPage);

  /**
   * Fetches one coupon card by card_id, but the result type is the same
   * CommonItemArray<CouponListBizBean> that getCouponList returns, so callers read the single card
   * out of the wrapper used for list pages. cardId is a String placed in the query, matching the
   * card_id key of checkCouponStatus and the card_id form field of getCardCode, whereas
   * exchangeCoupon posts its value under id. A null cardId makes Retrofit omit card_id from the
   * URL instead of sending an empty value.
   */
  @GET("/app/i/user/ask/biz/card/get")
  Observable<CommonItemArray<CouponListBizBean>> getCouponDetail(@Query("card_id") String cardId);

  /**
   * 轮询获取当前正在呼叫的问题
   */
  @GET("/app/i/user/ask/question/calling/v2")
  Observable<CommonItemArray<CurrentVoiceQuestionBean>> getCurrentVoiceQuestion();

  /**
   * 分组文章广告列表
   */
  @GET("/app/i/ask/sectiongroup/ad")
  Observable<CommonItemArray<BannerBean>> getSectionGroupBanners(@Query("section_group_id") int sectionGroupId);

  /**
   * 问题提醒/关闭状态
   */
  @PATCH("/app/i/user/ask/question/notifystatus")
  Observable<CommonItemArray<UpdateCommonBean>> updateQuestionNotifyStatus(@Query("id") int id, @Query("status") int status);

  /**
   * 根据问题id获取问题详情
   *
   */
  @GET("/app/i/user/ask/question")
  Observable<CommonItemArray<UserQuestionDetailList>> getUserQuestionDetail(@Query("id") String id);

  /**
   * 查询未销账问询
   *
   */
  @GET("/app/i/user/ask/question/publicnum")
  Observable<CommonItemArray<OpenQuestionNumBean>> getOpenQuestionNum();

  /**
   * 获取文章分组
   */
  @GET("/app/i/ask/sectiongroup")
  Observable<CommonItemArray<SectionGroup>> getSectionGroup(@Query("id") int id);

  /**
   * 删除提问
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/question/delete")
  Observable<CommonItemArray<TinyBean>> deleteQuestion(@Field("id") String id);

  /**
   * 取消提问
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/question/cancel")
  Observable<CommonItemArray<TinyBean>> cancelQuestion(@Field("question_id") int questionId);

  /**
   * 获取卡券code
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/card/code/get")
  Observable<CommonItemArray<TinyStringBean>> getCardCode(@Field("card_id") String cardId);

  /**
   * 用户问医生，已建立音视频频通道，告知平台
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/av/live/room/create")
  Observable<CommonItemArray<MediaDoctorVoiceRoomBean>> createVoiceRoom(@Field("question_id") int questionId);

  /**
   * 医生接听语音电话时，上报入房状态
   */
  @FormUrlEncoded
  @POST("/app/i/user/ask/av/live/room/enter")
  Observable<CommonItemArray<DoctorEnterVoiceRoomBean>> enterVoiceRoom(
      @Field("question_id") int questionId
  );

  /**
   * Requests the public-message status for one doctor and returns it as QuestionOpenStatusBean.
   * docUserId is a primitive int, so doctor_user_id is always present, unlike getHealthBagList
   * where the same key is a nullable Integer that can be left out; a value of 0 is sent literally
   * as doctor_user_id=0. createQuestion sends the doctor identifier as a String form field, so a
   * caller holding the id as text must parse it before calling this method.
   */
  @GET("/app/i/ask/doctor/message/public")
  Observable<CommonItemArray<QuestionOpenStatusBean>> getDoctorPublicStatus(@Query("doctor_user_id") int docUserId);
}
