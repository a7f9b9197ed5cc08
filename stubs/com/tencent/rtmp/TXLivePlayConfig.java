// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: player settings, kept
// as plain values.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    boolean aec;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;

    public void enableAEC(boolean enable) {
        this.aec = enable;
    }

    public void setConnectRetryCount(int count) {
        this.connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        this.connectRetryInterval = seconds;
    }
}
