// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Options that
// make an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
