/*
 * Splits a file path or URL into file name and extension, treating both "/" and "\" as separators
 * on any system.
 */
package cn.sylatec.library.picturetool.util;

import java.io.File;

public class PathUtil {
    public final static String EXTENSION_SEPARATOR = Character.toString('.');

    private final static char systemSeparator = File.separatorChar;
    private static char separator;

    static {
        if (isWindows()) {
            separator = '/';
        } else {
            separator = '\\';
        }
    }

    /**
     * 判断文件系统的路径规则不同
     *
     * @return true:windows系统  false:非windows
     */
    static boolean isWindows() {
        // The platform is judged by File.separatorChar alone: a backslash means Windows.
        return systemSeparator == '\\';
    }
    /**
     * 返回文件名所在的位置，未找到返回-1
     */
    public static int indexOfLastSeparator(String filePath) {
        if (filePath == null) {
            return -1;
        }
        //主要是方便windows以及其他并不规范的url也能正确获取一个文件名
        int lastUnixPos = filePath.lastIndexOf('/');
        int lastWindowsPos = filePath.lastIndexOf('\\');

        // The larger index is the last separator of either kind; for "a\b/c.jpg" that is 3, the
        // "/".
        return Math.max(lastUnixPos, lastWindowsPos);
    }
    /**
     * 返回文件名中与后缀名连接的“.”的位置，未找到返回-1
     */
    public static int indexOfExtension(String filePath) {
        if (filePath == null) {
            return -1;
        }
        int extensionPos = filePath.lastIndexOf('.');
        int lastSeparator = indexOfLastSeparator(filePath);
        // A dot before the last separator belongs to a folder: "dir.v2/file" gives -1, while
        // "dir/file.txt" gives 8.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }
    /**
     * 获得文件名
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return null;
        }
        // With no separator the index is -1, so substring(0) returns the whole string.
        return filePath.substring(indexOfLastSeparator(filePath) + 1);
    }

    /**
     * 获得文件后缀
     */
    public static String getExtension(String filePath) {
        if (filePath == null) {
            return null;
        }
        int extensionPos = indexOfExtension(filePath);
        // Without an extension this returns "" rather than null, so callers can call string
        // methods on it; only a null path gives null.
        if (extensionPos == -1) {
            return "";
        }
        // Only the text after the last dot counts: "a/b.tar.gz" gives "gz".
        return filePath.substring(extensionPos + 1);
    }
}
