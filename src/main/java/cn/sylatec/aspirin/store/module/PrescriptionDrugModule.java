/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * PrescriptionDrugActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.prescription.PrescriptionDrugActivity;

import dagger.android.AndroidInjector;

public abstract class PrescriptionDrugModule {

  @ActivityScope
  public interface PrescriptionDrugSubcomponent extends AndroidInjector<PrescriptionDrugActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder, unchanged.
     */
    abstract class Builder extends AndroidInjector.Builder<PrescriptionDrugActivity> {

    }
  }
}
