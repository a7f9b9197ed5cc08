// Stand-in for the Baidu Map SDK (v1) class com.baidu.mapapi.MapView, which no registry serves.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A map view with overlays and child views anchored to points. The stand-in draws no map tiles;
 * it keeps the overlays and lays children out as a FrameLayout.
 */
public class MapView extends FrameLayout {

    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public void setDrawOverlayWhenZooming(boolean on) {
    }

    /**
     * Layout parameters of a child view anchored to a map point.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int BOTTOM_CENTER = 81;

        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }
}
