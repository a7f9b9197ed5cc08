/*
 * Lists the objects the core component exposes to other code: Gson and its builder, an OkHttp
 * client and builder, a Retrofit call adapter factory, and the application Context. It also
 * exposes both helper objects, an empty DsmInjectFlag and a composite subscription.
 * DaggerDsmCoreComponent answers each accessor by calling a static module provider.
 */
package cn.sylatec.android.aspirin.dsm.di.component;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;

public interface DsmCoreComponentProvide {

    Gson gson();

    OkHttpClient okHttpClient();

    CallAdapter.Factory factory();

    Context context();

    GsonBuilder gsonBuilder();

    OkHttpClient.Builder okHttpClientBuilder();

    DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper();

    DsmRxJavaCallAdapterFactoryHelper dsmRxJavaCallAdapterFactoryHelper();

    DsmInjectFlag dsmInjectFlag();

    DsmCompositeSubscription dsmCompositeSubscription();

}
