package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/** After a fix, a tap on the hospital map hides the shown place's panel. */
final class LocationMapClickListener implements BaiduMap.OnMapClickListener {

    private final HospitalActivity activity;

    LocationMapClickListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        activity.hideInfo();
    }
}
