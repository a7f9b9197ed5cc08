package cn.sylatec.android.aspirin.ui.activity.zxing;

import android.media.MediaPlayer;

/**
 * Rewinds the beep when it has played, ready for the next scan.
 */
final class BeepListener implements MediaPlayer.OnCompletionListener {

    private final CaptureActivity activity;

    BeepListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
