/*
 * Declares a Dagger AndroidInjector subcomponent, under ActivityScope, that injects members into
 * OrderListFragment.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.ordercenter.list.OrderListFragment;

import dagger.android.AndroidInjector;

public abstract class OrderCenterModule {

  @ActivityScope
  public interface OrderCenterSubcomponent extends AndroidInjector<OrderListFragment> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<OrderListFragment> {

    }
  }
}
