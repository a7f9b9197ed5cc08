/*
 * Builds the core object graph from a single Application and hands out networking and injection
 * objects. A caller gets a Builder from builder(), must pass a non-null Application, and then
 * calls build(); the constructor only stores that Application. The class keeps no other instance,
 * so each accessor calls its static module provider again on every call. These calls chain: gson()
 * requests a new helper and a new GsonBuilder, and gsonBuilder() requests another helper of its
 * own. inject fills a DsmAndroidInjectionHolder with Activity and support-Fragment dispatching
 * injectors built from empty maps.
 */
package cn.sylatec.android.aspirin.dsm.di.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector_Factory;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder_MembersInjector;
import cn.sylatec.android.aspirin.dsm.di.module.DsmBaseModule_ProvideDsmHttpServiceModuleHelperFactory;
import cn.sylatec.android.aspirin.dsm.di.module.DsmBaseModule_ProvideDsmInjectFlagFactory;
import cn.sylatec.android.aspirin.dsm.di.module.DsmBaseModule_ProvideDsmRxJavaCallAdapterFactoryHelperFactory;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModule_ProvideCallAdapterFactoryFactory;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModule_ProvideDsmCompositeSubscriptionFactory;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModule_ProvideGsonBuilderFactory;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModule_ProvideGsonFactory;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModule_ProvideOkHttpClientBuilderFactory;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModule_ProvideOkHttpClientFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Preconditions;

import java.util.Collections;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;

public final class DaggerDsmCoreComponent implements DsmCoreComponent {
    /**
     * The only state kept. It is set once in initialize, passed to each provider that takes it,
     * and returned directly by context().
     */
    private Application application;

    private DaggerDsmCoreComponent(Builder builder) {
        initialize(builder);
    }

    public static DsmCoreComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Built from an empty map on every call, so no per-class injector bindings are supplied from
     * here; the Fragment variant below does the same.
     */
    private DsmDispatchingAndroidInjector<Activity> getDsmDispatchingAndroidInjectorOfActivity() {
        return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DsmDispatchingAndroidInjector<Fragment> getDsmDispatchingAndroidInjectorOfFragment() {
        return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Copies the Builder's Application; only build() calls the constructor, and build() has
     * already rejected null, so this field is never null.
     */
    private void initialize(final Builder builder) {
        this.application = builder.application;
    }

    @Override public void inject(DsmAndroidInjectionHolder obj) {
        injectDsmAndroidInjectionHolder(obj);
    }

    @Override public Gson gson() {
        // Creates a fresh helper and, through gsonBuilder(), a second helper and a GsonBuilder
        // before the provider builds the Gson.
        return DsmHttpServiceModule_ProvideGsonFactory.proxyProvideGson(dsmHttpServiceModuleHelper(), gsonBuilder());
    }

    @Override public OkHttpClient okHttpClient() {
        // Works like gson(): a new helper plus a new OkHttpClient.Builder that creates its own
        // helper, with the provider invoked again on each call.
        return DsmHttpServiceModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(dsmHttpServiceModuleHelper(), application, okHttpClientBuilder());
    }

    @Override public CallAdapter.Factory factory() {
        // The call adapter factory comes from a newly built DsmRxJavaCallAdapterFactoryHelper, not
        // from the HTTP module helper.
        return DsmHttpServiceModule_ProvideCallAdapterFactoryFactory.proxyProvideCallAdapterFactory(dsmRxJavaCallAdapterFactoryHelper());
    }

    @Override public Context context() {
        return application;
    }

    @Override public GsonBuilder gsonBuilder() {
        return DsmHttpServiceModule_ProvideGsonBuilderFactory.proxyProvideGsonBuilder(dsmHttpServiceModuleHelper(), application);
    }

    @Override public OkHttpClient.Builder okHttpClientBuilder() {
        return DsmHttpServiceModule_ProvideOkHttpClientBuilderFactory.proxyProvideOkHttpClientBuilder(dsmHttpServiceModuleHelper(), application);
    }

    @Override public DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper() {
        return DsmBaseModule_ProvideDsmHttpServiceModuleHelperFactory.proxyProvideDsmHttpServiceModuleHelper(application);
    }

    @Override public DsmRxJavaCallAdapterFactoryHelper dsmRxJavaCallAdapterFactoryHelper() {
        return DsmBaseModule_ProvideDsmRxJavaCallAdapterFactoryHelperFactory.proxyProvideDsmRxJavaCallAdapterFactoryHelper(application);
    }

    @Override public DsmInjectFlag dsmInjectFlag() {
        return DsmBaseModule_ProvideDsmInjectFlagFactory.proxyProvideDsmInjectFlag();
    }

    @Override public DsmCompositeSubscription dsmCompositeSubscription() {
        // Each call goes back to the provider, so a caller that wants one shared composite should
        // keep the instance it receives.
        return DsmHttpServiceModule_ProvideDsmCompositeSubscriptionFactory.proxyProvideDsmCompositeSubscription(dsmHttpServiceModuleHelper(), application);
    }

    /**
     * Sets the Activity injector first, then the support-Fragment injector, and returns the same
     * holder; inject ignores that return value.
     */
    private DsmAndroidInjectionHolder injectDsmAndroidInjectionHolder(DsmAndroidInjectionHolder instance) {
        DsmAndroidInjectionHolder_MembersInjector.injectActivityInjector(instance, getDsmDispatchingAndroidInjectorOfActivity());
        DsmAndroidInjectionHolder_MembersInjector.injectSupportFragmentInjector(instance, getDsmDispatchingAndroidInjectorOfFragment());
        return instance;
    }

    /**
     * Only build() creates the component, so the Application check there covers every instance.
     */
    private static final class Builder implements DsmCoreComponent.Builder {
        private Application application;

        @Override public DsmCoreComponent build() {
            // Fails fast with the Application class's canonical name when application(...) was
            // never called.
            if (application == null) {
                throw new IllegalStateException(
                    Application
                        .class
                        .getCanonicalName()
                    + " must be set");
            }
            return new DaggerDsmCoreComponent(this);
        }

        @Override public Builder application(Application app) {
            // Null is rejected here already, so the check in build() only trips when this setter
            // was skipped.
            this.application = Preconditions.checkNotNull(app);
            return this;
        }
    }

}
