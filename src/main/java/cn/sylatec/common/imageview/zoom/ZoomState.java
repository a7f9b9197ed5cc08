package cn.sylatec.common.imageview.zoom;

import java.util.Observable;

/**
 * Zoom and pan of an {@link ImageZoomView}: pan is the image point shown at the view's centre
 * (0..1 on each axis), zoom 1 fits the image in the view. Observers are told after
 * notifyObservers.
 */
public class ZoomState extends Observable {

    private float zoom = 1f;
    private float panX = 0.5f;
    private float panY = 0.5f;

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public float getZoom() {
        return zoom;
    }

    /** Horizontal zoom: the image fits the view at zoom 1 whichever side is longer. */
    public float getZoomX(float aspectQuotient) {
        return Math.min(zoom, zoom * aspectQuotient);
    }

    public float getZoomY(float aspectQuotient) {
        return Math.min(zoom, zoom / aspectQuotient);
    }

    public void setPanX(float panX) {
        if (panX != this.panX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != this.panY) {
            this.panY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != this.zoom) {
            this.zoom = zoom;
            setChanged();
        }
    }
}
