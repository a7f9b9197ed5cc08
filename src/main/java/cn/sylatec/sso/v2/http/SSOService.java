package cn.sylatec.sso.v2.http;

import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOCaptchaBean;
import cn.sylatec.sso.v2.model.SSOCompleteBean;
import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.model.SSORegBean;
import cn.sylatec.sso.v2.model.SSOSmsBean;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.model.SSOWechatCheckBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths have no leading slash. A leading slash would resolve from the host root and drop "api/"
 * from the base URL.
 */
public interface SSOService {

    /**
     * SSO 登陆
     * @param u 用户名 type String
     * @param p  密码 type String
     * @param mc 设备号 type String
     * @param ac 应用代码 type String
     *
     * @return
     */
    @FormUrlEncoded
    @POST("login/v2")
    Call<SSOUserBean> login(@Field("u") String u,
                            @Field("p") String p,
                            @Field("mc") String mc,
                            @Field("ac") String ac);
    /**
     * SSO 注册
     * @param phone 用户名或手机号 type String
     * @param ac 应用代码 type String
     *
     * @return
     */
    @FormUrlEncoded
    @POST("reg2/phone/s1")
    Call<SSOBaseBean> regPhoneS1(@Field("phone") String phone,
                            @Field("ac") String ac);

    /**
     * SSO 注册
     * @param phone 用户名或手机号 type String
     * @param code 验证码 type String
     * @param key type String
     * @param ac 应用代码 type String
     *
     * @return
     */
    @FormUrlEncoded
    @POST("reg2/phone/s2")
    Call<SSOBaseBean> regPhoneS2(@Field("code") String code,
                                 @Field("key") String key,
                                 @Field("phone") String phone,
                                 @Field("ac") String ac);

    /**
     * SSO 注册
     * @param phone 用户名或手机号 type String
     * @param password 密码 type String
     * @param key type String
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("reg2/phone/s3")
    Call<SSORegBean> regPhoneS3(@Field("phone") String phone,
                            @Field("key") String key,
                            @Field("password") String password,
                            @Field("ac") String ac);

    /**
     * PRO 补充用户信息第一步
     *
     * @param ac
     * @param username
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("complete/phone/s1")
    Call<SSOBaseBean> completePhoneS1(@Field("phone") String phone,
                                      @Field("ac") String ac,
                                      @Field("username") String username,
                                      @Field("tempToken") String tempToken);

    /**
     * PRO 补充用户信息第二步
     * @param phone
     * @param username
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("complete/phone/s2")
    Call<SSOCompleteBean> completePhoneS2(@Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("username") String username,
                                          @Field("tempToken") String tempToken);

    /**
     * @param phone 手机号
     */
    @GET("reg/usms")
    Call<SSOBaseBean> regUSMS(@Query("phone") String phone);

    /**
     /getpasswd （根据手机号/邮箱/用户名 来获取密码）
     必选参数：account 用户登陆名或手机号码
     必选参数:  ac 应用代码

     /getpasswd/sms （通过当前手机中收到的验证码来设置重置密码的key）
     必选参数：username 用户名或手机号码
     必选参数：code 发送到手机的验证码
     必选参数:  ac 应用代码

     /getpasswd/reset （重置新的密码）
     必选参数：token 重置密码的令牌
     必选参数：passwd 新密码
     必选参数：repasswd 确认密码
     必选参数:  ac 应用代码
     */
    @FormUrlEncoded
    @POST("getpasswd")
    Call<SSOPasswordBean> getpasswd(@Field("account") String account,
                                    @Field("ac") String ac);

    /**
     * Uses the "username" field name, while getpasswd uses "account".
     */
    @FormUrlEncoded
    @POST("getpasswd/sms")
    Call<SSOSmsBean> getpasswdSMS(@Field("username") String username,
                                  @Field("code") String code,
                                  @Field("ac") String ac);

    /**
     * Besides token and both passwords, this call also sends username and code.
     */
    @FormUrlEncoded
    @POST("getpasswd/reset")
    Call<SSOBaseBean> getPasswdReset(@Field("username") String username,
                                     @Field("token") String token,
                                     @Field("code") String code,
                                     @Field("passwd") String passwd,
                                     @Field("repasswd") String rePasswd,
                                     @Field("ac") String ac);


    /**
     * SSO 微信登陆。注册账号
     *
     * @param ac
     * @param accessToken
     * @param wechatOpenID
     * @return
     */
    @FormUrlEncoded
    @POST("oauth2/wechat/register")
    Call<SSOUserBean> wechatLoginOrReg(@Field("accessToken") String accessToken,
                                       @Field("openId") String wechatOpenID,
                                       @Field("ac") String ac,
                                       @Field("mc") String mc);

    /**
     * 验证用户是否绑定丁香账号
     *
     * @param ac
     * @param accessToken
     * @param wechatOpenID
     * @return
     */
    @GET("oauth2/wechat/check")
    Call<SSOWechatCheckBean> checkWechatBindDXY(@Query("accessToken") String accessToken,
                                                @Query("openId") String wechatOpenID,
                                                @Query("ac") String ac,
                                                @Query("mc") String mc);

    /**
     * The auth token goes in the DXY-AUTH-TOKEN header and is not a form field.
     */
    @FormUrlEncoded
    @POST("oauth2/wechat/bind")
    Call<SSOBaseBean> wechatBind(@Header("DXY-AUTH-TOKEN") String token,
                                 @Field("accessToken") String accessToken,
                                 @Field("openId") String wechatOpenID,
                                 @Field("ac") String ac,
                                 @Field("mc") String mc);

    /**
     * 获取验证码
     * @return
     */
    @GET("captcha")
    Call<ResponseBody> captcha();

    /**
     * 判断验证码
     * @param api
     * @return
     */
    @GET("captcha/check")
    Call<SSOCaptchaBean> captchaCheck(@Query("api") String api);

    /**
     * 查询手机是否收到短信验证码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("sms/isReceivedCode")
    Observable<SSOBaseBean> isReceivedCode(@Field("mobile") String phone);
}
