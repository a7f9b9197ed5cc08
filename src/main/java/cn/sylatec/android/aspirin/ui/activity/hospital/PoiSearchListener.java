/*
 * Drug-store POI search callback: a usable result replaces poiInfos, wipes the map's overlays and
 * redraws the markers from the new list.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;

/** The drug stores found near the user replace the earlier ones and get markers. */
final class PoiSearchListener implements OnGetPoiSearchResultListener {

    private final NearDrugStoreActivity activity;

    PoiSearchListener(NearDrugStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result, a result without places or a null map leaves the old stores and markers
        // untouched.
        if (result == null || result.getAllPoi() == null || activity.baiduMap == null) {
            return;
        }
        activity.poiInfos = result.getAllPoi();
        activity.baiduMap.clear();
        activity.addMarkers();
    }
}
