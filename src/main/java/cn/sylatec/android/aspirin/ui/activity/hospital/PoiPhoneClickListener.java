/*
 * Adapter phone callback for the store list dialog, opening the dialer through
 * PhoneCallClickListener.dial exactly as the shown store's phone row does.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import cn.sylatec.android.aspirin.ui.adapter.DrugStoreAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

/** Calls a store of the list dialog. */
final class PoiPhoneClickListener implements DrugStoreAdapter.OnPhoneClickListener {

    private final NearDrugStoreActivity activity;

    PoiPhoneClickListener(NearDrugStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneClick(PoiInfo poi) {
        PhoneCallClickListener.dial(activity, poi);
    }
}
