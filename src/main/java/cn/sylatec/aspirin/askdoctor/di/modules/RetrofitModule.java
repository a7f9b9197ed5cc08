/*
 * Supplies the pieces Dagger needs for Retrofit. The base URL is read from AppEnvironment, and the
 * Retrofit is assembled from a given Gson, OkHttpClient and call adapter factory.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import cn.sylatec.aspirin.AppEnvironment;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitModule {

    String getBaseUrl() {
        return AppEnvironment.getBaseUrl();
    }

    static Retrofit createRetrofit(Gson gson, String baseUrl,
            OkHttpClient client, CallAdapter.Factory callAdapterFactory) {
        // Retrofit requires the base URL to end with "/"; otherwise baseUrl throws an
        // IllegalArgumentException.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(callAdapterFactory)
                .client(client)
                .build();
    }
}
