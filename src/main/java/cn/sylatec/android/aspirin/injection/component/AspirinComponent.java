/*
 * Declares the app's root component by extending DsmCommonComponent, adding no members.
 */
package cn.sylatec.android.aspirin.injection.component;

import cn.sylatec.android.aspirin.dsm.di.component.DsmCommonComponent;

public interface AspirinComponent extends DsmCommonComponent {
}
