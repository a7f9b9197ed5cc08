package cn.sylatec.aspirin.feature.http.di;

import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

import retrofit2.Retrofit;

public class RetrofitModule {

  /**
   * 统一提供一个全局的 baseUrl
   */
  String createRandomId() {
    // Hands back RetrofitFactory's URL for the argument 10, and RandomIdFactory rejects null.
    return cn.sylatec.aspirin.common.RetrofitFactory.getBaseUrl(10);
  }

  static Retrofit provideRetrofit(com.google.gson.GsonBuilder gson, String baseUrl,
      DsmHttpServiceModuleHelper helper) {
    return helper.provideDefaultRetrofit(gson, baseUrl);
  }
}
