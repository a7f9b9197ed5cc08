/*
 * Supplies a Retrofit to the injection graph. It resolves a GsonBuilder, a String and a
 * DsmHttpServiceModuleHelper from their providers and hands them to the static
 * HttpModule.provideRetrofit. Nothing is cached, so every get call resolves all three providers
 * again and builds through the helper anew.
 */
package cn.sylatec.android.aspirin.di.module;

import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final Provider<com.google.gson.GsonBuilder> gsonProvider;

    /**
     * Its value arrives as the key argument of HttpModule.provideRetrofit.
     */
    private final Provider<String> baseUrlProvider;

    private final Provider<DsmHttpServiceModuleHelper> helperProvider;

    public HttpModule_ProvideRetrofitFactory(Provider<com.google.gson.GsonBuilder> gsonProvider, Provider<String> baseUrlProvider, Provider<DsmHttpServiceModuleHelper> helperProvider) {
        this.gsonProvider = gsonProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(gsonProvider, baseUrlProvider, helperProvider);
    }

    public static HttpModule_ProvideRetrofitFactory create(Provider<com.google.gson.GsonBuilder> gsonProvider, Provider<String> baseUrlProvider, Provider<DsmHttpServiceModuleHelper> helperProvider) {
        return new HttpModule_ProvideRetrofitFactory(gsonProvider, baseUrlProvider, helperProvider);
    }

    public static Retrofit provideRetrofit(Provider<com.google.gson.GsonBuilder> gsonProvider, Provider<String> baseUrlProvider, Provider<DsmHttpServiceModuleHelper> helperProvider) {
        // Providers are resolved in argument order: the gson builder first, then the String, then
        // the helper.
        return proxyProvideRetrofit(gsonProvider.get(), baseUrlProvider.get(), helperProvider.get());
    }

    public static Retrofit proxyProvideRetrofit(com.google.gson.GsonBuilder gson, String baseUrl, DsmHttpServiceModuleHelper helper) {
        // A null Retrofit from HttpModule.provideRetrofit is turned into a NullPointerException
        // with this message.
        return Preconditions.checkNotNull(HttpModule.provideRetrofit(gson, baseUrl, helper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
