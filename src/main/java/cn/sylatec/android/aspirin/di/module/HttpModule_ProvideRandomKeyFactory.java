/*
 * Exposes the String from HttpModule.generateRandomKey as an injectable Factory. get,
 * provideRandomKey and proxyProvideRandomKey each pass straight through to that method on the held
 * module, and nothing is cached, so every call asks the module again.
 */
package cn.sylatec.android.aspirin.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideRandomKeyFactory implements Factory<String> {
    private final HttpModule module;

    public HttpModule_ProvideRandomKeyFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideRandomKey(module);
    }

    public static HttpModule_ProvideRandomKeyFactory create(HttpModule module) {
        return new HttpModule_ProvideRandomKeyFactory(module);
    }

    public static String provideRandomKey(HttpModule instance) {
        return proxyProvideRandomKey(instance);
    }

    public static String proxyProvideRandomKey(HttpModule instance) {
        // A null from generateRandomKey becomes a NullPointerException with this message instead
        // of reaching consumers.
        return Preconditions.checkNotNull(instance.generateRandomKey(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
