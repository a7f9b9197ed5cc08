/*
 * Supplies an AskDoctorApi through Dagger's Factory contract. Each get() pulls a Retrofit from the
 * provider and hands it to ApiModule.createApi. A null result is rejected with a
 * NullPointerException carrying the given message.
 */
package cn.sylatec.aspirin.askdoctor.api;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiFactory implements Factory<AskDoctorApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AskDoctorApi get() {
        return proxyApi(module, retrofitProvider);
    }

    /**
     * This is the static form that get() uses; it resolves the Retrofit provider first and then
     * delegates to provideApi.
     */
    public static AskDoctorApi proxyApi(ApiModule instance, Provider<Retrofit> retrofitProvider) {
        return provideApi(instance, retrofitProvider.get());
    }

    public static ApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiFactory(module, retrofitProvider);
    }

    public static AskDoctorApi provideApi(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.createApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
