package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.MKSearchListener;

/** The old hospital map's search listener, given to MKSearch.init. */
final class MapSearchListener implements MKSearchListener {

    private final HospitalMapActivity activity;

    MapSearchListener(HospitalMapActivity activity) {
        this.activity = activity;
    }
}
