/*
 * Builds the Retrofit client for the hybrid resource server and the body of its patch request.
 * createService caches one Service and rebuilds it when the environment-selected base url changes.
 * The interface offers the patch request, the test package list and a streamed download.
 * buildRequest fills the body from the stored resource versions and facts about the client.
 */
package cn.sylatec.library.hybrid.b;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.library.hybrid.HybridPrefs;
import cn.sylatec.library.hybrid.model.ResPatchBean;
import cn.sylatec.library.hybrid.model.ResRequestBean;
import cn.sylatec.library.hybrid.model.ResTestBean;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The hybrid resource server (https://hybrid-api.example): patch offers, the test package list and
 * package downloads.
 */
public class ResourceApi {

    private static final String BASE_URL = "https://hybrid-api.example/";

    private static Service service;
    /**
     * The base url the cached service was built with, compared on each call to detect an
     * environment switch.
     */
    private static String serviceBase;

    public interface Service {

        @POST("resource/{name}/patch")
        Call<ResPatchBean> requestPatch(@Body ResRequestBean body, @Path("name") String hybridName);

        @GET("resource/{name}/tests")
        Call<ResTestBean> requestTestPatches(@Path("name") String hybridName);

        /**
         * Streaming hands the body over unbuffered, so the caller must read and close it, as
         * FileUtils.writeToFile does.
         */
        @Streaming
        @GET
        Observable<ResponseBody> downloadFile(@Url String url);
    }

    public static synchronized Service createService(Context context) {
        String base = cn.sylatec.aspirin.AppEnvironment.server(BASE_URL);
        // The service is rebuilt only on first use or when the base differs. Because the method is
        // synchronized, service and serviceBase always change together.
        if (service == null || !base.equals(serviceBase)) {
            serviceBase = base;
            service = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(new OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    /** The request body: installed resource version, this client, and the test id when asked. */
    public static ResRequestBean buildRequest(Context context, boolean developTest, String testId) {
        ResRequestBean bean = new ResRequestBean();
        // Sends the newer of the two stored versions; for example, an app version of 3 and an SD
        // card version of 5 send 5.
        bean.resource.version = Math.max(HybridPrefs.getAppVersion(context), HybridPrefs.getSdCardVersion(context));
        bean.client.app_version = DXYBaseSDK.getAppVersionName(context);
        bean.client.sys_version = DXYBaseSDK.getOSVersion();
        // Both a test flag and a non-empty id are needed; otherwise ext stays null and the default
        // Gson omits it from the body.
        if (developTest && !TextUtils.isEmpty(testId)) {
            bean.ext = new ResRequestBean.Ext();
            bean.ext.develop_test = true;
            bean.ext.test_id = testId;
        }
        return bean;
    }
}
