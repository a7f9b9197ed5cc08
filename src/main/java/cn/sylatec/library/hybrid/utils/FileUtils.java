/*
 * Works with the old SDK's three working folders, created on demand under the external files
 * folder or, when that is absent, under internal storage. It seeds the resource folder from the
 * bundled assets and copies and empties folders. It reads the change list of an incremental
 * package and checks a file's SHA-1 against a Base64 RSA signature. It also saves downloaded
 * bodies into the download folder. Failures are printed and returned as false or null rather than
 * thrown.
 */
package cn.sylatec.library.hybrid.utils;

import android.content.Context;
import android.util.Base64;

import cn.sylatec.library.hybrid.model.bean.FileConfigBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Files of the old hybrid SDK under the app's external files folder "dxy_hybrid" (internal
 * storage when there is none): rds_resource (installed package), rds_tmp (backup and incremental
 * unpacking) and rds_download (downloaded packages and signatures).
 */
public class FileUtils {

    private static final String ASSET_DIR = "dxy_hybrid";

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, hence the fallback. The
     * folder is created on each call when missing, and the result of mkdirs is not checked.
     */
    private static File dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(new File(base, ASSET_DIR), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getHybridResourceFile(Context context) {
        return dir(context, "rds_resource");
    }

    public static File getHybridTmpFile(Context context) {
        return dir(context, "rds_tmp");
    }

    public static File getHybridDownloadFile(Context context) {
        return dir(context, "rds_download");
    }

    /**
     * Empties rds_resource but keeps the folder itself.
     */
    public static boolean deleteRdsResourceFile(Context context) {
        return deleteChildren(getHybridResourceFile(context));
    }

    public static boolean deleteRdsTmpFile(Context context) {
        return deleteChildren(getHybridTmpFile(context));
    }

    /**
     * True only when rds_resource has at least one entry. A null from list, for an unreadable or
     * missing folder, counts as empty.
     */
    public static boolean isExitRdsResourceFile(Context context) {
        String[] children = getHybridResourceFile(context).list();
        return children != null && children.length > 0;
    }

    /** Seeds the resource folder with the built-in package from assets/dxy_hybrid. */
    public static boolean copyAssetsFileToSDCard(Context context) {
        return copyFile(context, ASSET_DIR, getHybridResourceFile(context).getAbsolutePath());
    }

    /** Copies the asset folder assetPath into destPath. */
    public static boolean copyFile(Context context, String assetPath, String destPath) {
        try {
            copyAssets(context, assetPath, new File(destPath));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * AssetManager.list gives no children for a plain file, so that case is copied as one file.
     * Otherwise the tree is mirrored by recursion, for example assets dxy_hybrid/js/a.js becomes
     * rds_resource/js/a.js.
     */
    private static void copyAssets(Context context, String path, File dest) throws IOException {
        String[] children = context.getAssets().list(path);
        if (children == null || children.length == 0) {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = context.getAssets().open(path); OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
            return;
        }
        if (!dest.exists()) {
            dest.mkdirs();
        }
        for (String child : children) {
            copyAssets(context, path + "/" + child, new File(dest, child));
        }
    }

    /** Copies the contents of folder from into folder to. */
    public static boolean copyFolder(File from, File to) {
        // A missing source is a failure. An unreadable one, where listFiles gives null, counts as
        // success and leaves an empty target.
        if (from == null || !from.exists()) {
            return false;
        }
        if (!to.exists()) {
            to.mkdirs();
        }
        File[] children = from.listFiles();
        if (children == null) {
            return true;
        }
        // With &= the copy goes on after a failed child, and the result is false if any child
        // failed.
        boolean ok = true;
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                ok &= copyFolder(child, target);
            } else {
                ok &= copyDirFile(child.getAbsolutePath(), target.getAbsolutePath());
            }
        }
        return ok;
    }

    /** Copies one file, creating the target's folders. */
    public static boolean copyDirFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        // Only a plain file is copied; a folder or a missing path returns false.
        if (!from.isFile()) {
            return false;
        }
        File to = new File(toPath);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The change list (config.json) of an incremental package unpacked into rds_tmp. */
    public static List<FileConfigBean> readConfigJson(Context context) {
        // A missing config.json makes readFile return null, so the caller gets null, the same
        // result as for malformed JSON.
        String json = readFile(new File(getHybridTmpFile(context), "config.json").getAbsolutePath());
        if (json == null) {
            return null;
        }
        try {
            // Gson reports bad JSON as a RuntimeException, which the catch below turns into null.
            return new Gson().fromJson(json, new TypeToken<List<FileConfigBean>>() {}.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole file is held in memory, decoded as UTF-8 and trimmed, so a trailing
            // newline is dropped.
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** SHA-1 of the file as lower-case hex, or null. */
    public static String sha1FileDigest(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // The file is hashed in 8 KB chunks, so large packages are never loaded whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a", and the 20-byte SHA-1
                // always yields 40 hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Checks the Base64 SHA1withRSA signature of the digest text. */
    public static boolean verify(String digest, String sign, PublicKey publicKey) {
        if (digest == null || sign == null || publicKey == null) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The data checked is the digest text's UTF-8 bytes, not the file's bytes. The check
            // passes only if the same lower-case hex text was signed.
            verifier.update(digest.getBytes(Charset.forName("UTF-8")));
            return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The body is closed in the finally block on every path past the null check, so the caller
     * must not read it again. After an IOException a partly written file is left in place.
     */
    public static boolean writeToFile(ResponseBody body, File file) {
        if (body == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            body.close();
        }
    }

    /** Saves a download as fileName in rds_download. */
    public static boolean writeFileToDisk(Context context, ResponseBody body, String fileName) {
        return writeToFile(body, new File(getHybridDownloadFile(context), fileName));
    }

    /**
     * Same as writeFileToDisk, under another name.
     */
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, String fileName) {
        return writeFileToDisk(context, body, fileName);
    }

    /**
     * Goes depth first because File.delete fails on a non-empty folder, so a subfolder is emptied
     * before it is removed. It keeps going after a failed delete and then reports false.
     */
    private static boolean deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean ok = true;
        for (File child : children) {
            if (child.isDirectory()) {
                ok &= deleteChildren(child);
            }
            ok &= child.delete();
        }
        return ok;
    }

    /**
     * Copies through an 8 KB buffer without closing either stream; the callers close them with
     * try-with-resources.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
