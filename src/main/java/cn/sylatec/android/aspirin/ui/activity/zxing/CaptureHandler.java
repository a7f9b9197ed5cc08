package cn.sylatec.android.aspirin.ui.activity.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.scan.zxing.decode.FrameDecoder;
import cn.sylatec.zxing.camera.CameraManager;

import com.google.zxing.Result;

import java.util.Vector;

/**
 * The decode loop of the v1 barcode screen: asks the camera for a frame, decodes it, and hands a
 * found code to the screen; a frame without a code, or R.id.restart_preview_decode, asks for the
 * next one. quit stops the loop and the preview.
 */
final class CaptureHandler extends Handler {

    private static final int FRAME = 1;

    private final CaptureActivity activity;
    private final FrameDecoder decoder = new FrameDecoder();
    private boolean running = true;

    CaptureHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        requestFrame();
        activity.drawViewfinder();
    }

    private void requestFrame() {
        if (running && CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(this, FRAME);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == FRAME) {
            Result result = decoder.decode((byte[]) message.obj, message.arg1, message.arg2);
            if (result != null) {
                activity.handleDecode(result, null);
            } else {
                requestFrame();
            }
        } else if (message.what == R.id.restart_preview_decode) {
            requestFrame();
        }
    }

    void quit() {
        running = false;
        removeMessages(FRAME);
        removeMessages(R.id.restart_preview_decode);
        if (CameraManager.get() != null) {
            CameraManager.get().stopPreview();
        }
    }
}
