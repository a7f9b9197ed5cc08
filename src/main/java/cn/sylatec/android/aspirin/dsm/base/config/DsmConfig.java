/*
 * Holds process-wide choices for three pluggable parts of the HTTP layer: the service module
 * helper, the RxJava call adapter factory helper and the subscriber handler. Callers register an
 * implementation class through chained setters. Each getter builds one instance lazily on first
 * use, with double-checked locking. It falls back to the default type when no class is set or
 * reflection fails. Once an instance is built it is cached and later class changes are ignored,
 * except that the subscriber handler can be replaced directly.
 */
package cn.sylatec.android.aspirin.dsm.base.config;

import android.app.Application;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler.DefaultDsmSubscriberHandler;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler.DsmSubscriberHandler;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

/**
 * <p>
 * desc: 该配置可以为DSM的各个核心框架提供替换或增强的service
 */

public class DsmConfig {

    /**
     * Shared instance returned by getDefault; as a public static field it can also be reassigned
     * directly.
     */
    public static DsmConfig mDefault = new DsmConfig();

    /**
     * Volatile so that a thread taking the unlocked first check sees an instance fully built by
     * another thread.
     */
    private volatile DsmHttpServiceModuleHelper mDsmHttpServiceModuleHelper;

    /**
     * Read only on the first build; setting a class after the helper exists has no effect.
     */
    private Class<? extends DsmHttpServiceModuleHelper> mDsmHttpServiceModuleHelperClass;

    private volatile DsmRxJavaCallAdapterFactoryHelper mDsmRxJavaCallAdapterFactoryHelper;

    private Class<? extends DsmRxJavaCallAdapterFactoryHelper> mDsmRxJavaCallAdapterFactoryHelperClass;

    private volatile DsmSubscriberHandler mDsmSubscriberHandler;

    private Class<? extends DsmSubscriberHandler> mDsmSubscriberHandlerClass;

    public DsmConfig setDsmHttpServiceModuleHelperClass(Class<? extends DsmHttpServiceModuleHelper> moduleHelperClass) {
        mDsmHttpServiceModuleHelperClass = moduleHelperClass;
        return this;
    }

    public DsmConfig setDsmRxJavaCallAdapterFactoryHelperClass(Class<? extends DsmRxJavaCallAdapterFactoryHelper> callAdapterFactoryHelperClass) {
        mDsmRxJavaCallAdapterFactoryHelperClass = callAdapterFactoryHelperClass;
        return this;
    }

    public DsmConfig setDsmSubscriberHandlerClass(Class<? extends DsmSubscriberHandler> subscriberHandlerClass) {
        mDsmSubscriberHandlerClass = subscriberHandlerClass;
        return this;
    }

    /**
     * Unlike the class setters, this takes effect even after a handler was built, because the
     * getter returns whatever is stored.
     */
    public DsmConfig setDsmSubscriberHandler(DsmSubscriberHandler subscriberHandler) {
        this.mDsmSubscriberHandler = subscriberHandler;
        return this;
    }

    public DsmSubscriberHandler getDsmSubscriberHandler() {
        if (null != mDsmSubscriberHandler) {
            return mDsmSubscriberHandler;
        }

        synchronized (this) {
            //double check
            if (null != mDsmSubscriberHandler) {
                return mDsmSubscriberHandler;
            }

            // newInstance needs an accessible no-argument constructor. On InstantiationException
            // or IllegalAccessException the trace is printed and the default handler below is
            // used.
            if (mDsmSubscriberHandlerClass != null) {
                try {
                    mDsmSubscriberHandler = mDsmSubscriberHandlerClass.newInstance();
                    return mDsmSubscriberHandler;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            mDsmSubscriberHandler = new DefaultDsmSubscriberHandler();
            return mDsmSubscriberHandler;
        }
    }

    /**
     * The application argument is used only when the helper is first built; later calls with
     * another Application still get the helper bound to the first one.
     */
    public DsmRxJavaCallAdapterFactoryHelper getDsmRxJavaCallAdapterFactoryHelper(Application application) {
        if (null != mDsmRxJavaCallAdapterFactoryHelper) {
            return mDsmRxJavaCallAdapterFactoryHelper;
        }

        synchronized (this) {
            //double check
            if (null != mDsmRxJavaCallAdapterFactoryHelper) {
                return mDsmRxJavaCallAdapterFactoryHelper;
            }


            if (mDsmRxJavaCallAdapterFactoryHelperClass != null) {
                try {
                    DsmRxJavaCallAdapterFactoryHelper helper = mDsmRxJavaCallAdapterFactoryHelperClass.newInstance();
                    // Caches the value returned by setApplication, not the bare helper, so that
                    // return value becomes the shared instance.
                    mDsmRxJavaCallAdapterFactoryHelper = helper.setApplication(application);
                    return mDsmRxJavaCallAdapterFactoryHelper;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Fallback reached when no class was set or reflective creation failed.
            mDsmRxJavaCallAdapterFactoryHelper = new DsmRxJavaCallAdapterFactoryHelper().setApplication(application);
            return mDsmRxJavaCallAdapterFactoryHelper;
        }
    }

    /**
     * Same lazy, built-once pattern as the call adapter helper, bound to the first Application
     * passed in.
     */
    public DsmHttpServiceModuleHelper getDsmHttpServiceModuleHelper(Application application) {
        if (null != mDsmHttpServiceModuleHelper) {
            return mDsmHttpServiceModuleHelper;
        }

        synchronized (this) {
            //double check
            if (null != mDsmHttpServiceModuleHelper) {
                return mDsmHttpServiceModuleHelper;
            }


            if (mDsmHttpServiceModuleHelperClass != null) {
                try {
                    DsmHttpServiceModuleHelper helper = mDsmHttpServiceModuleHelperClass.newInstance();
                    mDsmHttpServiceModuleHelper = helper.setApplication(application);
                    return mDsmHttpServiceModuleHelper;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            mDsmHttpServiceModuleHelper = new DsmHttpServiceModuleHelper().setApplication(application);
            return mDsmHttpServiceModuleHelper;
        }
    }

    public static DsmConfig getDefault() {
        return mDefault;
    }
}
