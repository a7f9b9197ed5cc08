/*
 * Declares a Dagger AndroidInjector subcomponent, under ActivityScope, that injects members into
 * SearchTipsFragment.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.search.SearchTipsFragment;

import dagger.android.AndroidInjector;

public abstract class DrugSearchResultModule {

  @ActivityScope
  public interface DrugSearchResultSubcomponent extends AndroidInjector<SearchTipsFragment> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder, unchanged.
     */
    abstract class Builder extends AndroidInjector.Builder<SearchTipsFragment> {

    }
  }
}
