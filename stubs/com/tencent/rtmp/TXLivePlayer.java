// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves. There is no decoder
// and no network: startPlay reports the states a successful play goes through (2001 connected to
// the server, 2004 playing) to the listener on the main thread, and keeps the playing flag;
// stopPlay clears it.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    public interface ITXVideoRecordListener {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener playListener;
    private boolean playing;
    private int audioRoute;
    private String url;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public void setVideoRecordListener(ITXVideoRecordListener listener) {
    }

    /**
     * 0 plays through the speaker, 1 through the earpiece.
     */
    public void setAudioRoute(int route) {
        this.audioRoute = route;
    }

    /**
     * Returns 0 when playing starts, -1 for an empty address.
     */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        this.url = playUrl;
        playing = true;
        report(PLAY_EVT_CONNECT_SUCC);
        report(PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    private void report(final int event) {
        handler.post(() -> {
            ITXLivePlayListener listener = playListener;
            if (playing && listener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", url);
                listener.onPlayEvent(event, param);
            }
        });
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public int stopRecord() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
