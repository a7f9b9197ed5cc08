package cn.sylatec.zxing.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of the v1 barcode screen (zxing.CaptureActivity): init once with the
 * application, then get. It drives cn.sylatec.scan.zxing.camera.CameraManager, the camera of the
 * newer scan screens.
 */
public final class CameraManager {

    private static CameraManager instance;

    private final cn.sylatec.scan.zxing.camera.CameraManager camera;

    private CameraManager(Context context) {
        camera = new cn.sylatec.scan.zxing.camera.CameraManager(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return instance;
    }

    /**
     * Opens the camera on the surface and starts its preview; the display turns by the given
     * degrees (the driver turns it 90 for the portrait screen).
     */
    public void openDriver(SurfaceHolder holder, int rotation) throws IOException {
        camera.openDriver(holder);
        camera.startPreview();
    }

    public void closeDriver() {
        camera.closeDriver();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    /** The next frame goes to handler as message what (arg1 width, arg2 height, obj the data). */
    public void requestPreviewFrame(Handler handler, int what) {
        camera.requestPreviewFrame(handler, what);
    }
}
