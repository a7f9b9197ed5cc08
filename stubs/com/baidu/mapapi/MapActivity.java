// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves. The activity
// that hosts a MapView.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected BMapManager mapManager;

    public boolean initMapActivity(BMapManager manager) {
        mapManager = manager;
        return true;
    }

    /** Whether the map shows a route; the hosting activity answers. */
    protected abstract boolean isRouteDisplayed();
}
