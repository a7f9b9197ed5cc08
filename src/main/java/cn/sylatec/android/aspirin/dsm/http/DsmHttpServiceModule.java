/*
 * Static providers for the HTTP stack. Each one hands its work to DsmHttpServiceModuleHelper or
 * DsmRxJavaCallAdapterFactoryHelper, so overriding a helper method changes what is injected. Two
 * chains depend on order: a GsonBuilder must exist before provideGson turns it into a Gson, and an
 * OkHttpClient.Builder before provideOkHttpClient builds the client. The factory classes in this
 * package wrap each method and add a null check.
 */
package cn.sylatec.android.aspirin.dsm.http;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;

/**
 * Description: 提供基本网络请求组件
 * 在需要的地方调用注入，注入后，通过组件进行调用获取该类型的对象
 */
public class DsmHttpServiceModule {
     /**
      * The context is passed through, though the default helper ignores it.
      */
     static GsonBuilder provideGsonBuilder(DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,Context context) {
        return dsmHttpServiceModuleHelper.provideGsonBuilder(context);
    }
     static Gson provideGson(DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,GsonBuilder gsonBuilder) {
        return dsmHttpServiceModuleHelper.provideGson(gsonBuilder);
    }
     static OkHttpClient.Builder provideOkHttpClientBuilder(DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,Context context) {
        // Reaches the helper's protected method because this class is in the same package.
        return dsmHttpServiceModuleHelper.provideOkHttpClientBuilder(context);
    }
     static OkHttpClient provideOkHttpClient(DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,Context context,OkHttpClient.Builder okHttpClientBuilder) {
        return dsmHttpServiceModuleHelper.provideOkHttpClient(context,okHttpClientBuilder);
    }
     /**
      * Uses the RxJava adapter helper, not the HTTP helper, so the call adapter is set up apart
      * from the Gson and OkHttp providers.
      */
     static CallAdapter.Factory provideCallAdapterFactory(DsmRxJavaCallAdapterFactoryHelper factoryHelper) {
        return factoryHelper.provideCallAdapterFactory();
    }
    /**
     * With the default helper this is a new DsmCompositeSubscriptionImpl per call, so each
     * injection target gets its own instance.
     */
    static DsmCompositeSubscription provideDsmCompositeSubscription(DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,Context context){
      return  dsmHttpServiceModuleHelper.provideDsmCompositeSubscription(context);
    }

}
