package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** Each location fix moves the drug-store map there and searches the stores around it. */
final class DrugStoreLocationListener implements BDLocationListener {

    private final NearDrugStoreActivity activity;

    DrugStoreLocationListener(NearDrugStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.moveToLocation(location);
        }
    }
}
