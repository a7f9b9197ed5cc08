// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves. Shows the
// user's position and compass; both are only switched on and off here.
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

    private boolean myLocationEnabled;
    private boolean compassEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public boolean enableMyLocation() {
        myLocationEnabled = true;
        return true;
    }

    public void disableMyLocation() {
        myLocationEnabled = false;
    }

    public boolean enableCompass() {
        compassEnabled = true;
        return true;
    }

    public void disableCompass() {
        compassEnabled = false;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
