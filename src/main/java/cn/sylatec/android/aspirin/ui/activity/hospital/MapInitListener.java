package cn.sylatec.android.aspirin.ui.activity.hospital;

import com.baidu.mapapi.MKGeneralListener;

/** The old map engine's status listener, given to BMapManager.init. */
final class MapInitListener implements MKGeneralListener {

    private final HospitalMapActivity activity;

    MapInitListener(HospitalMapActivity activity) {
        this.activity = activity;
    }
}
