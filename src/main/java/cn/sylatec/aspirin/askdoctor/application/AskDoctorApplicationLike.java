/*
 * Application hook for the ask-doctor module. On base-context attachment it runs AppInitializer
 * after the parent step, and on create it builds the module component from the core component,
 * injects the holder and submits.
 */
package cn.sylatec.aspirin.askdoctor.application;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.injection.AskDoctorComponentImpl;
import cn.sylatec.aspirin.feature.dsf.application.DsfBaseApplicationLike;
import cn.sylatec.aspirin.util.AppInitializer;

public class AskDoctorApplicationLike extends DsfBaseApplicationLike {

    @Override
    public void onCreate() {
        super.onCreate();
        AskDoctorComponentImpl.builder()
                .coreComponent(getDsmCoreComponent())
                .build()
                .inject(getInjectHolder())
                .submit();
    }


    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        AppInitializer.initialize(getApplication());
    }
}
