/*
 * Wires the app's dependency graph. A builder collects a DsmCoreComponent, build() supplies
 * default instances of four modules, and the constructor's initialize step turns them into
 * providers. inject(holder) then fills a DsmAndroidInjectionHolder with two dispatching injectors,
 * one keyed by activity class and one by support-fragment class; each key maps to a provider of a
 * per-screen subcomponent builder. A builder is seeded with the screen instance and builds a
 * subcomponent, and each fragment subcomponent's inject writes an inject flag and a presenter into
 * the fragment. The service URL, Retrofit and UserService are cached once per component through
 * DoubleCheck, while the DoctorApi path builds new objects on every injection.
 */
package cn.sylatec.android.aspirin.injection.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.api.ApiModule;
import cn.sylatec.android.aspirin.api.ApiModule_ProvideUserServiceFactory;
import cn.sylatec.android.aspirin.api.UserService;
import cn.sylatec.android.aspirin.dsm.di.component.DsmCoreComponent;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector_Factory;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder_MembersInjector;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;
import cn.sylatec.android.aspirin.favorites.FavoritesListFragment;
import cn.sylatec.android.aspirin.favorites.FavoritesPresenterImpl;
import cn.sylatec.android.aspirin.favorites.FavoritesPresenterImpl_Factory;
import cn.sylatec.android.aspirin.favorites.FavoritesPresenterImpl_MembersInjector;
import cn.sylatec.android.aspirin.di.module.FavoritesFragmentModule.FavoritesFragmentSubcomponent;
import cn.sylatec.android.aspirin.di.module.FavoritesFragmentModule.FavoritesFragmentSubcomponent.FavoritesFragmentSubcomponentBuilder;
import cn.sylatec.android.aspirin.di.module.HttpModule;
import cn.sylatec.android.aspirin.di.module.HttpModule_ProvideRandomKeyFactory;
import cn.sylatec.android.aspirin.di.module.HttpModule_ProvideRetrofitFactory;
import cn.sylatec.android.aspirin.di.module.MainActivityModule.MainActivitySubcomponent;
import cn.sylatec.android.aspirin.di.module.MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder;
import cn.sylatec.android.aspirin.di.module.SecondaryFragmentModule.SecondaryFragmentSubcomponent;
import cn.sylatec.android.aspirin.di.module.SecondaryFragmentModule.SecondaryFragmentSubcomponent.SecondaryFragmentSubcomponentBuilder;
import cn.sylatec.android.aspirin.di.module.ThirdFragmentModule.ThirdFragmentSubcomponent;
import cn.sylatec.android.aspirin.di.module.ThirdFragmentModule.ThirdFragmentSubcomponent.ThirdFragmentSubcomponentBuilder;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.android.aspirin.ui.fragment.HomeFragment;
import cn.sylatec.android.aspirin.ui.fragment.HomeFragment_MembersInjector;
import cn.sylatec.android.aspirin.nickname.NickNameArgFactory;
import cn.sylatec.android.aspirin.nickname.NickNameFragment;
import cn.sylatec.android.aspirin.nickname.NickNameFragmentMembersInjector;
import cn.sylatec.android.aspirin.nickname.NickNamePresenter;
import cn.sylatec.aspirin.feature.doctor.DoctorApi;
import cn.sylatec.aspirin.feature.doctor.DoctorApiModule;
import cn.sylatec.aspirin.feature.doctor.DoctorApiFactory;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfCompositeFragmentInjector;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragmentInjector;
import cn.sylatec.aspirin.feature.http.di.RetrofitModule;
import cn.sylatec.aspirin.feature.http.di.RandomIdFactory;
import cn.sylatec.aspirin.feature.http.di.RetrofitFactory;

import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

/**
 * DaggerAspirinComponent会生成
 */
