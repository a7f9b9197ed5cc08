/*
 * Declares a fragment-scoped AndroidInjector subcomponent for NickNameFragment, with an
 * AndroidInjector.Builder subclass that creates it; no bindings or methods are declared here.
 */
package cn.sylatec.android.aspirin.di.module;

import cn.sylatec.android.aspirin.dsm.di.scope.FragmentScope;
import cn.sylatec.android.aspirin.nickname.NickNameFragment;

import dagger.android.AndroidInjector;

public abstract class ThirdFragmentModule {

    @FragmentScope
    public interface ThirdFragmentSubcomponent extends AndroidInjector<NickNameFragment> {

        abstract class ThirdFragmentSubcomponentBuilder extends AndroidInjector.Builder<NickNameFragment> {
        }
    }
}
