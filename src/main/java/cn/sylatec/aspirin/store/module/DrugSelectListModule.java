/*
 * Declares a Dagger AndroidInjector subcomponent, under ActivityScope, that injects members into
 * DrugSelectListFragment.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListFragment;

import dagger.android.AndroidInjector;

public abstract class DrugSelectListModule {

  @ActivityScope
  public interface DrugSelectListSubcomponent extends AndroidInjector<DrugSelectListFragment> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugSelectListFragment> {

    }
  }
}
