/*
 * Hospital POI search callback: a usable result replaces poiList, clears the map and has
 * addMarkers draw the new places.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;

/** The hospitals found near the user replace the earlier ones and get markers. */
final class PoiSearchResultListener implements OnGetPoiSearchResultListener {

    private final HospitalActivity activity;

    PoiSearchResultListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.getAllPoi() == null || activity.baiduMap == null) {
            return;
        }
        activity.poiList = result.getAllPoi();
        // Clearing before addMarkers keeps markers from an earlier search from staying beside the
        // new ones.
        activity.baiduMap.clear();
        activity.addMarkers();
    }
}
