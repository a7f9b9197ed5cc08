/*
 * Builds Retrofit instances and service proxies over clients from OkHttpClientFactory. A numeric
 * level picks the base URL from AppEnvironment. Each instance gets a Gson with integer-enum
 * adapters for CouponType and DoctorStatus. The createRetrofit paths use the RxJava call adapter,
 * while createService uses the DSF helper's adapter. Every call builds a new client and a new
 * Retrofit.
 */
package cn.sylatec.aspirin.common;

import android.content.Context;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.GsonIntegerEnumTypeAdapter;
import cn.sylatec.aspirin.feature.dsf.http.DsfRxJavaCallAdapterFactoryHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * 创建 Retrofit 实例
     */
    public static Retrofit createRetrofit(final Context context, int level) {
        OkHttpClient okHttpClient = OkHttpClientFactory.createClient(context);
        return createRetrofitWithClient(level, okHttpClient);
    }

    /**
     * 这个时间是设置了http 连接的时间
     */
    public static Retrofit createRetrofitWithTimeout(final Context context, int level, int connectTimeOut) {
        // Only the connect timeout changes; read and write keep the client factory's 20-second
        // defaults.
        OkHttpClient okHttpClient = OkHttpClientFactory.createClientWithConnectTimeout(context, connectTimeOut);
        return createRetrofitWithClient(level, okHttpClient);
    }

    public static <T> T createService(final Context context, Class<T> clazz) {
        OkHttpClient okHttpClient = OkHttpClientFactory.createClient(context);
        // Level 10 matches no case in getBaseUrl, so services always use the default base URL.
        String base = getBaseUrl(10);

        // Services get the DSF helper's call adapter factory instead of the plain RxJava one, so
        // their return types must suit that adapter.
        DsfRxJavaCallAdapterFactoryHelper helper = new DsfRxJavaCallAdapterFactoryHelper();

        // Both enums are read through GsonIntegerEnumTypeAdapter, each built with one constant of
        // its own type.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(CouponType.class, new GsonIntegerEnumTypeAdapter(CouponType.CASH))
                .registerTypeAdapter(DoctorStatus.class, new GsonIntegerEnumTypeAdapter(DoctorStatus.NORMAL))
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(helper.provideCallAdapterFactory())
                .client(okHttpClient).build();
        return retrofit.create(clazz);
    }

    private static Retrofit createRetrofitWithClient(int level, OkHttpClient okHttpClient) {
        String base = getBaseUrl(level);
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(CouponType.class, new GsonIntegerEnumTypeAdapter(CouponType.CASH))
                .registerTypeAdapter(DoctorStatus.class, new GsonIntegerEnumTypeAdapter(DoctorStatus.NORMAL))
                .create();

        return new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient).build();
    }

    /**
     * 获取 BaseUrl
     */
    public static String getBaseUrl(int level) {
        String base;
        // Level 20 selects the ask URL and 30 the drugs URL. Any other value, such as 0 or 10,
        // falls to the default base URL.
        switch (level) {
            case 20:
                base = AppEnvironment.getAskUrl();
                break;
            case 30:
                base = AppEnvironment.getDrugsUrl();
                break;
            default:
                base = AppEnvironment.getBaseUrl();
                break;
        }
        return base;
    }
}
