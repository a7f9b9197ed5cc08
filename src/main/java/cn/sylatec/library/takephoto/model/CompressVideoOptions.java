package cn.sylatec.library.takephoto.model;

/**
 * Video settings of the compress config; picked videos are passed on as they are.
 */
public class CompressVideoOptions {

    private int maxDurationSeconds;

    public int getMaxDurationSeconds() {
        return maxDurationSeconds;
    }

    public CompressVideoOptions setMaxDurationSeconds(int seconds) {
        this.maxDurationSeconds = seconds;
        return this;
    }
}
