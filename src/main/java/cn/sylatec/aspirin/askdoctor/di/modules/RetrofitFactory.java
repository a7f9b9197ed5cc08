/*
 * Builds the Retrofit instance for Dagger from four providers: Gson, base URL, OkHttpClient and
 * call adapter factory. get() resolves all four on every call and passes them to
 * RetrofitModule.createRetrofit. This factory keeps no instance, so each get() produces a new
 * Retrofit.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final Provider<Gson> gsonProvider;

    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

    public RetrofitFactory(Provider<Gson> gsonProvider,
            Provider<String> baseUrlProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<CallAdapter.Factory> callAdapterFactoryProvider) {
        this.gsonProvider = gsonProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        return proxyRetrofit(gsonProvider, baseUrlProvider, okHttpClientProvider, callAdapterFactoryProvider);
    }

    public static Retrofit proxyRetrofit(Provider<Gson> gsonProvider,
            Provider<String> baseUrlProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<CallAdapter.Factory> callAdapterFactoryProvider) {
        // Java evaluates these get() calls left to right, so Gson is resolved first. If any
        // provider throws, Retrofit is never built.
        return provideRetrofit(gsonProvider.get(), baseUrlProvider.get(), okHttpClientProvider.get(), callAdapterFactoryProvider.get());
    }

    /**
     * This static creator only stores the providers; nothing is resolved until get() is called.
     */
    public static RetrofitFactory create(
            Provider<Gson> gsonProvider,
            Provider<String> baseUrlProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<CallAdapter.Factory> callAdapterFactoryProvider) {
        return new RetrofitFactory(gsonProvider, baseUrlProvider, okHttpClientProvider, callAdapterFactoryProvider);
    }

    public static Retrofit provideRetrofit(Gson gson, String baseUrl,
            OkHttpClient okHttpClient,
            CallAdapter.Factory callAdapterFactory) {
        // A null from createRetrofit becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(RetrofitModule.createRetrofit(gson, baseUrl, okHttpClient, callAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
