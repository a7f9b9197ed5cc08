/*
 * Builds the Retrofit client for the HybridApi interface and assembles the JSON request body that
 * describes the installed hybrid resource version, the client app and OS, an optional user name
 * and an optional development-test marker. The Retrofit service is created lazily and kept in a
 * static field, so every instance shares one service. The request body is built from the Context
 * given to the constructor.
 */
package cn.sylatec.library.hybrid.model.api;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.library.hybrid.HybridConfig;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HybridApiService {

    private static String release_baseUrl = "https://hybrid-api.example";

    private Context mContext;

    public HybridApiService(Context context) {
        this.mContext = context;
    }

    /**
     * Each call builds a new OkHttpClient with default settings and adds a Gson converter, so
     * response bodies are mapped onto bean classes by field name.
     */
    private static Retrofit initRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }

    // -----Service 创建------
    private static HybridApi mApiService;

    private static HybridApi createApiService() {
        return initRetrofit(cn.sylatec.aspirin.AppEnvironment.server(release_baseUrl)).create(HybridApi.class);
    }

    /**
     * The service is cached statically. The first call from any instance creates it, and every
     * later call reuses it, so the base URL is resolved only once.
     */
    public HybridApi getApiService() {
        if (mApiService == null) {
            mApiService = createApiService();
        }
        return mApiService;
    }

    /**
     * Same as getResBody(false, null), so the body never carries an "ext" section.
     */
    public String getResBody() {
        return getResBody(false, null);
    }

    /**
     * "resource" and "client" are always present. "user" is added only for a non-empty name, and
     * "ext" only when developTest is true and the id is non-empty, so getResBody(true, "") yields
     * no "ext". On a JSONException, the fields added so far are still returned.
     */
    public String getResBody(boolean developTest, String developTestId) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject item;

            item = new JSONObject();
            item.put("version", HybridConfig.getHybridVersion(mContext));
            jsonObject.put("resource", item);

            item = new JSONObject();
            item.put("type", "android");
            item.put("app_version", DXYBaseSDK.getAppVersionName(mContext));
            item.put("sys_version", DXYBaseSDK.getOSVersion());
            jsonObject.put("client", item);

            String name = HybridConfig.getUserName(mContext);
            if (!TextUtils.isEmpty(name)) {
                item = new JSONObject();
                item.put("name", name);
                jsonObject.put("user", item);
            }

            if (developTest && !TextUtils.isEmpty(developTestId)) {
                item = new JSONObject();
                item.put("develop_test", true);
                item.put("test_id", developTestId);
                jsonObject.put("ext", item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
