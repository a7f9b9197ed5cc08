/*
 * Runs the base application startup first, then builds the store component from the core
 * component, injects the shared holder, and submits it.
 */
package cn.sylatec.aspirin.store.application;

import cn.sylatec.aspirin.feature.dsf.application.DsfBaseApplicationLike;
import cn.sylatec.aspirin.store.component.StoreComponentImpl;

public class StoreApplicationLike extends DsfBaseApplicationLike {

  @Override
  public void onCreate() {
    super.onCreate();
    StoreComponentImpl.builder()
        .coreComponent(getDsmCoreComponent())
        .build()
        .inject(getInjectHolder())
        .submit();
  }
}
