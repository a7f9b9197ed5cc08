/*
 * Declares the upload call. Gson serialises the params map as the JSON request body posted to that
 * path.
 */
package cn.sylatec.sso.v2.http;

import cn.sylatec.sso.v2.model.SSOUploadStatus;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 上传推送设备信息和用户信息
 */
public interface UploadInformationService {

    @POST("japi/platform/118020010")
    Observable<SSOUploadStatus> uploadContent(@Body Map<String, String> params);
}
