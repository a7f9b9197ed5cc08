package cn.sylatec.library.picture.provider;

import android.support.v4.content.FileProvider;

/**
 * Description : 图库使用的FileProvider
 */

public class DXYGalleryFileProvider extends FileProvider {

}
