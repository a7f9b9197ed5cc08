package cn.sylatec.library.picturetool.listener;

import android.net.Uri;

public interface PictureSelectListener {

    /**
     * 单选时调用
     *
     * @param pictureMessage 返回图片的imagePath
     */
    void onSingleImageSelected(String pictureMessage);

    /**
     * 多选时，选择图片时回调
     *
     * @param pictureMessage 返回图片的imagePath
     */
    void onImageSelected(String pictureMessage);

    /**
     * 多选时，取消图片时回调
     *
     * @param pictureMessage 返回图片的imagePath
     */
    void onImageUnselected(String pictureMessage);

    /**
     * 拍摄照片时回调
     *
     * @param uri 照片的uri
     */
    void onCameraShot(Uri uri);
}
