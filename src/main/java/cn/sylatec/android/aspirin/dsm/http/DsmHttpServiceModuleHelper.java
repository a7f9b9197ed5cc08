/*
 * Default builders for the HTTP layer: a plain GsonBuilder and Gson, an OkHttp client with
 * 20-second timeouts, a composite subscription, and Retrofit instances that combine them.
 * Subclasses can override single methods to change one part while keeping the rest.
 * provideDefaultRetrofit wires the whole chain itself from the stored application, so
 * setApplication must be called before it.
 */
package cn.sylatec.android.aspirin.dsm.http;

import android.app.Application;
import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.config.DsmConfig;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscriptionImpl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description:
 * 如果不想替换默认的{@link DsmHttpServiceModuleHelper}的配置
 * 基本上不需要重写里面的方法。
 * 默认的已经封装得足够了
 *
 */
public class DsmHttpServiceModuleHelper {
    /**
     * Set through setApplication. In this class it is read only by provideDefaultRetrofit.
     */
    protected Application application;

    public Application getApplication() {
        return application;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DsmHttpServiceModuleHelper setApplication(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Ignores the context and returns a fresh builder on each call, so settings on one builder do
     * not leak into another.
     */
    public GsonBuilder provideGsonBuilder(Context context) {
        return new GsonBuilder();
    }

    public Gson provideGson(GsonBuilder gsonBuilder) {
        // Settings made on the builder before this call are fixed into the returned Gson.
        Gson gson=gsonBuilder.create();
        return gson;
    }

    /**
     * Protected so subclasses can replace it. Connect, read and write each get their own 20-second
     * limit, so changing one leaves the other two at 20 seconds.
     */
    protected OkHttpClient.Builder provideOkHttpClientBuilder(Context context) {
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20,TimeUnit.SECONDS)
                .writeTimeout(20,TimeUnit.SECONDS);
    }

    public OkHttpClient provideOkHttpClient(Context context, OkHttpClient.Builder builder) {

        // The context argument is unused by this default. The builder's current settings become
        // the client's.
        return builder.build();
    }

/**
 * Description: 用于生命周期管理
 */
    public DsmCompositeSubscription provideDsmCompositeSubscription(Context context) {

        // Creates a new instance per call, so owners do not share subscriptions.
        return new DsmCompositeSubscriptionImpl();
    }

    public Retrofit provideRetrofit(Gson gson, String baseUrl,OkHttpClient okHttpClient
            ,CallAdapter.Factory factory) {
        // Retrofit throws IllegalArgumentException for a base URL whose path does not end in '/'.
        // For example, a path of /api must be passed as /api/.
        return new Retrofit.Builder()
                .baseUrl(baseUrl) // set host
                .addConverterFactory(GsonConverterFactory.create(gson)) // use gson
                .addCallAdapterFactory(factory) // use rxJava
                .client(okHttpClient)
                .build();
    }
    public Retrofit provideDefaultRetrofit(GsonBuilder gsonBuilder,String baseUrl) {
        // Uses the stored application, so setApplication must come first. The call adapter comes
        // from DsmConfig, not from an argument.
        CallAdapter.Factory factory=DsmConfig.getDefault().getDsmRxJavaCallAdapterFactoryHelper(application).provideCallAdapterFactory();
        // Builds the Gson, client builder and client through this helper's own methods, so
        // subclass overrides take effect here too.
        return provideRetrofit(provideGson(gsonBuilder),baseUrl,
                provideOkHttpClient(application,provideOkHttpClientBuilder(application)), factory);
    }

}
