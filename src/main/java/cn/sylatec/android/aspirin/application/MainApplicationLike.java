/*
 * Main module's lifecycle hook, registered on AspirinApplicationLike's delegate. Only onCreate
 * does work: it builds AspirinComponentImpl from the shared core component and injects into the
 * holder. All other callbacks are left empty.
 */
package cn.sylatec.android.aspirin.application;

import android.content.Context;
import android.content.res.Configuration;

import cn.sylatec.android.aspirin.injection.component.AspirinComponentImpl;
import cn.sylatec.aspirin.feature.dsf.application.DsfBaseApplicationLike;

public class MainApplicationLike extends DsfBaseApplicationLike {
    @Override
    public void onBaseContextAttached(Context base) {}

    @Override
    public void onCreate() {
        //注入
        AspirinComponentImpl
                .builder()
                .dsmCoreComponent(getDsmCoreComponent())
                .build()
                .inject(getInjectHolder())
                .submit();
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
