/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * DrugQuestionDetailActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.drug.detail.DrugQuestionDetailActivity;

import dagger.android.AndroidInjector;

public abstract class DrugQuestionDetailModule {

  @ActivityScope
  public interface DrugQuestionDetailSubcomponent extends AndroidInjector<DrugQuestionDetailActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder, unchanged.
     */
    abstract class Builder extends AndroidInjector.Builder<DrugQuestionDetailActivity> {

    }
  }
}
