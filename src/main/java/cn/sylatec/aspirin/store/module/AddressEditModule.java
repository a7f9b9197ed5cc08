/*
 * Declares an activity-scoped Dagger AndroidInjector subcomponent that injects members into
 * AddressEditActivity.
 */
package cn.sylatec.aspirin.store.module;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.store.address.edit.AddressEditActivity;

import dagger.android.AndroidInjector;

public abstract class AddressEditModule {

  @ActivityScope
  public interface AddressEditSubcomponent extends AndroidInjector<AddressEditActivity> {

    /**
     * Empty; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<AddressEditActivity> {

    }
  }
}
