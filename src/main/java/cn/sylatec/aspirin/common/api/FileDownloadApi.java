/*
 * Declares a streaming GET to any full URL that hands back the raw response body as a Retrofit
 * Call.
 */
package cn.sylatec.aspirin.common.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadApi {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
