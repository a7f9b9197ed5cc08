/*
 * Reads and writes the cached device code as plain text. It uses one fixed file name in
 * app-private storage, and the same name with a leading dot inside a given external folder. All
 * methods catch their exceptions. Reads report failure as null, and writes fail silently.
 */
package cn.sylatec.library.basesdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SDKFileUtils {

    /**
     * Replaces any earlier content, since openFileOutput in MODE_PRIVATE truncates. The bytes use
     * the platform default charset.
     */
    protected static void writeToApp(Context context, String uuid) {
        try {
            FileOutputStream fileOut = context.openFileOutput("28f15bc1cf2872ed.txt",
                    Context.MODE_PRIVATE);
            byte[] bytes = uuid.getBytes();
            fileOut.write(bytes);
            fileOut.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the whole file in 100-byte chunks and decodes it with the default charset. Returns
     * null if the file is missing or reading fails, and "" for an empty file.
     */
    protected static String readFromApp(Context context) {
        String res = null;
        FileInputStream fin = null;
        try {
            fin = context.openFileInput("28f15bc1cf2872ed.txt");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[100];
            int length = 0;
            while ((length = fin.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }

            byte[] content_byte = bos.toByteArray();
            res = new String(content_byte);
        } catch (FileNotFoundException e) {
        } catch (IOException io) {
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ignored) {
                }
            }
        }
        return res;
    }

    protected static void writeToSD(String msg, String folderName) {
        String sdState = Environment.getExternalStorageState();
        // Does nothing unless external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(sdState)) {
            File sdDir;
            File sdFile;
            // 存储结构: folderName/.28f15bc1cf2872ed
            sdDir = new File(folderName);

            // Creates any missing parent folders so that the file can be created inside them.
            if (sdDir == null || !sdDir.exists()) {
                sdDir.mkdirs();
            }

            sdFile = new File(folderName + "/.28f15bc1cf2872ed");
            try {
                if (!sdFile.exists()) {
                    sdFile.createNewFile();
                }
                // The FileOutputStream truncates the file, so the new message replaces the old
                // one.
                OutputStreamWriter osw = new OutputStreamWriter(
                        new FileOutputStream(sdFile), "utf-8");
                osw.write(msg);
                osw.flush();
                osw.close();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when storage is not mounted or an error occurs. If the file is absent, an empty
     * file is created and null is returned; an existing empty file gives "".
     */
    protected static String readFromSD(Context context, String folderName) {
        String asr = null;

        String sdState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdState)) {
            File sdDir;
            File sdFile;
            // 存储结构: folderName/.28f15bc1cf2872ed
            sdDir = new File(folderName);
            if (sdDir == null || !sdDir.exists()) {
                sdDir.mkdirs();
            }

            sdFile = new File(folderName + "/.28f15bc1cf2872ed");
            try {
                if (sdFile.exists()) {
                    InputStream instream = new BufferedInputStream(
                            new FileInputStream(sdFile));
                    BufferedReader buffreader = new BufferedReader(
                            new InputStreamReader(instream, "UTF-8"));
                    String line = "";
                    asr = "";
                    while ((line = buffreader.readLine()) != null) {
                        // Lines are joined without separators, so a file holding "ab", a newline,
                        // then "cd" reads back as "abcd".
                        asr += line;
                    }
                    buffreader.close();
                    instream.close();
                } else {
                    sdFile.createNewFile();
                }

            } catch (Exception e) {
                asr = null;
            }
        }
        return asr;
    }
}
