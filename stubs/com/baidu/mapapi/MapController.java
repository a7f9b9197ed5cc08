// Stand-in for the Baidu Map SDK (v1) class com.baidu.mapapi.MapController, which no registry
// serves.
package com.baidu.mapapi;

/**
 * Zooms a MapView; the stand-in only remembers the level.
 */
public class MapController {
    private int zoom;

    public int setZoom(int zoomLevel) {
        zoom = zoomLevel;
        return zoom;
    }
}
