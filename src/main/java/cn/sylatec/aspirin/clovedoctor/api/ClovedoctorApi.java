/*
 * Declares the Retrofit endpoints used by this part of the app. Each method maps to an HTTP GET on
 * a relative path, sends its arguments as query parameters, and returns an RxJava Observable. Two
 * calls return a raw Gson JsonObject; the others return a CommonItemArray that wraps a list of
 * typed beans.
 */
package cn.sylatec.aspirin.clovedoctor.api;

import cn.sylatec.aspirin.bean.clovedoctor.HospitalBookingBean;
import cn.sylatec.aspirin.bean.clovedoctor.HospitalDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.search.CommonLikeStatusBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;

import com.google.gson.JsonObject;

import rx.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime. The returned Observables are cold, so calling a
 * method alone sends nothing until something subscribes.
 */
public interface ClovedoctorApi {

    /**
     * 获取分享日志
     */
    @GET("app/i/log/question/list/share")
    Observable<JsonObject> getQuestionShareList(@Query("share_type") int shareType);

    /**
     * 分享
     */
    @GET("app/i/log/question/share")
    Observable<JsonObject> getQuestionShare(@Query("id") int id, @Query("share_type") int shareType);

    @GET("app/i/cookies/stat/pick")
    Observable<CommonItemArray<CommonLikeStatusBean>> pickLikeStatus(@Query("type") int type, @Query("obj_id") List<String> objectIds);

    /**
     * The search text goes in q. The caller chooses the page through page_index and
     * items_per_page, which are sent unchanged.
     */
    @GET("app/i/faq/qa/related")
    Observable<CommonItemArray<SearchFaqBean>> searchRelatedFaq(@Query("q") String query, @Query("page_index") int pageIndex, @Query("items_per_page") int pageSize);

    /**
     * 获取医院详情
     */
    @GET("app/i/hospital/single")
    Observable<CommonItemArray<HospitalDetailBean>> getHospitalDetail(@Query("id") int id);

    /**
     * 获取医生列表
     */
    @GET("app/i/ask/hospital/doctor")
    Observable<CommonItemArray<DoctorListBean>> getHospitalDoctors(@Query("hospital_id") int hospitalId, @Query("section_id") int sectionId);

    /**
     * 获取医院预约入口
     */
    @GET("app/i/hospital/register")
    Observable<CommonItemArray<HospitalBookingBean>> getHospitalBooking(@Query("id") int id);
}
