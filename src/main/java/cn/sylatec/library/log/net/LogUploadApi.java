/*
 * Retrofit declarations posting statistics to the _da_app path. Each call returns an RxJava
 * Observable of the upload reply, sent either as form fields or as multipart parts.
 */
package cn.sylatec.library.log.net;

import cn.sylatec.library.log.model.UploadResponseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The statistics endpoint: logType 3 sends one encrypted JSON batch, logType 1 a zip of saved
 * batches.
 */
public interface LogUploadApi {

    /**
     * Form fields: the log type, the batch text in lj, the sid and the sign.
     */
    @FormUrlEncoded
    @POST("_da_app")
    Observable<UploadResponseBean> uploadJson(@Field("logType") int logType,
                                              @Field("lj") String json,
                                              @Field("sid") String sid,
                                              @Field("sign") String sign);

    /**
     * The caller builds every part, its name included, as a map entry, and each entry is sent as
     * one part.
     */
    @Multipart
    @POST("_da_app")
    Observable<UploadResponseBean> uploadZip(@PartMap Map<String, RequestBody> params);
}
