/*
 * Builds the store's StoreService for dependency injection with Dagger. `get` and the instance
 * `provideStoreService` pass the stored module and Retrofit provider to `create`. `create` fetches
 * a Retrofit from the provider and hands it to the static `provideStoreService`, which asks the
 * module for the service. Nothing is cached here, so every `get` asks the provider and the module
 * again.
 */
package cn.sylatec.aspirin.store.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.sylatec.aspirin.store.api.StoreService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StoreApiFactory implements Factory {
    private final StoreApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public Object get() {
        return this.provideStoreService();
    }

    public StoreApiFactory(StoreApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public StoreService provideStoreService() {
        return create(this.module, this.retrofitProvider);
    }

    public static StoreService create(StoreApiModule module, Provider<Retrofit> retrofitProvider) {
        return provideStoreService(module, retrofitProvider.get());
    }

    public static StoreApiFactory createFactory(StoreApiModule module, Provider<Retrofit> retrofitProvider) {
        return new StoreApiFactory(module, retrofitProvider);
    }

    public static StoreService provideStoreService(StoreApiModule module, Retrofit retrofit) {
        // A null from the module becomes an exception here, so callers never receive a null
        // service.
        return Preconditions.checkNotNull(module.provideStoreService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
