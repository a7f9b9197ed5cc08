/*
 * Old-map location listener that filters fixes through isBetterLocation against lastLocation. It
 * stores the accepted fix and its GeoPoint centre, and pans only when autoLocate is on.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

/**
 * A better location fix (isBetterLocation) becomes the map's centre; while autoLocate is on the
 * map follows it.
 */
final class LocationUpdateListener implements LocationListener {

    private final HospitalMapActivity activity;

    LocationUpdateListener(HospitalMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null || !activity.isBetterLocation(location, activity.lastLocation)) {
            return;
        }
        activity.lastLocation = location;
        // GeoPoint takes microdegrees, so a latitude of 30.5 becomes 30500000; the int cast drops
        // any fraction.
        activity.center = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
        // The pan is skipped while mapView is null, but the centre is still saved for later.
        if (activity.autoLocate && activity.mapView != null) {
            activity.mapView.getController().animateTo(activity.center);
        }
    }
}
