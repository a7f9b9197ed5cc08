package cn.sylatec.library.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.takephoto.compress.CompressConfig;
import cn.sylatec.library.takephoto.model.CropOptions;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.library.takephoto.model.TakePhotoOptions;

/**
 * Takes photos with the camera or picks them from the gallery (picturetool's selector),
 * optionally cropped and compressed; the host forwards its lifecycle and results.
 */
public interface TakePhoto {

    void onPickMultiple(SelectConfig config);

    void onPickWithCrop(SelectConfig config, CropOptions options);

    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
