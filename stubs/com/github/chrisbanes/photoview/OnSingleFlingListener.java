// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves; the
// served PhotoView 1.2.4 (uk.co.senab.photoview) does the zooming underneath.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
