/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * DrugQuestionWelcomeActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.welcome.DrugQuestionWelcomeActivity;

import dagger.android.AndroidInjector;

public abstract class DrugQuestionWelcomeModule {

  @ActivityScope
  public interface DrugQuestionWelcomeSubcomponent extends AndroidInjector<DrugQuestionWelcomeActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder, unchanged.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugQuestionWelcomeActivity> {

    }
  }
}
