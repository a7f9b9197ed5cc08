/*
 * Declares a fragment-scoped AndroidInjector subcomponent for FavoritesListFragment, with an
 * AndroidInjector.Builder subclass that creates it; no bindings or methods are declared here.
 */
package cn.sylatec.android.aspirin.di.module;

import cn.sylatec.android.aspirin.dsm.di.scope.FragmentScope;
import cn.sylatec.android.aspirin.favorites.FavoritesListFragment;

import dagger.android.AndroidInjector;

public abstract class FavoritesFragmentModule {

    @FragmentScope
    public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesListFragment> {

        abstract class FavoritesFragmentSubcomponentBuilder extends AndroidInjector.Builder<FavoritesListFragment> {
        }
    }
}
