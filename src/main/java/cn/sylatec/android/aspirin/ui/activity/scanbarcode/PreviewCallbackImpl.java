package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.hardware.Camera;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

/**
 * Scans each preview frame (Y800, cropped to the scan area once it is known) for a barcode; the
 * first code found stops the preview and is looked up.
 */
@SuppressWarnings("deprecation")
class PreviewCallbackImpl implements Camera.PreviewCallback {

    private final ScanBarCodeActivity activity;

    PreviewCallbackImpl(ScanBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!activity.previewing || activity.scanner == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Image image = new Image(size.width, size.height, "Y800");
        image.setData(data);
        if (activity.scanRect == null) {
            activity.calculateScanRect();
        }
        if (activity.scanRect != null) {
            // scanRect is in portrait coordinates and the frame is landscape, so x and y swap.
            image.setCrop(activity.scanRect.top, activity.scanRect.left,
                    activity.scanRect.height(), activity.scanRect.width());
        }
        if (activity.scanner.scanImage(image) == 0) {
            return;
        }
        for (Symbol symbol : activity.scanner.getResults()) {
            String code = symbol.getData();
            if (code != null && !code.isEmpty()) {
                activity.previewing = false;
                camera.setPreviewCallback(null);
                camera.stopPreview();
                activity.sendRequest(code);
                return;
            }
        }
    }
}
