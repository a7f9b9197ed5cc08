package cn.sylatec.library.takephoto.model;

import java.io.Serializable;

/**
 * Video settings of the compress config; picked videos are passed on as they are.
 */
public class CompressVideoOptions implements Serializable {

    private int maxDurationSeconds;

    public int getMaxDurationSeconds() {
        return maxDurationSeconds;
    }

    public CompressVideoOptions setMaxDurationSeconds(int seconds) {
        this.maxDurationSeconds = seconds;
        return this;
    }
}
