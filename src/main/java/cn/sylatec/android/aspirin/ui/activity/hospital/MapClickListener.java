/*
 * Map tap listener shared by the hospital and drug-store maps; the constructor used decides which
 * activity's panel is hidden.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/** A tap on the map (hospitals or drug stores) hides the shown place's panel. */
final class MapClickListener implements BaiduMap.OnMapClickListener {

    private HospitalActivity hospitalActivity;
    private NearDrugStoreActivity storeActivity;

    MapClickListener(HospitalActivity activity) {
        this.hospitalActivity = activity;
    }

    MapClickListener(NearDrugStoreActivity activity) {
        this.storeActivity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Only one activity field is set, so a null hospitalActivity means the drug-store
        // constructor was used.
        if (hospitalActivity != null) {
            hospitalActivity.hideInfo();
        } else {
            storeActivity.hideInfoLayout();
        }
    }
}
