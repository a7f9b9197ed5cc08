/*
 * Holds the image compression limits and an optional video option, built through Builder; because
 * it is Serializable, TakePhotoImpl can keep it in its saved state bundle.
 */
package cn.sylatec.library.takephoto.compress;

import cn.sylatec.library.takephoto.model.CompressVideoOptions;

import java.io.Serializable;

/**
 * Image compression: the largest file size in bytes and the longest side in pixels.
 */
public class CompressConfig implements Serializable {

    /**
     * Defaults are 100 * 1024 = 102400 bytes, a longest side of 1200 pixels, and reserveRaw true.
     */
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;
    private boolean reserveRaw = true;
    private CompressVideoOptions compressVideoOption;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isReserveRaw() {
        return reserveRaw;
    }

    public CompressVideoOptions getCompressVideoOption() {
        return compressVideoOption;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and create returns that same instance, so
         * setters called after create still change the returned config.
         */
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public Builder setCompressVideoOption(CompressVideoOptions options) {
            config.compressVideoOption = options;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
