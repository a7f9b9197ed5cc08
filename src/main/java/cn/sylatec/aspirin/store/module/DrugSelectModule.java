/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * DrugSelectActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.select.DrugSelectActivity;

import dagger.android.AndroidInjector;

public abstract class DrugSelectModule {

  @ActivityScope
  public interface DrugSelectSubcomponent extends AndroidInjector<DrugSelectActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugSelectActivity> {

    }
  }
}
