// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves; the
// served PhotoView 1.2.4 (uk.co.senab.photoview) does the zooming underneath.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's position within the drawable, from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
