/*
 * A process-wide single instance around one MediaPlayer on the music stream that plays a URL and
 * reports readiness or setup failure through a callback. Each play call resets and reuses the same
 * player, and stop acts only while the player is playing.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctorcore;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Description :media doctor voice player
 */

public class VoicePlayer {

  private static VoicePlayer instance;
  private Context context;
  private String audioUrl;
  private MediaPlayer mediaPlayer;
  private boolean looping = false;
  private int state = 0;
  private AudioManager audioManager;

  private VoicePlayer(Context context) {
    this.context = context;
    initMediaPlayer();
    initAudioManager();
  }

  /**
   * The first Context passed is kept. Later calls return the existing instance and ignore their
   * argument.
   */
  public static VoicePlayer getInstance(Context context) {
    if (instance == null) {
      synchronized (VoicePlayer.class) {
        instance = new VoicePlayer(context);
      }
    }
    return instance;
  }

  private void initMediaPlayer() {
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
  }

  private void initAudioManager() {
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public void play(String url, boolean looping, PlayerCallback callback) {
    this.audioUrl = url;
    try {
      // Reset returns the player to idle from any state, which setDataSource needs when the player
      // is reused.
      mediaPlayer.reset();
      mediaPlayer.setDataSource(context, Uri.parse(url));
      mediaPlayer.prepareAsync();
      mediaPlayer.setLooping(looping);
      mediaPlayer.setOnPreparedListener(mp -> {
        // The callback runs when asynchronous preparation finishes, before playback starts.
        callback.onPrepared();
        mediaPlayer.start();
      });
      mediaPlayer.setOnCompletionListener(mp -> {

      });
    } catch (IOException e) {
      e.printStackTrace();
      // Only an IOException from setDataSource reaches the callback; other exceptions propagate to
      // the caller.
      callback.onError(e);
    }
  }

  public void stop() {
    // stop is guarded by isPlaying, so a player that is prepared but not started, or is paused, is
    // left as it is.
    if (isPlaying()) {
      try {
        mediaPlayer.stop();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  public interface PlayerCallback {

    void onPrepared();

    void onError(Exception e);
  }
}
