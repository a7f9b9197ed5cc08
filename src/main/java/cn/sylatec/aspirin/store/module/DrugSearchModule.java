/*
 * Declares a Dagger AndroidInjector subcomponent, under ActivityScope, that injects members into
 * DrugSearchResultFragment.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.search.DrugSearchResultFragment;

import dagger.android.AndroidInjector;

public abstract class DrugSearchModule {

  @ActivityScope
  public interface DrugSearchSubcomponent extends AndroidInjector<DrugSearchResultFragment> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugSearchResultFragment> {

    }
  }
}
