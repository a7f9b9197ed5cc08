/*
 * An empty FileProvider subclass; VideoUtil builds its authority as the package name plus
 * ".TakeVideoFileProvider".
 */
package cn.sylatec.library.picturetool.util;

import android.support.v4.content.FileProvider;

public class TakeVideoFileProvider extends FileProvider {

}
