/*
 * Declares form-encoded POST calls against the SSO base URL built by RetrofitFactory, each
 * returning a Call that the caller must execute or enqueue; the field names are the server's short
 * keys.
 */
package cn.sylatec.sso.v2.network;

import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.model.SSOUserBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The SSO endpoints of the request classes (ApiRequest subclasses); paths as their getPath.
 */
public interface SsoApi {

    /**
     * Paths are relative to the base URL, so they must not start with a slash; mc carries the
     * device id and ac the app version in each call that has them.
     */
    @FormUrlEncoded
    @POST("login/v2")
    Call<SSOUserBean> loginPassword(@Field("u") String username,
                                    @Field("p") String password,
                                    @Field("mc") String deviceId,
                                    @Field("ac") String appVersion);

    @FormUrlEncoded
    @POST("getpasswd")
    Call<SSOPasswordBean> getPassword(@Field("account") String account,
                                      @Field("ac") String appVersion);

    /**
     * Asks for an SMS code for the phone; the reply only carries the common success, error and
     * message fields.
     */
    @FormUrlEncoded
    @POST("login/v2/phoneCode")
    Call<SSOBaseBean> loginPhoneCode(@Field("phone") String phone,
                                     @Field("mc") String deviceId,
                                     @Field("ac") String appVersion);

    /**
     * Retrofit leaves out any field passed as null, so phoneCode, loginKey or upSmsKey can be
     * dropped from the form by passing null.
     */
    @FormUrlEncoded
    @POST("login/v2/phone")
    Call<SSOUserBean> loginPhone(@Field("phone") String phone,
                                 @Field("phoneCode") String code,
                                 @Field("loginKey") String loginKey,
                                 @Field("upSmsKey") String upSmsKey,
                                 @Field("mc") String deviceId,
                                 @Field("ac") String appVersion);

    @FormUrlEncoded
    @POST("reg2/phone/s1")
    Call<SSOBaseBean> startPhoneReg(@Field("phone") String phone,
                                    @Field("ac") String appVersion);

    /**
     * tempToken is the value an incomplete login returns in SSOUserBean; it goes with the username
     * to start binding the phone.
     */
    @FormUrlEncoded
    @POST("complete/phone/s1")
    Call<SSOBaseBean> completePhoneStep1(@Field("phone") String phone,
                                         @Field("ac") String appVersion,
                                         @Field("username") String username,
                                         @Field("tempToken") String tempToken);
}
