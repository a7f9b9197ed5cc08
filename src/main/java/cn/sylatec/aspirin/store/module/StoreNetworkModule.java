/*
 * Supplies the store network objects: a base URL read from AppEnvironment, a Gson with a custom
 * OrderStatus adapter, and a Retrofit assembled from these plus an injected OkHttpClient and call
 * adapter factory.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.bean.GsonIntegerEnumTypeAdapter;
import cn.sylatec.aspirin.bean.store.OrderStatus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StoreNetworkModule {

  /**
   * Read on each call, so the URL reflects AppEnvironment at that moment.
   */
  String provideBaseUrl() {
    return AppEnvironment.getBaseUrl();
  }

  static Retrofit provideRetrofit(Gson gson,
      String baseUrl,
      OkHttpClient okHttpClient,
      CallAdapter.Factory callAdapterFactory) {
    // Retrofit.Builder.baseUrl throws IllegalArgumentException on a malformed URL; the Gson
    // converter is the only converter registered.
    return new retrofit2.Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(callAdapterFactory)
        .client(okHttpClient)
        .build();
  }

  Gson provideGson() {
    // Only OrderStatus uses the custom adapter, built with OrderStatus.PAY_WAITING; all other
    // types keep Gson's defaults.
    return new GsonBuilder()
        .registerTypeAdapter(OrderStatus.class,
            new GsonIntegerEnumTypeAdapter(OrderStatus.PAY_WAITING))
        .create();
  }

}
