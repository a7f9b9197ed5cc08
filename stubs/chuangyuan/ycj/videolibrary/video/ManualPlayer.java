// Stand-in for yjPlay (chuangyuan.ycj.videolibrary), which no registry serves. A click-to-play
// player over the platform VideoView of VideoPlayerView: the address is set first, the preview
// stays until the play click (or startPlayer), and the page's lifecycle pauses, resumes and
// releases it.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import chuangyuan.ycj.videolibrary.listener.LoadModelType;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ManualPlayer {

    private final Activity activity;
    private final VideoPlayerView playerView;
    private LoadModelType loadModelType = LoadModelType.SPEED;
    private View.OnClickListener playClickListener;
    private Uri uri;
    private boolean started;
    private boolean playWhenResumed;
    private int resumePosition;

    public ManualPlayer(Activity activity, VideoPlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        playerView.getPreviewImage().setVisibility(View.VISIBLE);
        playerView.getPreviewImage().setOnClickListener(v -> {
            if (playClickListener != null) {
                playClickListener.onClick(v);
            } else {
                startPlayer();
            }
        });
    }

    public void setPlayUri(String uri) {
        this.uri = Uri.parse(uri);
        playerView.getVideoView().setVideoURI(this.uri);
    }

    public void setLoadModel(LoadModelType loadModelType) {
        this.loadModelType = loadModelType;
    }

    /**
     * Called on the play click instead of starting at once; the listener calls startPlayer.
     */
    public void setOnPlayClickListener(View.OnClickListener listener) {
        this.playClickListener = listener;
    }

    public void startPlayer() {
        if (uri == null) return;
        started = true;
        playerView.getPreviewImage().setVisibility(View.GONE);
        playerView.getVideoView().start();
    }

    public boolean isPlaying() {
        return playerView.getVideoView().isPlaying();
    }

    /**
     * true plays, false pauses.
     */
    public void setStartOrPause(boolean play) {
        VideoView videoView = playerView.getVideoView();
        if (!started) return;
        if (play) {
            videoView.start();
        } else if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onResume() {
        if (started && playWhenResumed) {
            VideoView videoView = playerView.getVideoView();
            videoView.seekTo(resumePosition);
            videoView.start();
        }
    }

    public void onPause() {
        VideoView videoView = playerView.getVideoView();
        playWhenResumed = videoView.isPlaying();
        if (started) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onDestroy() {
        playerView.getVideoView().stopPlayback();
        started = false;
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * true when the page may handle back itself; this player never takes the screen, so always.
     */
    public boolean onBackPressed() {
        return true;
    }
}
