// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves. Keeps the
// registered listeners; with no location service they get no fix.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

    private final List<LocationListener> listeners = new ArrayList<>();

    public void requestLocationUpdates(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUpdates(LocationListener listener) {
        listeners.remove(listener);
    }
}
