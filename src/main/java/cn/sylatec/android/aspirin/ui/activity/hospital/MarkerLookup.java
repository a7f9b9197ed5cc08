package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/** The place a map marker stands for: markers are titled with the place's name. */
final class MarkerLookup {

    private MarkerLookup() {
    }

    static PoiInfo byTitle(List<PoiInfo> places, Marker marker) {
        if (places == null || marker == null || marker.getTitle() == null) {
            return null;
        }
        for (PoiInfo poi : places) {
            if (marker.getTitle().equals(poi.name)) {
                return poi;
            }
        }
        return null;
    }
}
