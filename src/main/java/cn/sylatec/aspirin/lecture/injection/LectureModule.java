/*
 * Supplies the raw objects the lecture component assembles: the stored Context, the base URL from
 * AppEnvironment, a Gson with two enum adapters, an OkHttp client, a Retrofit built from those,
 * and the two API proxies. Its methods are reached through the factories, which reject any null
 * result.
 */
package cn.sylatec.aspirin.lecture.injection;

import android.content.Context;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.GsonIntegerEnumTypeAdapter;
import cn.sylatec.aspirin.common.OkHttpClientFactory;
import cn.sylatec.aspirin.common.api.AskApi;
import cn.sylatec.aspirin.lecture.api.LectureApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LectureModule {

    private Context context;

    public LectureModule(Context context) {
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    String provideBaseUrl() {
        return AppEnvironment.getBaseUrl();
    }

    /**
     * Each enum type gets its adapter with one constant of that type; a new Gson is built per
     * call, so the component memoizes it.
     */
    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(CouponType.class, new GsonIntegerEnumTypeAdapter(CouponType.CASH))
                .registerTypeAdapter(DoctorStatus.class, new GsonIntegerEnumTypeAdapter(DoctorStatus.NORMAL))
                .create();
    }

    OkHttpClient provideOkHttpClient(Context context) {
        return OkHttpClientFactory.createClient(context);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash; the RxJava adapter lets API
     * methods return RxJava types.
     */
    Retrofit provideRetrofit(Gson gson, String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    LectureApi provideLectureApi(Retrofit retrofit) {
        return retrofit.create(LectureApi.class);
    }

    AskApi provideAskApi(Retrofit retrofit) {
        return retrofit.create(AskApi.class);
    }

}
