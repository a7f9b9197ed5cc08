/*
 * Retrofit declarations of the resource server calls. They fetch the patch offer for the installed
 * version, list the test packages and stream a package or signature file from a full URL. The
 * patch and test calls each have a second form that puts a project id into the path.
 */
package cn.sylatec.library.hybrid.model.api;

import cn.sylatec.library.hybrid.model.bean.ResPatchBean;
import cn.sylatec.library.hybrid.model.bean.ResTestBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The hybrid resource server of the old SDK (https://hybrid-api.example); projectId names the
 * resource project, the default project when absent.
 */
public interface HybridApi {

    /**
     * The body is a ready-made RequestBody, so the caller encodes the request itself.
     */
    @POST("resource/patch")
    Call<ResPatchBean> getResPatch(@Body RequestBody body);

    @POST("resource/{project}/patch")
    Call<ResPatchBean> getResPatch(@Body RequestBody body, @Path("project") String projectId);

    @GET("resource/tests")
    Call<ResTestBean> getResTest();

    @GET("resource/{project}/tests")
    Call<ResTestBean> getResTest(@Path("project") String projectId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
