/*
 * Retrofit endpoint that posts a multipart form, each map entry becoming one part named by its
 * key, and decodes the reply as UploadResponseBean.
 */
package cn.sylatec.library.log.http;

import cn.sylatec.library.log.model.UploadResponseBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface HttpService {


    @Multipart
    @POST("_da_app")
    Call<UploadResponseBean> uploadFile(@PartMap Map<String, RequestBody> params);

}
