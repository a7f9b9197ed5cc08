// Stand-in for the Baidu Map SDK (v1) class com.baidu.mapapi.OverlayItem, which no registry serves.
package com.baidu.mapapi;

/**
 * One marker of an ItemizedOverlay: a point with a title and a snippet.
 */
public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