public final class AspirinComponentImpl implements AspirinComponent {
    /**
     * Each get() returns a new ActivitySubcomponentBuilder, so every activity injection starts
     * from a fresh, unseeded builder.
     */
    private Provider<MainActivitySubcomponentBuilder> activityInjectorProvider;
    private Provider<FavoritesFragmentSubcomponentBuilder> fragmentInjectorProvider;
    /**
     * Paired with NickNameFragment in fragmentInjectorMap; each get() yields a new
     * ServiceSubcomponentBuilder.
     */
    private Provider<ThirdFragmentSubcomponentBuilder> fragmentInjectorProvider2;
    private Provider<SecondaryFragmentSubcomponentBuilder> fragmentInjectorProvider3;
    /**
     * Source of the gson builder, HTTP helper, context and inject flag; inner subcomponents read
     * it directly, and build() refuses to construct a component without it.
     */
    private DsmCoreComponent dsmCoreComponent;
    private GsonProvider gsonProvider;
    /**
     * Holds the String from HttpModule, memoised so it is computed once on the first get() and
     * reused after that.
     */
    private Provider<String> serviceUrlProvider;
    private DsmHttpServiceModuleHelperProvider httpServiceProvider;
    /**
     * Cached once per component; on the first get() it pulls its inputs from gsonProvider,
     * serviceUrlProvider and httpServiceProvider.
     */
    private Provider<Retrofit> retrofitProvider;
    /**
     * A single UserService shared by HomeFragment, NickNamePresenter and FavoritesPresenterImpl
     * injections; it is built from retrofitProvider, not from the per-call Retrofit of
     * createRetrofit.
     */
    private Provider<UserService> cacheProvider;
    /**
     * Read only by createFeatureService; together with retrofitModule it feeds the uncached
     * DoctorApi path.
     */
    private DoctorApiModule feature;
    /**
     * The DoctorApiModule is stored in feature.
     */
    private RetrofitModule retrofitModule;

