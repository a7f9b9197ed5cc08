/*
 * Keeps a single process-wide delegate holding the Application, the core Dagger component and the
 * application lifecycle listeners. A Builder gathers settings and listener classes. Its build
 * copies them into the singleton and into DsmConfig, and creates each listener by reflection. init
 * builds the core component from the stored Application and injects the default
 * DsmAndroidInjectionHolder. Build with an Application before calling init, and call init before
 * reading the component or registering other holders. Each lifecycle callback is forwarded to the
 * listeners in registration order.
 */
package cn.sylatec.android.aspirin.dsm.di.injection;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.sylatec.android.aspirin.dsm.application.DsmApplicationLifeCycle;
import cn.sylatec.android.aspirin.dsm.base.config.DsmConfig;
import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler.DsmSubscriberHandler;
import cn.sylatec.android.aspirin.dsm.di.component.DaggerDsmCoreComponent;
import cn.sylatec.android.aspirin.dsm.di.component.DsmCoreComponent;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

import java.util.ArrayList;
import java.util.List;

public class DsmCoreApplicationDelegate implements DsmApplicationLifeCycle {

    /**
     * Created eagerly and the constructor is private, so every builder writes into this one
     * object.
     */
    private static DsmCoreApplicationDelegate sInstance = new DsmCoreApplicationDelegate();

    Application mApplication;

    DsmCoreComponent mDsmCoreComponent;

    /**
     * Holds every class passed to Builder.register across all builds, including classes whose
     * instantiation failed.
     */
    List<Class<? extends DsmApplicationLifeCycle>> mLifeCycleClassList = new ArrayList<>();

    /**
     * Holds only the listeners that were created successfully, in registration order. This order
     * is the order in which callbacks are forwarded.
     */
    List<DsmApplicationLifeCycle> mLifeCycleList = new ArrayList<>();

    public static Builder defaultBuilder() {
        // Builder is an inner class and needs an enclosing instance, which here is always the
        // singleton.
        return getInstance().new Builder();
    }

    public DsmCoreApplicationDelegate application(Application application) {
        mApplication = application;
        return this;
    }

    /**
     * Null until build or application has supplied one.
     */
    public static Application getApplication() {
        return getInstance().mApplication;
    }

    static DsmCoreApplicationDelegate getInstance() {
        return sInstance;
    }

    /**
     * Null until init has run.
     */
    public static DsmCoreComponent getDefaultDsmCoreComponent() {
        return getInstance().getDsmCoreComponent();
    }

    private DsmCoreApplicationDelegate(){}

    public DsmCoreComponent getDsmCoreComponent() {
        return mDsmCoreComponent;
    }

    /**
     * mApplication must already be set. Calling this again replaces the component and re-injects
     * the default holder, which overwrites its dispatchers with those from the new component.
     */
    public DsmCoreApplicationDelegate init() {
        mDsmCoreComponent = DaggerDsmCoreComponent.builder()
                .application(mApplication)
                .build();
        // Gives the default holder its dispatchers, which DsmAndroidInjectionHolder.submit
        // requires before any other holder is registered.
        mDsmCoreComponent.inject(DsmAndroidInjectionHolder.getDefault());

        return this;
    }

    @Override
    public void onCreate() {
        // Does nothing when no listener was created.
        for (DsmApplicationLifeCycle lifeCycle : mLifeCycleList) {
            lifeCycle.onCreate();
        }
    }

