/*
 * Retrofit form-encoded POST to v2/check-version, sending each map entry as a form field and
 * parsing the body into DXYUpdateBean.
 */
package cn.sylatec.library.update.api;

import cn.sylatec.library.update.model.DXYUpdateBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionCheckV2Api {

    @FormUrlEncoded
    @POST("v2/check-version")
    Call<DXYUpdateBean> checkVersion(@FieldMap Map<String, String> params);
}
