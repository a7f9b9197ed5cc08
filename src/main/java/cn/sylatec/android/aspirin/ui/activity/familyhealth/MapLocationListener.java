package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** The first location fix centres the map and searches nearby; later fixes are ignored. */
class MapLocationListener implements BDLocationListener {

    private final VaccinateMapActivity activity;

    MapLocationListener(VaccinateMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || !activity.firstLocation) {
            return;
        }
        activity.firstLocation = false;
        activity.moveToLocation(location);
    }
}
