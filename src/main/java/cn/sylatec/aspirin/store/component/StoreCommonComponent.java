/*
 * Adds no members; it only extends DsmCommonComponent under a store-specific type.
 */
package cn.sylatec.aspirin.store.component;

import cn.sylatec.android.aspirin.dsm.di.component.DsmCommonComponent;

public interface StoreCommonComponent extends DsmCommonComponent {


}
