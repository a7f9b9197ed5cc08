/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * ExpressActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.express.ExpressActivity;

import dagger.android.AndroidInjector;

public abstract class ExpressModule {

  @ActivityScope
  public interface ExpressSubcomponent extends AndroidInjector<ExpressActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<ExpressActivity> {

    }
  }
}
