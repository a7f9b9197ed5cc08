/*
 * Declares a component that adds nothing to what DsmCommonComponent declares.
 */
package cn.sylatec.aspirin.askdoctor.injection;

import cn.sylatec.android.aspirin.dsm.di.component.DsmCommonComponent;

public interface AskDoctorComponent extends DsmCommonComponent{
}
