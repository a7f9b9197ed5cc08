// Stand-in for the Tencent raster map SDK's map controller (com.tencent.tencentmap.mapsdk.map
// .TencentMap); the SDK is not served. Nothing is drawn: the controller keeps the camera (centre,
// zoom), layer switches and markers so the screens can run and be inspected.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private LatLng center;
    private int zoom = 10;
    private boolean satelliteEnabled;
    private boolean trafficEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clearAllOverlays() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setCenter(LatLng latLng) {
        this.center = latLng;
    }

    public LatLng getMapCenter() {
        return center;
    }

    public void animateTo(LatLng latLng) {
        this.center = latLng;
    }

    public void animateTo(LatLng latLng, long duration, CancelableCallback callback) {
        this.center = latLng;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setSatelliteEnabled(boolean enabled) {
        this.satelliteEnabled = enabled;
    }

    public boolean isSatelliteEnabled() {
        return satelliteEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    /** Delivers a tap on a marker as the real map would. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Delivers a tap on the map as the real map would. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }
}
