/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * OrderDetailActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.order.OrderDetailActivity;

import dagger.android.AndroidInjector;

public abstract class OrderDetailModule {

  @ActivityScope
  public interface OrderDetailSubcomponent extends AndroidInjector<OrderDetailActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<OrderDetailActivity> {

    }
  }
}
