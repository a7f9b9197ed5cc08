/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * OrderCreateActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.order.create.OrderCreateActivity;

import dagger.android.AndroidInjector;

public abstract class OrderCreateModule {

  @ActivityScope
  public interface OrderCreateSubcomponent extends AndroidInjector<OrderCreateActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<OrderCreateActivity> {

    }
  }
}
