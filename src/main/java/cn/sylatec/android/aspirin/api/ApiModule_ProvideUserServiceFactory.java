/*
 * Supplies UserService instances by pairing an ApiModule with a Retrofit provider and delegating
 * to the module's provideUserService method. get() runs provideInstance, which pulls a Retrofit
 * from the provider and passes it to the static proxy. The proxy rejects a null result with the
 * given error message.
 */
package cn.sylatec.android.aspirin.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideUserServiceFactory implements Factory<UserService> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public UserService get() {
        return provideInstance(module, retrofitProvider);
    }

    public static UserService provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
        // The provider is queried on every call, so whether the same Retrofit is reused depends on
        // how that provider is scoped.
        return proxyProvideUserService(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideUserServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideUserServiceFactory(module, retrofitProvider);
    }

    public static UserService proxyProvideUserService(ApiModule instance, Retrofit retrofit) {
        // Throws with this message instead of returning null, so callers of get() never receive a
        // null service.
        return Preconditions.checkNotNull(
                        instance.provideUserService(retrofit),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public ApiModule_ProvideUserServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }
}
