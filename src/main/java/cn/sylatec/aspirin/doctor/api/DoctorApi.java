/*
 * Declares the Retrofit HTTP endpoints for doctor-related calls: purchase lists, account items,
 * doctor comments, follow relations, answered questions, order closing, card purchases and
 * volunteer-care attendance. Each method returns an RxJava Observable that emits a CommonItemArray
 * typed to its bean, and callers subscribe to it and unwrap the items or error fields themselves.
 * GET methods send their arguments as query parameters. The FormUrlEncoded POST methods send
 * theirs as form fields in the request body.
 */
package cn.sylatec.aspirin.doctor.api;

import cn.sylatec.aspirin.bean.asknetbean.UserPurchaseListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.bean.docnetbean.JoinedDoctorRelatedInfoNetBean;
import cn.sylatec.aspirin.bean.docnetbean.UserFollowDoctorBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareListBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DoctorApi {

  /**
   * Takes no parameters, so this request has no query string.
   */
  @GET("/app/i/user/ask/card/purchase/list") Observable<CommonItemArray<UserPurchaseListBean>> getPurchaseList(

  );

  @GET("/app/i/ask/account/items") Observable<CommonItemArray<JoinedDoctorRelatedInfoNetBean>> getAccountItems(
      @Query("id") int userId
  );

  @GET("/app/i/ask/question/comments")
  Observable<CommonItemArray<DoctorCommentBean>> getDoctorComments(

      @Query("doctor_user_id") int doctorUserId,
      @Query("page_index") int pageIndex,
      @Query("items_per_page") int itemsPerPage

  );

  /**
   * The boolean is form-encoded by Retrofit's default string conversion, so it is sent as the text
   * true or false.
   */
  @FormUrlEncoded @POST("/app/i/user/ask/relation/follow")
  Observable<CommonItemArray<TinyBean>> followDoctor(

      @Field("followed") boolean followed,
      @Field("target_user_id") int targetUserId

  );
  @GET("/app/i/user/ask/relation")
  Observable<CommonItemArray<UserFollowDoctorBean>> getFollowRelation(

      @Query("target_user_id") int doctorUserId

  );

  @GET("/app/i/ask/question/list/answered/public")
  Observable<CommonItemArray<QuestionDetailList>> getAnsweredQuestions(

      @Query("doctor_user_id") int doctorUserId,
      @Query("page_index") int pageIndex,
      @Query("items_per_page") int itemsPerPage

  );

  @FormUrlEncoded
  @POST("/app/i/user/ask/order/close")
  Observable<CommonItemArray<TinyBean>> closeOrder(
      @Field("id") int purchaseId
  );

  @FormUrlEncoded
  @POST("/app/i/user/ask/card/purchase") Observable<CommonItemArray<TinyBean>> createCardPurchase(
      @Field("obj_id") int obj_id, @Field("target_id") int taragetId, @Field("obj_type") int obj_type
  );

  /**
   * Both values go out on a single GET as the query parameters activity_id and doctor_user_id.
   */
  @GET("/app/i/ask/volunteer_care/attend/doctor")
  Observable<CommonItemArray<VolunteerCareListBean>> getVolunteerAttendDoctors(
      @Query("activity_id") int activityId,
      @Query("doctor_user_id") int doctorUserId
  );
}
