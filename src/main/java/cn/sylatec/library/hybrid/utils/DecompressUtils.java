/*
 * Unpacks a zip file into a folder through ZipExtractor and returns its success flag. The path
 * overload only wraps the path in a File.
 */
package cn.sylatec.library.hybrid.utils;

import cn.sylatec.library.hybrid.d.ZipExtractor;

import java.io.File;

/**
 * Unpacks a resource package; see {@link ZipExtractor}.
 */
public class DecompressUtils {

    public boolean upZipFile(File zipFile, String folderPath) {
        return new ZipExtractor().extract(zipFile, folderPath);
    }

    public boolean upZipFile(String zipFilePath, String folderPath) {
        return upZipFile(new File(zipFilePath), folderPath);
    }
}
