/*
 * Component contract that injects into a DsmAndroidInjectionHolder and returns a holder.
 */
package cn.sylatec.android.aspirin.dsm.di.component;

import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;

public interface DsmCommonComponent {

    DsmAndroidInjectionHolder inject(DsmAndroidInjectionHolder dsmAndroidInjectHolder);

}
