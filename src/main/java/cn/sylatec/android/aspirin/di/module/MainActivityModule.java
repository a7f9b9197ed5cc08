/*
 * Declares an activity-scoped AndroidInjector subcomponent for MainActivity, with an
 * AndroidInjector.Builder subclass that creates it; no bindings or methods are declared here.
 */
package cn.sylatec.android.aspirin.di.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;

import dagger.android.AndroidInjector;

public abstract class MainActivityModule {

    @ActivityScope
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        abstract class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
