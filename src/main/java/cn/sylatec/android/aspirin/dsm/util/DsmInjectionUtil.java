package cn.sylatec.android.aspirin.dsm.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBasePresenter;
import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;

/**
 * Runs dagger injection for activities and support fragments through the injectors merged into
 * the default DsmAndroidInjectionHolder, and binds presenters to their views.
 */
public class DsmInjectionUtil {

    /**
     * Injects the activity if a component registered an injector for its exact class. Returns
     * whether something was injected; false as well while no injector has been set up.
     */
    public static boolean daggerInject(Activity activity) {
        DsmDispatchingAndroidInjector<Activity> injector =
                DsmAndroidInjectionHolder.getDefault().activityInjector();
        if (injector == null) {
            return false;
        }
        return injector.maybeInject(activity);
    }

    /**
     * The flag is one of the fragment's injected fields: once it is set the fragment has been
     * injected already (e.g. attached again), so nothing is done.
     */
    public static boolean daggerInject(Fragment fragment, DsmInjectFlag injectFlag) {
        if (injectFlag != null) {
            return false;
        }
        DsmDispatchingAndroidInjector<Fragment> injector =
                DsmAndroidInjectionHolder.getDefault().supportFragmentInjector();
        if (injector == null) {
            return false;
        }
        return injector.maybeInject(fragment);
    }

    @SuppressWarnings("unchecked")
    public static void takeView(DsmBasePresenter presenter, Object view) {
        if (presenter != null) {
            presenter.takeView(view);
        }
    }

    public static void dropView(DsmBasePresenter presenter) {
        if (presenter != null) {
            presenter.dropView();
        }
    }
}
