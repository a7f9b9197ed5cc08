package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;

/** A tapped hospital marker: the place whose name is the marker's title is shown. */
final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    private final HospitalActivity activity;

    MarkerClickListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        PoiInfo poi = MarkerLookup.byTitle(activity.poiList, marker);
        if (poi == null) {
            return false;
        }
        activity.showPoiInfo(poi);
        return true;
    }
}
