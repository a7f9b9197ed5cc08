/*
 * Adapter navigate callback for the hospital list dialog, delegating to
 * PoiNavigateListener.navigate so the geo: link and the missing-map-app toast match the place
 * panel's.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import cn.sylatec.android.aspirin.ui.adapter.HospitalListAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

/** Navigate to a hospital of the map's list dialog. */
final class HospitalNavigateListener implements HospitalListAdapter.OnNavigateListener {

    private final HospitalActivity activity;

    HospitalNavigateListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigate(PoiInfo poi) {
        PoiNavigateListener.navigate(activity, poi);
    }
}
