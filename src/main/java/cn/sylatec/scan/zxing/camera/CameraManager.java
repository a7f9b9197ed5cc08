/*
 * Manages the first back-facing camera for scanning. openDriver opens it once and binds it to a
 * surface in portrait, startPreview and stopPreview toggle the preview, and requestPreviewFrame
 * arms a one-shot callback that posts the next frame to a handler. Every method locks the manager,
 * and previewing keeps starts and stops from being repeated.
 */
package cn.sylatec.scan.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for scanning: opens it on a surface, runs the preview with continuous focus
 * where available, and hands single preview frames to a handler.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Camera.Size previewSize;

    public CameraManager(Context context) {
        // Only the application context is kept, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera; this becomes an
            // IOException for the caller.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);
        // Turns the shown image upright on a portrait screen; the frame bytes handed to callbacks
        // stay in sensor orientation.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Read after any focus change; every posted frame is labelled with this size.
        previewSize = camera.getParameters().getPreviewSize();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot request is cleared first so it cannot fire after the preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame is sent to handler as message what with (width, height, data). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // With no preview running no frame would come, so nothing is armed.
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                if (previewSize != null && handler != null) {
                    // The width and height travel in arg1 and arg2, and the frame bytes in obj.
                    handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
                }
            }
        });
    }
}
