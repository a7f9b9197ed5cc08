/*
 * Manages the hybrid resource files. It resolves and lazily creates the resource, portion and test
 * folders under one root and clears them. It also copies the built-in asset package, saves
 * downloads, reads a portion package's change list, and computes and checks the MD5 and RSA
 * signature of a package.
 */
package cn.sylatec.library.hybrid.d;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import cn.sylatec.library.hybrid.model.FileConfigBean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Files of the hybrid resources: the installed package (resource), a portion package being applied
 * (portion) and a test package (test), all under the app's external files folder "dxy_hybrid"
 * (internal storage when there is none); downloads go to the cache folder.
 */
public class FileUtils {

    private static final String ROOT = "dxy_hybrid";

    private static File root(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, ROOT);
    }

    private static File dir(Context context, String name) {
        File dir = new File(root(context), name);
        // Each getter creates its folder on demand, so callers can write into it straight away.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getResourceDir(Context context) {
        return dir(context, "resource");
    }

    public static File getPortionDir(Context context) {
        return dir(context, "portion");
    }

    public static File getTestDir(Context context) {
        return dir(context, "test");
    }

    public static File getCacheFile(Context context, String name) {
        // Only a path; the file itself is not created here.
        return new File(context.getCacheDir(), name);
    }

    public static void clearResourceDir(Context context) {
        deleteChildren(getResourceDir(context));
    }

    public static void clearPortionDir(Context context) {
        deleteChildren(getPortionDir(context));
    }

    public static void clearTestDir(Context context) {
        deleteChildren(getTestDir(context));
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which counts as nothing to
        // delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete removes only empty folders. The
                // folder passed in is kept.
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /** Copies the asset folder assetDir (the built-in package) into destDir. */
    public static boolean prepareDir(Context context, String assetDir, String destDir) {
        try {
            copyAssets(context.getAssets(), assetDir, new File(destDir));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copyAssets(AssetManager assets, String path, File dest) throws IOException {
        String[] children = assets.list(path);
        // AssetManager.list returns no names for a file, so an asset without children is copied as
        // a single file; failure surfaces as IOException and prepareDir returns false.
        if (children == null || children.length == 0) {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
            return;
        }
        if (!dest.exists()) {
            dest.mkdirs();
        }
        for (String child : children) {
            // Asset paths always use "/" whatever the platform separator.
            copyAssets(assets, path + "/" + child, new File(dest, child));
        }
    }

    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.exists()) {
            return false;
        }
        File to = new File(toPath);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing target is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeToFile(ResponseBody body, File file) {
        if (body == null) {
            return false;
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The body is closed whether or not the copy succeeded, freeing the connection.
            body.close();
        }
    }

    public static String readFileText(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            // Decoded as UTF-8 and trimmed, so a trailing newline in a stored version or MD5 does
            // not affect comparisons.
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The change list of a portion package: a JSON array, or the first array in an object. */
    public static List<FileConfigBean> readConfig(File configFile) {
        String text = readFileText(configFile);
        if (text == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            JsonArray array = null;
            if (element.isJsonArray()) {
                array = element.getAsJsonArray();
            } else if (element.isJsonObject()) {
                // Takes the first array-valued member in the object's order; for example,
                // {"version":2,"files":[...]} yields the files array.
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        array = entry.getValue().getAsJsonArray();
                        break;
                    }
                }
            }
            if (array == null) {
                // No array found gives an empty list. Unparsable text gives null, so callers can
                // tell an empty change list from a broken file.
                return new ArrayList<>();
            }
            return new Gson().fromJson(array, new TypeToken<List<FileConfigBean>>() {}.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** MD5 of the file as lower-case hex. */
    public static String computeDigest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two hex digits per byte, so an MD5 always gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Checks the Base64 SHA1withRSA signature of the digest text with the certificate's key. */
    public static boolean verifyRsa(String digest, String signature, PublicKey publicKey) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The signature is checked over the UTF-8 bytes of the digest text, such as the hex
            // MD5 from computeDigest, not over the file itself.
            verifier.update(digest.getBytes(Charset.forName("UTF-8")));
            // Any failure, including a bad key or malformed Base64, returns false and never
            // throws.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
