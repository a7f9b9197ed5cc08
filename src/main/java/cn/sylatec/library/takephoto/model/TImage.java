/*
 * Describes one image: where it came from, its original path, and the cropped and compressed flags
 * set during processing. The compress path falls back to the original path until compression
 * writes a copy.
 */
package cn.sylatec.library.takephoto.model;

import java.io.Serializable;

/**
 * One picked or captured image: its original path and, once compressed, the compressed copy.
 */
public class TImage implements Serializable {

    /**
     * Records whether the image came from the camera or from any other source.
     */
    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    /**
     * Stays null until ImageCompressor succeeds, which is what triggers the getter's fallback.
     */
    private String compressPath;
    private FromType fromType;
    private boolean cropped;
    private boolean compressed;

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The compressed copy; the original path when no compression ran. */
    public String getCompressPath() {
        // Callers can always read this path, whether or not the image was compressed.
        return compressPath != null ? compressPath : originalPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
