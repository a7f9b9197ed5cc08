package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/** A tap on the map itself hides the shown place. */
class MapClickHandler implements BaiduMap.OnMapClickListener {

    private final VaccinateMapActivity activity;

    MapClickHandler(VaccinateMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        activity.hidePoiInfo();
    }
}
