// Stand-in for the Baidu Map SDK (v1) class com.baidu.mapapi.Overlay, which no registry serves.
package com.baidu.mapapi;

import android.graphics.Canvas;

/**
 * Something drawn over a MapView. The stand-in map draws no tiles, so drawing does nothing.
 */
public class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    public boolean onTap(GeoPoint p, MapView mapView) {
        return false;
    }
}
