// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Something drawn
// on the map.
package com.baidu.mapapi.map;

public class Overlay {

    int zIndex;
    boolean visible = true;

    public int getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
