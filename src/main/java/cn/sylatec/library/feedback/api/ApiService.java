/*
 * Declares the Retrofit endpoints of the feedback service, each returning an RxJava Observable of
 * the parsed model. Paths are relative to the Retrofit base URL: the GET calls send their map as
 * query parameters, and both POSTs share the feedback path, one sending form fields and one a
 * multipart body with a file part.
 */
package cn.sylatec.library.feedback.api;

import cn.sylatec.library.feedback.model.FeedbackDetail;
import cn.sylatec.library.feedback.model.FeedbackNewReply;
import cn.sylatec.library.feedback.model.FeedbackResult;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

interface ApiService {

    @GET("feedback/detail")
    Observable<FeedbackDetail> getFeedbackDetail(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("feedback")
    Observable<FeedbackResult> postFeedbackContent(@FieldMap Map<String, Object> map);

    @Multipart
    @POST("feedback")
    Observable<FeedbackResult> postFeedbackImage(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @GET("feedback/check-new-reply")
    Observable<FeedbackNewReply> getNewReply(@QueryMap Map<String, Object> map);

}