    /**
     * Private, so instances come only from AspirinComponentBuilder.build(), which guarantees
     * dsmCoreComponent is set and all four modules are non-null before initialize reads them.
     */
    private AspirinComponentImpl(AspirinComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Call dsmCoreComponent(...) on the returned builder before build(), or build() throws
     * IllegalStateException.
     */
    public static AspirinComponentBuilder builder() {
        return new AspirinComponentBuilder();
    }

    /**
     * 1 Activity依赖映射
     *
     * @return 得到 map ，key 为 activity 的class类型，value 为 构建器builder（有了builder就可执行构建动作）
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
        // The raw Provider cast is needed because Java generics are invariant, so a Provider of
        // MainActivitySubcomponentBuilder is not a Provider of AndroidInjector.Factory.
        // MainActivity is the only key, so any other activity finds no factory here.
        return Collections.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>singletonMap(MainActivity.class, (Provider) activityInjectorProvider);
    }

    /**
     * 2 Activity依赖的具体类型
     *
     * @return DsmDispatchingAndroidInjector<Activity>
     */
    private DsmDispatchingAndroidInjector<Activity> activityDispatchingInjector() {
        // A new map and a new dispatcher are made on every call; injectMembers calls this once per
        // holder injection.
        return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(activityInjectorMap());
    }

    /**
     * 3 Fragment依赖映射
     *
     * @return 得到 map ，key 为 fragment 的class类型，value 为 构建器builder（有了builder就可执行构建动作）
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
        // LinkedHashMap keeps insertion order, and the unmodifiable wrapper stops the dispatcher
        // from changing the key set.
        Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> map = new LinkedHashMap<>(3);
        map.put(FavoritesListFragment.class, (Provider) this.fragmentInjectorProvider);
        // Keys pair with providers by screen, not by field suffix: NickNameFragment goes to the
        // ThirdFragment builder and HomeFragment to the SecondaryFragment builder.
        map.put(NickNameFragment.class, (Provider) this.fragmentInjectorProvider2);
        map.put(HomeFragment.class, (Provider) this.fragmentInjectorProvider3);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 4 Fragment依赖的具体类型
     *
     * @return DsmDispatchingAndroidInjector<Fragment>
     */
    private DsmDispatchingAndroidInjector<Fragment> fragmentDispatchingInjector() {
        // Built per call in the same way as activityDispatchingInjector, over the three fragment
        // keys.
        return DsmDispatchingAndroidInjector_Factory.newDsmDispatchingAndroidInjector(fragmentInjectorMap());
    }

    /**
     * 关键动作（直接将 gson 与 retrofitModule 提供的参数赋予retrofit）
     */
    private Retrofit createRetrofit() {
        // Builds a fresh Retrofit on every call through RetrofitModule, separate from the cached
        // retrofitProvider. checkNotNull throws NullPointerException with this message if
        // gsonBuilder() returns null.
        GsonBuilder gson = checkNotNull(dsmCoreComponent.gsonBuilder(), "Cannot return null from a non-@Nullable component method");
        // Unlike retrofitProvider, the second argument here comes from RandomIdFactory with
        // retrofitModule rather than from HttpModule, so the two Retrofit paths can differ in that
        // value.
        return RetrofitFactory.provideRetrofit(
                gson,
                RandomIdFactory.provideRandomId(retrofitModule),
                checkNotNull(dsmCoreComponent.dsmHttpServiceModuleHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * 通过 retrofit 创建 DoctorApi
     */
    private DoctorApi createFeatureService() {
        // Each call creates a new Retrofit, so every FavoritesPresenterImpl injection pays for one.
        return DoctorApiFactory.provideDoctorApi(feature, createRetrofit());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AspirinComponentBuilder builder) {
        //1-1 创建一个内部类（产生一个不变的provider，provider.get() 可以得到实例）


        this.activityInjectorProvider = new Provider<MainActivitySubcomponentBuilder>() {
            @Override
            public MainActivitySubcomponentBuilder get() {
                //创建
                return new ActivitySubcomponentBuilder();
            }
        };
        // The four builder providers do not depend on each other; each one only creates an inner
        // builder that captures this component.
        this.fragmentInjectorProvider = new Provider<FavoritesFragmentSubcomponentBuilder>() {
            @Override
            public FavoritesFragmentSubcomponentBuilder get() {
                return new ReceiverSubcomponentBuilder();
            }
        };
        this.fragmentInjectorProvider2 = new Provider<ThirdFragmentSubcomponentBuilder>() {
            @Override
            public ThirdFragmentSubcomponentBuilder get() {
                return new ServiceSubcomponentBuilder();
            }
        };
        this.fragmentInjectorProvider3 = new Provider<SecondaryFragmentSubcomponentBuilder>() {
            @Override
            public SecondaryFragmentSubcomponentBuilder get() {
                return new FragmentSubcomponentBuilder();
            }
        };
        // Must be assigned before any subcomponent runs, because the inner classes read
        // AspirinComponentImpl.this.dsmCoreComponent directly.
        this.dsmCoreComponent = builder.dsmCoreComponent;
        this.gsonProvider = new GsonProvider(builder.dsmCoreComponent);
        // DoubleCheck ensures HttpModule's value is computed at most once per component.
        this.serviceUrlProvider = DoubleCheck.provider(HttpModule_ProvideRandomKeyFactory.create(builder.dataModule));
        this.httpServiceProvider = new DsmHttpServiceModuleHelperProvider(builder.dsmCoreComponent);
        // retrofitProvider depends on the three providers above, so they must be assigned first;
        // these lines run in dependency order.
        this.retrofitProvider = DoubleCheck.provider(HttpModule_ProvideRetrofitFactory.create(gsonProvider, serviceUrlProvider, httpServiceProvider));
        // Depends on retrofitProvider: the first cacheProvider.get() triggers the Retrofit build,
        // and later calls return the same UserService.
        this.cacheProvider = DoubleCheck.provider(ApiModule_ProvideUserServiceFactory.create(builder.dataSourceModule, retrofitProvider));
        // The modules are stored as plain references, not wrapped in providers, because
        // createRetrofit and createFeatureService call them directly on every use.
        this.feature = builder.featureModule;
        this.retrofitModule = builder.networkModule;
    }

    /**
     * Delegates to injectMembers and returns the same holder instance it was given.
     */
    @Override
    public DsmAndroidInjectionHolder inject(DsmAndroidInjectionHolder holder) {
        return injectMembers(holder);
    }

    /**
     * @param holder 将 activity 与 fragment 的注入器赋值进去
     * @return DsmAndroidInjectionHolder
     */
    private DsmAndroidInjectionHolder injectMembers(DsmAndroidInjectionHolder holder) {
        // Each call builds fresh dispatching injectors, so two injected holders get separate
        // injector objects over the same shared providers.
        DsmAndroidInjectionHolder_MembersInjector.injectActivityInjector(holder, activityDispatchingInjector());
        DsmAndroidInjectionHolder_MembersInjector.injectSupportFragmentInjector(holder, fragmentDispatchingInjector());
        return holder;
    }

    /**
     * Wraps the core component's gsonBuilder() in a Provider so the HttpModule Retrofit factory
     * can pull it on demand; each get() asks the core component again.
     */
    private static class GsonProvider implements Provider<GsonBuilder> {
        private final DsmCoreComponent dsmCoreComponent;

        GsonProvider(DsmCoreComponent dsmCoreComponent) {
            this.dsmCoreComponent = dsmCoreComponent;
        }

        @Override
        public GsonBuilder get() {
            return getGson();
        }

        /**
         * get() and this method both return a fresh call result, and nothing is cached in this
         * adapter.
         */
        public GsonBuilder getGson() {
            // checkNotNull turns a null from the core component into a NullPointerException
            // carrying this message.
            return checkNotNull(dsmCoreComponent.gsonBuilder(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Follows the same pattern as GsonProvider, here for the HTTP service module helper, and
     * likewise caches nothing.
     */
    private static class DsmHttpServiceModuleHelperProvider implements Provider<DsmHttpServiceModuleHelper> {
        private final DsmCoreComponent dsmCoreComponent;

        DsmHttpServiceModuleHelperProvider(DsmCoreComponent dsmCoreComponent) {
            this.dsmCoreComponent = dsmCoreComponent;
        }

        @Override
        public DsmHttpServiceModuleHelper get() {
            return getHttpServiceModuleHelper();
        }

        public DsmHttpServiceModuleHelper getHttpServiceModuleHelper() {
            return checkNotNull(dsmCoreComponent.dsmHttpServiceModuleHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /****builder****/
    public static final class AspirinComponentBuilder {
        /**
         * Required; it is the only field build() refuses to default.
         */
        private DsmCoreComponent dsmCoreComponent;
        /**
         * This builder has a setter only for dsmCoreComponent, so build() always supplies new
         * default instances of the four modules.
         */
        private HttpModule dataModule;
        private ApiModule dataSourceModule;
        private RetrofitModule networkModule;
        private DoctorApiModule featureModule;

        private AspirinComponentBuilder() {
        }

        /**
         * Defaults are applied before the dsmCoreComponent check, so a failed build keeps its
         * filled-in modules for a retry once the core component is set.
         */
        public AspirinComponent build() {
            if (this.dataModule == null) {
                this.dataModule = new HttpModule();
            }
            if (this.dataSourceModule == null) {
                this.dataSourceModule = new ApiModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new RetrofitModule();
            }
            if (this.featureModule == null) {
                this.featureModule = new DoctorApiModule();
            }
            if (this.dsmCoreComponent == null) {
                throw new IllegalStateException(DsmCoreComponent.class.getCanonicalName() + " must be set");
            } else {
                return new AspirinComponentImpl(this);
            }
        }

        /**
         * Returns this so calls can chain, as in builder().dsmCoreComponent(core).build().
         */
        public AspirinComponentBuilder dsmCoreComponent(DsmCoreComponent dsmCoreComponent) {
            // Rejects null right away with a NullPointerException instead of waiting for build().
            this.dsmCoreComponent = checkNotNull(dsmCoreComponent);
            return this;
        }
    }

    /****Activity****/
    private final class ActivitySubcomponentImpl implements MainActivitySubcomponent {

        public void injectActivity(MainActivity activity) {

        }

        @Override
        public void inject(MainActivity instance) {
            this.injectActivity((MainActivity) instance);
        }

        private ActivitySubcomponentImpl(ActivitySubcomponentBuilder builder) {
        }
    }

    /**
     * activityInjectorProvider creates a fresh one each time; seedInstance must be called before
     * build().
     */
    private final class ActivitySubcomponentBuilder extends MainActivitySubcomponentBuilder {
        private MainActivity activity;

        @Override
        public AndroidInjector build() {
            return createSubcomponent();
        }

        /**
         * The guard allows a subcomponent only for a seeded MainActivity, but the seeded instance
         * is not passed on to the subcomponent.
         */
        public MainActivitySubcomponent createSubcomponent() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            } else {
                return new ActivitySubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(MainActivity instance) {
            // A null seed fails here at seeding time, so the null check at build time only fires
            // when seedInstance was never called.
            this.activity = checkNotNull(instance);
        }
    }

    /****Fragment****/
    private final class FragmentSubcomponentImpl implements SecondaryFragmentSubcomponent {
        private FragmentSubcomponentImpl(FragmentSubcomponentBuilder builder) {
        }

        public void injectFragment(HomeFragment instance) {
            injectFragmentMembers(instance);
        }

        /**
         * The inject flag is written before the presenter. The presenter value is the shared
         * UserService from cacheProvider, so all HomeFragment instances receive the same object.
         */
        private HomeFragment injectFragmentMembers(HomeFragment instance) {
            DsfCompositeFragmentInjector.injectFlag(instance, checkNotNull(AspirinComponentImpl.this.dsmCoreComponent.dsmInjectFlag(), "Cannot return null from a non-@Nullable component method"));
            HomeFragment_MembersInjector.injectPresenter(instance, AspirinComponentImpl.this.cacheProvider.get());
            return instance;
        }

        @Override
        public void inject(HomeFragment instance) {
            this.injectFragment((HomeFragment) instance);
        }
    }

    /**
     * Served by fragmentInjectorProvider3 for the HomeFragment key.
     */
    private final class FragmentSubcomponentBuilder extends SecondaryFragmentSubcomponentBuilder {
        private HomeFragment fragment;

        @Override
        public AndroidInjector build() {
            return createSubcomponent();
        }

        public SecondaryFragmentSubcomponent createSubcomponent() {
            // build() without a seeded HomeFragment throws IllegalStateException.
            if (fragment == null) {
                throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
            } else {
                return new FragmentSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(HomeFragment instance) {
            // A null seed fails here with a NullPointerException, so the builder's null check only
            // catches a missing seed.
            this.fragment = checkNotNull(instance);
        }
    }

    /***ThirdFragment***/
    private final class ThirdFragmentSubcomponentImpl implements ThirdFragmentSubcomponent {
        /**
         * The seeded fragment, copied from the builder so createServiceHelper can derive the
         * nickname from it.
         */
        private NickNameFragment service;

        private ThirdFragmentSubcomponentImpl(ServiceSubcomponentBuilder builder) {
            this.initializeService(builder);
        }

        /**
         * Builds a new NickNamePresenter on every injection from the core context and the shared
         * UserService; a null context fails early through checkNotNull.
         */
        private NickNamePresenter createServiceDependency() {
            Context context = checkNotNull(AspirinComponentImpl.this.dsmCoreComponent.context(), "Cannot return null from a non-@Nullable component method");
            UserService apiService = AspirinComponentImpl.this.cacheProvider.get();
            return new NickNamePresenter(context, apiService);
        }

        private String createServiceHelper() {
            // Reads from the fragment captured when the subcomponent was built, not from the
            // instance passed to inject().
            return NickNameArgFactory.nonNullNickName(service);
        }

        private void initializeService(ServiceSubcomponentBuilder builder) {
            this.service = builder.service;
        }

        public void injectFragment(NickNameFragment instance) {
            injectService(instance);
        }

        /**
         * Runs in order: flag, then presenter, then nickname. Each value is built at call time, so
         * an exception while creating the presenter leaves the flag set and no nickname injected.
         */
        private NickNameFragment injectService(NickNameFragment instance) {
            DsfCompositeFragmentInjector.injectFlag(instance, checkNotNull(AspirinComponentImpl.this.dsmCoreComponent.dsmInjectFlag(), "Cannot return null from a non-@Nullable component method"));
            DsfPresenterFragmentInjector.injectPresenter(instance, createServiceDependency());
            NickNameFragmentMembersInjector.injectNickName(instance, createServiceHelper());
            return instance;
        }

        @Override
        public void inject(NickNameFragment instance) {
            this.injectFragment((NickNameFragment) instance);
        }
    }

    /**
     * Holds the NickNameFragment seed until build(); ThirdFragmentSubcomponentImpl copies it in
     * its constructor.
     */
    private final class ServiceSubcomponentBuilder extends ThirdFragmentSubcomponentBuilder {
        private NickNameFragment service;

        @Override
        public AndroidInjector build() {
            return createSubcomponent();
        }

        public ThirdFragmentSubcomponent createSubcomponent() {
            if (service == null) {
                throw new IllegalStateException(NickNameFragment.class.getCanonicalName() + " must be set");
            } else {
                return new ThirdFragmentSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(NickNameFragment instance) {
            this.service = checkNotNull(instance);
        }
    }

    /***ReceiverSubcomponent***/
    private final class ReceiverSubcomponentImpl implements FavoritesFragmentSubcomponent {

        private ReceiverSubcomponentImpl(ReceiverSubcomponentBuilder builder) {
        }

        /**
         * @return helper
         */
        private FavoritesPresenterImpl createReceiverHelper() {
            // Creates a new presenter on each call from the core context and the shared
            // UserService, then passes it through injectReceiverHelper for field injection.
            return injectReceiverHelper(FavoritesPresenterImpl_Factory.newInstance(checkNotNull(AspirinComponentImpl.this.dsmCoreComponent.context(), "Cannot return null from a non-@Nullable component method"), AspirinComponentImpl.this.cacheProvider.get()));
        }

        public void injectReceiverFragment(FavoritesListFragment instance) {
            injectReceiver(instance);
        }

        /**
         * @param instance FavoritesPresenterImpl
         */
        private FavoritesPresenterImpl injectReceiverHelper(FavoritesPresenterImpl instance) {
            // Field injection happens after construction, so the DoctorApi is not yet set while
            // the FavoritesPresenterImpl constructor runs.
            FavoritesPresenterImpl_MembersInjector.injectFavoritesRepository(instance, createFeatureService());
            return instance;
        }

        /**
         * 注入presenter
         */
        private FavoritesListFragment injectReceiver(FavoritesListFragment instance) {
            //1 设置 注入标记
            DsfCompositeFragmentInjector.injectFlag(instance, checkNotNull(AspirinComponentImpl.this.dsmCoreComponent.dsmInjectFlag(), "Cannot return null from a non-@Nullable component method"));
            //2 设置 presenter
            DsfPresenterFragmentInjector.injectPresenter(instance, createReceiverHelper());
            return instance;
        }

        @Override
        public void inject(FavoritesListFragment instance) {
            // Throws ClassCastException for anything other than FavoritesListFragment.
            this.injectReceiverFragment((FavoritesListFragment) instance);
        }
    }

    /**
     * Served by fragmentInjectorProvider for the FavoritesListFragment key; it must be seeded
     * before build().
     */
    private final class ReceiverSubcomponentBuilder extends FavoritesFragmentSubcomponentBuilder {
        private FavoritesListFragment receiver;

        @Override
        public AndroidInjector build() {
            return createSubcomponent();
        }

        public FavoritesFragmentSubcomponent createSubcomponent() {
            if (receiver == null) {
                throw new IllegalStateException(FavoritesListFragment.class.getCanonicalName() + " must be set");
            } else {
                return new ReceiverSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(FavoritesListFragment instance) {
            // A null seed fails here, so the check in createSubcomponent only fires when
            // seedInstance was never called.
            receiver = checkNotNull(instance);
        }
    }
}
