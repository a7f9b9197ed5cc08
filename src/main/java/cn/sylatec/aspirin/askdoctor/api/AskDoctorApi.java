/*
 * Declares the ask-doctor HTTP endpoints as a Retrofit interface. Each method maps to one path,
 * sends query parameters on GETs and form-encoded fields on POSTs, and returns a DsmObservable
 * whose element type is the parsed response body.
 */
package cn.sylatec.aspirin.askdoctor.api;

import cn.sylatec.android.aspirin.dsm.base.http.observable.DsmObservable;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.asknetbean.DoctorCardCreateResultBean;
import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareRecommendBean;
import cn.sylatec.aspirin.bean.questionnetbean.BizQuestionDetailBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AskDoctorApi {

    /**
     * Lists cards that can be consumed for the given doctor's user id.
     */
    @GET("/app/i/ask/vipcard/consume")
    DsmObservable<CommonItemArray<DoctorCardDetailForUserBean>> getConsumeDoctorCards(
            @Query("doctor_user_id") int doctorUserId);

    @FormUrlEncoded
    @POST("/app/i/ask/order/create")
    DsmObservable<OrderBean> createOrder(
            @Field("obj_id") int objectId, @Field("obj_type") int objectType);

    @GET("/app/i/ask/order")
    DsmObservable<OrderBean> getOrder(@Query("id") long id);

    @GET("/app/i/ask/vipcard")
    DsmObservable<DoctorCardDetailBean> getDoctorCards(
            @Query("doctor_user_ids") int doctorUserId,
            @Query("status") int status,
            @Query("need_detail") boolean needDetail
    );

    @GET("/app/i/ask/av/portal")
    DsmObservable<VoiceQuestionInfoBean> getVoiceQuestionInfo();

    /**
     * vipCardUserId is a boxed Integer, so a caller may pass null, and Retrofit then leaves that
     * field out of the body.
     */
    @FormUrlEncoded
    @POST("/app/i/ask/vipcard")
    DsmObservable<DoctorCardCreateResultBean> createDoctorCard(
            @Field("vip_card_base_id") int vipCardBaseId,
            @Field("vip_card_user_id") Integer vipCardUserId);

    /**
     * The order is identified by the unified_order_id field, a long like getOrder's id.
     */
    @FormUrlEncoded
    @POST("/app/i/ask/order/close")
    DsmObservable<TinyBean> closeOrder(@Field("unified_order_id") long orderId);


    /**
     * The id is sent as a String, unlike the numeric ids of the other endpoints.
     */
    @GET("/app/i/ask/biz/question")
    DsmObservable<BizQuestionDetailBean> getBizQuestionDetail(@Query("id") String id);

    //获取订阅的服务列表
    @GET("/app/i/ask/vipcard/my")
    DsmObservable<CommonItemArray<DoctorCardDetailForUserBean>> getMyDoctorCards(
            @Query("status") String status,
            @Query("page_index") int pageIndex,
            @Query("items_per_page") int pageSize);

    // 获取相关服务推荐
    @GET("/app/i/ask/volunteer_care/recommend")
    DsmObservable<CommonItemArray<VolunteerCareRecommendBean>> getVolunteerCareRecommend(@Query("question_id") int questionId);

}
