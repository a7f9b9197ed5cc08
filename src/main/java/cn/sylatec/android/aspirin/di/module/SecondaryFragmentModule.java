/*
 * Declares a fragment-scoped AndroidInjector subcomponent for HomeFragment, with an
 * AndroidInjector.Builder subclass that creates it; no bindings or methods are declared here.
 */
package cn.sylatec.android.aspirin.di.module;

import cn.sylatec.android.aspirin.dsm.di.scope.FragmentScope;
import cn.sylatec.android.aspirin.ui.fragment.HomeFragment;

import dagger.android.AndroidInjector;

public abstract class SecondaryFragmentModule {

    @FragmentScope
    public interface SecondaryFragmentSubcomponent extends AndroidInjector<HomeFragment> {

        abstract class SecondaryFragmentSubcomponentBuilder extends AndroidInjector.Builder<HomeFragment> {
        }
    }
}
