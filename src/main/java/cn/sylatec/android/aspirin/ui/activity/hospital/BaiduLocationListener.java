package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** Each location fix moves the hospital map there and searches the hospitals around it. */
final class BaiduLocationListener implements BDLocationListener {

    private final HospitalActivity activity;

    BaiduLocationListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes after onDestroy (map gone) or without a position are dropped.
        if (location == null || activity.baiduMap == null) {
            return;
        }
        activity.moveToLocation(location);
    }
}
