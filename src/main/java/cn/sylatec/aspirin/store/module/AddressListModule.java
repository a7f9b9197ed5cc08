/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * AddressListActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.address.list.AddressListActivity;

import dagger.android.AndroidInjector;

public abstract class AddressListModule {

  @ActivityScope
  public interface AddressListSubcomponent extends AndroidInjector<AddressListActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<AddressListActivity> {

    }
  }
}
