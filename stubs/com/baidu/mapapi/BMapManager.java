// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves. The engine
// handle: init, start and stop only record state.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private final MKLocationManager locationManager = new MKLocationManager();
    private boolean started;

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        started = false;
    }

    public MKLocationManager getLocationManager() {
        return locationManager;
    }
}
