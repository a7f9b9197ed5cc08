package cn.sylatec.sso.v2.http;

import cn.sylatec.sso.v2.model.WechatUserInfoBean;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat's open API (https://api.weixin.qq.com/sns/).
 */
public interface WechatService {

    @GET("userinfo")
    Call<WechatUserInfoBean> userInfo(@Query("access_token") String accessToken,
                                      @Query("openid") String openId);

    /** The access token and open id of a sign-in code (access_token, openid). */
    @GET("oauth2/access_token")
    Call<JsonObject> accessToken(@Query("appid") String appId, @Query("secret") String secret,
                                 @Query("code") String code, @Query("grant_type") String grantType);
}
