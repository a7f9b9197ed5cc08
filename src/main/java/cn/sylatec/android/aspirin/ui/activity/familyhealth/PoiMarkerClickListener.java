/*
 * Marker listener that looks up, in activity.poiResults, the place whose name equals the marker's
 * title, and shows it.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;

/** A tapped marker shows its place (markers carry the place name as title). */
class PoiMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    private final VaccinateMapActivity activity;

    PoiMarkerClickListener(VaccinateMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (activity.poiResults != null) {
            for (PoiInfo poi : activity.poiResults) {
                // The first match wins, so among places sharing a name, the earlier one in the
                // list is shown.
                if (poi.name != null && poi.name.equals(marker.getTitle())) {
                    activity.showPoiInfo(poi);
                    return true;
                }
            }
        }
        // False reports the click as unhandled when the results are null or no name matches.
        return false;
    }
}