    @Override
    public void onLowMemory() {
        for (DsmApplicationLifeCycle lifeCycle : mLifeCycleList) {
            lifeCycle.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        for (DsmApplicationLifeCycle lifeCycle : mLifeCycleList) {
            lifeCycle.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        for (DsmApplicationLifeCycle lifeCycle : mLifeCycleList) {
            lifeCycle.onTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (DsmApplicationLifeCycle lifeCycle : mLifeCycleList) {
            lifeCycle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        for (DsmApplicationLifeCycle lifeCycle : mLifeCycleList) {
            lifeCycle.onBaseContextAttached(base);
        }
    }

    public class Builder {

        /**
         * Left null unless application() is called, in which case build keeps whatever Application
         * the singleton already has.
         */
        Application mBuilderApplication;

        List<Class<? extends DsmApplicationLifeCycle>> mBuilderLifeCycleClassList = new ArrayList<>();

        // 配置使用自定义的
        Class<? extends DsmSubscriberHandler> mDsmSubscriberHandlerClass;

        /**
         * Passed to DsmConfig unchanged, including null when it was never set.
         */
        DsmSubscriberHandler mDsmSubscriberHandler;

        /**
         * Starts at the library's default class. A null passed to the setter keeps the current
         * value.
         */
        Class<? extends DsmHttpServiceModuleHelper> mDsmHttpServiceModuleHelperClass = DsmHttpServiceModuleHelper.class;

        Class<? extends DsmRxJavaCallAdapterFactoryHelper> mDsmRxJavaCallAdapterFactoryHelperClass = DsmRxJavaCallAdapterFactoryHelper.class;


        public Builder dsmSubscriberHandlerClass(Class<? extends DsmSubscriberHandler> subscriberHandler) {
            mDsmSubscriberHandlerClass = subscriberHandler;
            return this;
        }

        public Builder dsmSubscriberHandler(DsmSubscriberHandler subscriberHandler) {
            mDsmSubscriberHandler = subscriberHandler;
            return this;
        }

        public Builder application(Application application) {
            mBuilderApplication = application;
            return this;
        }

        public Builder httpServiceHelper(Class<? extends DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperClass) {
            if (dsmHttpServiceModuleHelperClass != null) {
                mDsmHttpServiceModuleHelperClass = dsmHttpServiceModuleHelperClass;
            }
            return this;
        }

        public Builder rxJavaAdapterFactoryHelper(Class<? extends DsmRxJavaCallAdapterFactoryHelper> dsmRxJavaCallAdapterFactoryHelperClass) {
            if (dsmRxJavaCallAdapterFactoryHelperClass != null) {
                mDsmRxJavaCallAdapterFactoryHelperClass = dsmRxJavaCallAdapterFactoryHelperClass;
            }

            return this;
        }

        /**
         * Duplicates are kept. Registering a class twice creates two listeners, and each receives
         * every callback.
         */
        public Builder register(Class<? extends DsmApplicationLifeCycle> lifeCycle) {
            mBuilderLifeCycleClassList.add(lifeCycle);
            return this;
        }

        public DsmCoreApplicationDelegate build() {
            getInstance().mLifeCycleClassList.addAll(mBuilderLifeCycleClassList);

            if (mBuilderApplication != null) {
                getInstance().application(mBuilderApplication);
            }

            // DsmConfig is overwritten on every build, so a later build without a handler sets
            // null values.
            DsmConfig.getDefault()
                    .setDsmSubscriberHandler(mDsmSubscriberHandler)
                    .setDsmSubscriberHandlerClass(mDsmSubscriberHandlerClass)
                    .setDsmHttpServiceModuleHelperClass(mDsmHttpServiceModuleHelperClass)
                    .setDsmRxJavaCallAdapterFactoryHelperClass(mDsmRxJavaCallAdapterFactoryHelperClass);

            for (Class<? extends DsmApplicationLifeCycle> cycleClass : mBuilderLifeCycleClassList) {
                try {
                    // Needs an accessible no-argument constructor. If that is missing, the stack
                    // trace is printed and the class is skipped. Exceptions thrown by the
                    // constructor itself are not caught here.
                    DsmApplicationLifeCycle lifeCycle = cycleClass.newInstance();
                    // This unqualified field belongs to the enclosing instance. Builders from
                    // defaultBuilder are bound to the singleton.
                    mLifeCycleList.add(lifeCycle);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Clearing the list stops a reused builder from creating the same listeners again on
            // its next build.
            mBuilderLifeCycleClassList.clear();

            return getInstance();
        }

        public DsmCoreApplicationDelegate buildAndInit() {
            return build().init();
        }

        /**
         * Same as application(application).buildAndInit().
         */
        public DsmCoreApplicationDelegate submit(Application application) {
            return application(application).build().init();
        }
    }
}
