package cn.sylatec.library.update;

import android.support.v4.content.FileProvider;

/**
 * 下载下来的 app 文件的 uri
 *
 */
public class DXYUpdateFileProvider extends FileProvider {

}
