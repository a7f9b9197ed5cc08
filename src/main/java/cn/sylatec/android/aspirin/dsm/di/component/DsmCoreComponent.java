/*
 * Core component contract: it injects DsmAndroidInjectionHolder instances as an AndroidInjector,
 * exposes every DsmCoreComponentProvide accessor, and is built through a Builder that takes the
 * Application.
 */
package cn.sylatec.android.aspirin.dsm.di.component;

import android.app.Application;

import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;

import dagger.android.AndroidInjector;

public interface DsmCoreComponent extends AndroidInjector<DsmAndroidInjectionHolder>, DsmCoreComponentProvide {

    interface Builder {

        Builder application(Application application);

        DsmCoreComponent build();

    }

}
