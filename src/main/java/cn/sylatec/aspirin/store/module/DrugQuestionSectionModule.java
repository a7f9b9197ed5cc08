/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * DrugQuestionSectionActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionActivity;

import dagger.android.AndroidInjector;

public abstract class DrugQuestionSectionModule {

  @ActivityScope
  public interface DrugQuestionSectionSubcomponent extends AndroidInjector<DrugQuestionSectionActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder, unchanged.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugQuestionSectionActivity> {

    }
  }
}
