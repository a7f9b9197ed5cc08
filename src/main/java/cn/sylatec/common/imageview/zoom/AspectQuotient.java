package cn.sylatec.common.imageview.zoom;

import java.util.Observable;

/**
 * The ratio of the image's aspect to the view's aspect: (imageW / imageH) / (viewW / viewH).
 * Observers are told when it changes and notifyObservers is called.
 */
public class AspectQuotient extends Observable {

    private float aspectQuotient;

    public float get() {
        return aspectQuotient;
    }

    public void updateAspectQuotient(float viewWidth, float viewHeight, float contentWidth,
                                     float contentHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || contentHeight <= 0) {
            return;
        }
        final float value = (contentWidth / contentHeight) / (viewWidth / viewHeight);
        if (value != aspectQuotient) {
            aspectQuotient = value;
            setChanged();
        }
    }
}
