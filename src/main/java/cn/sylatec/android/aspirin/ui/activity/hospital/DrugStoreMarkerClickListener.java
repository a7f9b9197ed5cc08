package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;

/** A tapped drug-store marker: the store whose name is the marker's title is shown. */
final class DrugStoreMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    private final NearDrugStoreActivity activity;

    DrugStoreMarkerClickListener(NearDrugStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        PoiInfo poi = MarkerLookup.byTitle(activity.poiInfos, marker);
        if (poi == null) {
            return false;
        }
        activity.showPoiInfo(poi);
        return true;
    }
}
