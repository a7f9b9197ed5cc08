package cn.sylatec.library.log.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/** File helpers of the old statistics SDK: the log and zip folders and the files in them. */
public class FileUtils {

    /** A new empty file name in folder dir (created when missing). */
    public static File createNewFile(String dir, String name) throws IOException {
        return createNewFile(dir + File.separator + name);
    }

    /** A new empty file at path, its folder created when missing; null when it already exists. */
    public static File createNewFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.createNewFile() ? file : null;
    }

    public static void writeChars(File file, String charset, String text) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }

    /** True when the folder is missing or holds no file. */
    public static boolean checkIsEmpty(String dir) {
        File[] files = fileList(dir);
        return files == null || files.length == 0;
    }

    /** The plain files of a folder, or null when it is no folder. */
    public static File[] fileList(String dir) {
        if (dir == null || dir.length() == 0) {
            return null;
        }
        return new File(dir).listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
    }

    /** Moves the file at path onto dest, replacing dest. */
    public static boolean reName(String path, File dest) {
        if (dest.exists()) {
            dest.delete();
        }
        return new File(path).renameTo(dest);
    }

    /** Deletes the plain files of a folder, keeping the folder. */
    public static void clearFolder(String dir) {
        File[] files = fileList(dir);
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
