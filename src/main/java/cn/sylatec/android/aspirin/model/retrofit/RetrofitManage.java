/*
 * Builds Retrofit-backed ApiService instances. Each call assembles a fresh OkHttpClient with a
 * 20-second connect timeout and three interceptors. It wraps that client in a Retrofit that
 * converts bodies with Gson and can return RxJava observables, then creates the service proxy.
 * Callers either pass a base URL or get the one from EnvConstants.
 */
package cn.sylatec.android.aspirin.model.retrofit;

import android.content.Context;

import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.model.retrofit.interceptor.HeaderInterceptor;
import cn.sylatec.android.aspirin.model.retrofit.interceptor.NetWorkInterceptor;
import cn.sylatec.android.aspirin.model.retrofit.interceptor.RefererInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManage {

    private static String release_baseUrl = "https://medsite.example";
    private static String debug_baseUrl = "http://medsite-test.example";

    private static Retrofit initRetrofit(String baseUrl, Context mContext){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(new NetWorkInterceptor(mContext));
        builder.addInterceptor(new HeaderInterceptor(mContext));
        // OkHttp runs application interceptors in the order they are added, so the connectivity
        // check can fail a call before any headers are built, and RefererInterceptor sees the
        // request after HeaderInterceptor has added its headers.
        builder.addInterceptor(new RefererInterceptor());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();

        return retrofit;
    }

    /**
     * Nothing is cached here: every call builds a new client with its own connection pool, so
     * callers that want one shared service must keep the returned instance.
     */
    public static ApiService createApiService(String baseUrl, Context mContext){
        Retrofit retrofit = initRetrofit(baseUrl, mContext);
        return retrofit.create(ApiService.class);
    }

    public static ApiService createApiService(Context mContext){
        return createApiService(getUrl(), mContext);
    }

    public static String getUrl(){
        return EnvConstants.getDoctorBaseApiUrl();
    }
}
