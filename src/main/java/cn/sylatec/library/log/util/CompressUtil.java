package cn.sylatec.library.log.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Packs the log folder of the old statistics SDK into one zip whose entries are AES encrypted. */
public class CompressUtil {

    /**
     * Zips the files of srcDir into a new zip in destDir and returns its path, or null when there
     * is nothing to pack. withFolder keeps srcDir's name as the entries' folder. A non-empty key
     * AES/ECB/PKCS5-encrypts each entry's bytes.
     */
    public static String zip(String srcDir, String destDir, boolean withFolder, String key) throws IOException {
        File[] files = FileUtils.fileList(srcDir);
        if (files == null || files.length == 0) {
            return null;
        }
        File dest = new File(destDir, "tmp_" + System.currentTimeMillis() + ".zip");
        dest.getParentFile().mkdirs();
        String prefix = withFolder ? new File(srcDir).getName() + "/" : "";
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
        try {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                out.write(encrypt(read(file), key));
                out.closeEntry();
            }
        } finally {
            out.close();
        }
        return dest.getAbsolutePath();
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    private static byte[] encrypt(byte[] data, String key) throws IOException {
        if (key == null || key.length() == 0) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
