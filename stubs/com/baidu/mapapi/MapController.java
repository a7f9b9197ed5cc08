// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi;

public class MapController {

    private int zoom = 12;
    private GeoPoint center;

    public int setZoom(int zoom) {
        this.zoom = zoom;
        return zoom;
    }

    public int getZoom() {
        return zoom;
    }

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public GeoPoint getCenter() {
        return center;
    }
}
