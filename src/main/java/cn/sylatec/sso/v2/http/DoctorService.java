/*
 * Retrofit declarations for the doctor-site auth endpoints. The paths resolve against the base URL
 * chosen in RetrofitUtils.createDoctorService, which also attaches the client-header and referer
 * interceptors to every call.
 */
package cn.sylatec.sso.v2.http;

import cn.sylatec.sso.v2.model.SSODoctorData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DoctorService {

    @GET("login/dxy_app")
    Call<SSODoctorData> dxyAPP(@Query("ticket") String ticket,
                               @Query("mc") String machine,
                               @Query("ac") String ac);

    /**
     * appLogin and nicknameAdd send the same form fields, except that the user is sent as uid here
     * and as unique_id in nicknameAdd.
     */
    @FormUrlEncoded
    @POST("app/login")
    Call<SSODoctorData> appLogin(@Field("uid") String username,
                                 @Field("ts") long ts,
                                 @Field("tp") int type,
                                 @Field("secret") String secret,
                                 @Field("ac") String ac,
                                 @Field("mc") String mc);

    @FormUrlEncoded
    @POST("nickname/add")
    Call<SSODoctorData> nicknameAdd(@Field("unique_id") String username,
                                 @Field("ts") long ts,
                                 @Field("tp") int type,
                                 @Field("secret") String secret,
                                 @Field("ac") String ac,
                                 @Field("mc") String mc);

    /**
     * Returns the raw body without Gson conversion. The path and refresh flag are sent as request
     * headers, not as query parameters.
     */
    @GET("common/captcha")
    Call<ResponseBody> captcha(@Header("X-Protect-path") String path,
                               @Header("X-Protect-refresh") boolean refresh);


}
