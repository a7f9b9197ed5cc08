/*
 * Unpacks a resource package into a folder, one entry at a time, creating missing folders as it
 * goes. Any entry whose canonical path leaves the target folder ends the run with false.
 */
package cn.sylatec.library.hybrid.d;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a resource package into a folder. Entries that would land outside the folder are
 * refused.
 */
public class ZipExtractor {

    public boolean extract(File zipFile, String outputDir) {
        if (zipFile == null || !zipFile.exists()) {
            return false;
        }
        File target = new File(outputDir);
        // Fails early when the target folder cannot be created.
        if (!target.exists() && !target.mkdirs()) {
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            // The separator is appended so that a sibling such as "res2" does not pass as lying
            // inside "res".
            String rootPath = target.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    // Entries already written before the refused one stay on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                        // Reads from the ZipInputStream up to the end of the current entry only;
                        // the shared buffer avoids a new allocation per entry.
                        copy(in, os, buffer);
                    }
                }
                // Closes the current entry so that getNextEntry starts cleanly at the next one.
                in.closeEntry();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A corrupt archive or a write error also returns false.
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
