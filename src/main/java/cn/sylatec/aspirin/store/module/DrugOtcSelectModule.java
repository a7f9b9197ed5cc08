/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * DrugOTCSelectActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.otc.DrugOTCSelectActivity;

import dagger.android.AndroidInjector;

public abstract class DrugOtcSelectModule {

  @ActivityScope
  public interface DrugOtcSelectSubcomponent extends AndroidInjector<DrugOTCSelectActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugOTCSelectActivity> {

    }
  }
}
