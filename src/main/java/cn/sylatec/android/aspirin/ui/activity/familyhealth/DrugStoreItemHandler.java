package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.PoiInfo;

import cn.sylatec.android.aspirin.ui.adapter.DrugStoreAdapter;

/** A place picked in the nearby list closes the list, centres the map on it and shows it. */
class DrugStoreItemHandler implements DrugStoreAdapter.OnItemClickListener {

    private final VaccinateMapActivity activity;

    DrugStoreItemHandler(VaccinateMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PoiInfo poi) {
        activity.nearbyDialog.dismiss();
        if (poi.location != null && activity.baiduMap != null) {
            activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(poi.location));
        }
        activity.showPoiInfo(poi);
    }
}
