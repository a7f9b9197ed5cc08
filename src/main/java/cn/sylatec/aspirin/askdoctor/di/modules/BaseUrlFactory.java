/*
 * Provides the base URL string through Dagger's Factory contract. Each get() asks
 * RetrofitModule.getBaseUrl, which reads AppEnvironment, so no value is cached here.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
    private final RetrofitModule module;

    public BaseUrlFactory(RetrofitModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideInstance(module);
    }

    public static String provideInstance(RetrofitModule module) {
        return provideBaseUrl(module);
    }

    public static BaseUrlFactory create(RetrofitModule module) {
        return new BaseUrlFactory(module);
    }

    /**
     * A null base URL fails fast with a NullPointerException instead of reaching Retrofit.
     */
    public static String provideBaseUrl(RetrofitModule instance) {
        return Preconditions.checkNotNull(instance.getBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
