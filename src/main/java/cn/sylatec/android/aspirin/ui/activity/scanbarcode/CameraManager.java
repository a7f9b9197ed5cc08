package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

/**
 * The back camera of the scan screen: init opens it (throwing when it cannot be opened), and
 * the preview size is its resolution.
 */
@SuppressWarnings("deprecation")
class CameraManager {

    private final Activity activity;
    private Camera camera;
    private Point resolution;

    CameraManager(Activity activity) {
        this.activity = activity;
    }

    void init() {
        camera = Camera.open();
        if (camera == null) {
            throw new IllegalStateException("no camera");
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        resolution = new Point(size.width, size.height);
    }

    Camera getCamera() {
        return camera;
    }

    Point getCameraResolution() {
        return resolution;
    }

    void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
