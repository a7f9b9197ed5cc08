package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;

/** The places found nearby are kept and marked on the map; no answer counts as none found. */
class PoiSearchResultHandler implements OnGetPoiSearchResultListener {

    private final VaccinateMapActivity activity;

    PoiSearchResultHandler(VaccinateMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        activity.poiResults = result == null || result.getAllPoi() == null
                ? new ArrayList<PoiInfo>() : result.getAllPoi();
        activity.addPoiMarkers();
    }
}
