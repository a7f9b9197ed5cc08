/*
 * Forwards the outcome of PictureCompressor to BaseActivity.deliverResult, so the activity always
 * receives a list of paths, whether compressing worked or not.
 */
package cn.sylatec.library.picturetool.activity;

import java.util.ArrayList;

import cn.sylatec.library.picturetool.utils.PictureCompressor;

/** Hands the compressed crop back; when compressing fails, the uncompressed crop. */
class CompressCallback implements PictureCompressor.Callback {

    private final BaseActivity activity;

    CompressCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompressSuccess(ArrayList<String> paths) {
        activity.deliverResult(paths);
    }

    @Override
    public void onCompressFailed(String path, String message) {
        // On failure the original path is wrapped in a one-element list, so deliverResult gets the
        // same shape as on success.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        activity.deliverResult(paths);
    }
}
