/*
 * Posts one file to a fixed multipart endpoint, sending each map entry as a named part alongside
 * it, and emits the parsed FileCenterBean once.
 */
package cn.sylatec.aspirin.common.api;

import cn.sylatec.aspirin.bean.common.FileCenterBean;

import rx.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FileUploadApi {

    /**
     * 上传文件到文件系统
     */
    @Multipart
    @POST("/japi/platform/115020002")
    Observable<FileCenterBean> uploadFile(@PartMap() Map<String, RequestBody> params, @Part MultipartBody.Part file);
}
