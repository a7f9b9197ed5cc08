// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves. There is no engine and
// no network: startPusher reports the states a successful push goes through (1001 connected to the
// server, 1002 handshake done, pushing) to the listener on the main thread, and keeps the pushing
// flag; stopPusher clears it.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TXLivePusher {

    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;

    public interface ITXVideoRecordListener {
    }

    public interface AudioCustomProcessListener {
    }

    public interface VideoCustomProcessListener {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener pushListener;
    private boolean pushing;
    private boolean muted;
    private String url;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.pushListener = listener;
    }

    public void setVideoRecordListener(ITXVideoRecordListener listener) {
    }

    public void setAudioProcessListener(AudioCustomProcessListener listener) {
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    /**
     * Returns 0 when the push starts, -1 for an empty address.
     */
    public int startPusher(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return -1;
        }
        this.url = pushUrl;
        pushing = true;
        report(PUSH_EVT_CONNECT_SUCC);
        report(PUSH_EVT_PUSH_BEGIN);
        return 0;
    }

    private void report(final int event) {
        handler.post(() -> {
            ITXLivePushListener listener = pushListener;
            if (pushing && listener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", url);
                listener.onPushEvent(event, param);
            }
        });
    }

    public void stopPusher() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public int stopRecord() {
        return 0;
    }

    public boolean stopBGM() {
        return true;
    }

    public void stopScreenCapture() {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }
}
