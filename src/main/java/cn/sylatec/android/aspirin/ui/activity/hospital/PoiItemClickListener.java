package cn.sylatec.android.aspirin.ui.activity.hospital;

import cn.sylatec.android.aspirin.ui.adapter.DrugStoreAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

/** A store tapped in the list dialog: the dialog closes and the store is shown on the map. */
final class PoiItemClickListener implements DrugStoreAdapter.OnItemClickListener {

    private final NearDrugStoreActivity activity;

    PoiItemClickListener(NearDrugStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PoiInfo poi) {
        if (activity.listDialog != null) {
            activity.listDialog.dismiss();
        }
        activity.showPoiInfo(poi);
    }
}
