/*
 * Reads the order state from the fragment arguments under KEY_ORDER_CENTER_STATE, yielding an
 * empty string, never null, when the arguments or the key are absent.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import android.os.Bundle;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;

public abstract class OrderListModule {
    @ActivityScope
    static String provideOrderState(OrderListFragment fragment) {
        Bundle extras = fragment.getArguments();
        return extras != null ? extras.getString("KEY_ORDER_CENTER_STATE", "") : "";
    }
}
