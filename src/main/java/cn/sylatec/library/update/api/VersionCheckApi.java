/*
 * Retrofit GET to version/check, sending every map entry as a query parameter and parsing the body
 * into DXYDoctorResponse.
 */
package cn.sylatec.library.update.api;

import cn.sylatec.library.update.model.DXYDoctorResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 获取版本更新信息
 *
 */

public interface VersionCheckApi {

    @GET("version/check")
    Call<DXYDoctorResponse> checkVersion(@QueryMap Map<String, String> params);

}
