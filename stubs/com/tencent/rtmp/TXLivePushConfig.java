// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: pusher settings, kept
// as plain values.
package com.tencent.rtmp;

public class TXLivePushConfig {

    boolean pureAudio;
    boolean ans;
    boolean aec;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;

    public void enablePureAudioPush(boolean enable) {
        this.pureAudio = enable;
    }

    public void setANS(boolean enable) {
        this.ans = enable;
    }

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
