package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/** Before the first fix, a tap on the drug-store map hides the shown store's panel. */
final class DefaultMapClickListener implements BaiduMap.OnMapClickListener {

    private final NearDrugStoreActivity activity;

    DefaultMapClickListener(NearDrugStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        activity.hideInfoLayout();
    }
}
