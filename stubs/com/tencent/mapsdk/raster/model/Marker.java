// Stand-in for the Tencent raster map SDK's marker (com.tencent.mapsdk.raster.model.Marker); the
// SDK is not served. A marker is what TencentMap.addMarker returns for a MarkerOptions.
package com.tencent.mapsdk.raster.model;

public class Marker {

    private final MarkerOptions options;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public boolean isVisible() {
        return !removed && options.isVisible();
    }

    public void remove() {
        removed = true;
    }
}
