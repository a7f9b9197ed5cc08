package cn.sylatec.sso.v2.http;

import cn.sylatec.sso.v2.model.WechatUserInfoBean;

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
}
