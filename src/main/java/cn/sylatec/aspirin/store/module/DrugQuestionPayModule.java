/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * DrugQuestionPayActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.pay.DrugQuestionPayActivity;

import dagger.android.AndroidInjector;

public abstract class DrugQuestionPayModule {

  @ActivityScope
  public interface DrugQuestionPaySubcomponent extends AndroidInjector<DrugQuestionPayActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugQuestionPayActivity> {

    }
  }
}
