/*
 * Supplies the values behind HttpModule's two factories: generateRandomKey feeds the String
 * binding, and provideRetrofit builds a Retrofit by delegating to the helper's
 * provideDefaultRetrofit.
 */
package cn.sylatec.android.aspirin.di.module;

import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;
import cn.sylatec.aspirin.common.RetrofitFactory;

import retrofit2.Retrofit;

public class HttpModule {

    String generateRandomKey() {
        return RetrofitFactory.getBaseUrl(10);
    }

    static Retrofit provideRetrofit(com.google.gson.GsonBuilder gson,
                                    String key,
                                    DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper) {
        // The gson builder and key are handed to the helper as received.
        return dsmHttpServiceModuleHelper.provideDefaultRetrofit(gson, key);
    }
}
