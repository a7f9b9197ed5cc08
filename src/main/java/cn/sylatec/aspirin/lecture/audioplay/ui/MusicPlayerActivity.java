/*
 * Drives audio playback in MusicService from an abstract screen and mirrors the session's state
 * into protected hooks that subclasses override. onCreate builds the media browser and a suspended
 * progress task. initPlaylist sends the chapter list to the service and then connects the browser;
 * once connected, the controller is registered and readConfig pushes the current state, progress
 * and metadata to the hooks. Controller callbacks keep translating extras, playback state and
 * metadata into hook calls. Clicks arrive through the MusicPlayerView listener methods and become
 * transport-control calls, while lifecycle and playback state decide whether the progress task
 * runs.
 */
package cn.sylatec.aspirin.lecture.audioplay.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import cn.sylatec.aspirin.bean.lecture.CourseChapter;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.lecture.audioplay.MusicService;
import cn.sylatec.aspirin.lecture.audioplay.metadata.TypedParcelable;
import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * M is the type of playerData.value, which readConfig hands to onStateUpdated. The listener's
 * onTitleClick2 is not implemented here, so concrete subclasses must supply it.
 */
public abstract class MusicPlayerActivity<M> extends BaseSupportActivity
    implements MusicPlayerView.MusicPlayerActionListener {

  protected List<CourseChapter> chapters;
  protected TypedParcelable<M> playerData;
  /**
   * Set true in onCreate and false in onStop.
   */
  protected boolean isActive = false;
  private final Handler handler = new Handler();
  private MediaBrowserCompat mediaBrowser;
  /**
   * Last non-null state passed to updatePlaybackState; updateProgress and getPlayButtonState read
   * from this cache rather than asking the controller.
   */
  private PlaybackStateCompat playbackState;

  private DelayedTaskScheduler serviceBinder;
  /**
   * Created suspended and resumed only when playback is playing (or, from onResume, readConfig and
   * onPlayPause, buffering); each tick calls updateProgress.
   */
  private DelayedTask progressTimer;

  /*** callbacks ***/
  private final MediaBrowserCompat.ConnectionCallback browserCallback
      = new MediaBrowserCompat.ConnectionCallback() {
    @Override
    public void onConnected() {
      try {
        // The session token only exists after the connection succeeds, so the controller cannot be
        // built earlier; hideProgress runs only if binding does not throw.
        bindMediaController(mediaBrowser.getSessionToken());
        hideProgress();
      } catch (RemoteException e) {
      }
    }
  };

  protected MediaControllerCompat mediaController;
  private final MediaControllerCompat.Callback controllerCallback =
      new MediaControllerCompat.Callback() {

        @Override
        public void onExtrasChanged(Bundle extras) {
          super.onExtrasChanged(extras);
          // Both keys must be present; a missing value would otherwise read as 0 and report a
          // wrong position.
          if (extras != null && extras.containsKey("index") && extras
              .containsKey("total")) {
            int index = extras.getInt("index", 0);
            int total = extras.getInt("total", 0);
            onChapterIndexChanged(index, total);
          }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
          updatePlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
          if (metadata != null) {
            instanceCount = Integer.valueOf(
                metadata.getString("__CHAPTER_ID__"));
            // The chapter hook runs before the duration hook, so subclasses see the new chapter
            // before its length.
            MusicPlayerActivity.this.onMetadataChanged(metadata);
            onDurationChanged(
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
          }
        }
      };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isActive = true;
    playerData = new TypedParcelable<>();
    // Only builds the browser; the connection is opened later by onCountdownFinished.
    mediaBrowser = new MediaBrowserCompat(context,
        new ComponentName(context, MusicService.class), browserCallback, null);

    serviceBinder = new DelayedTaskScheduler();
    progressTimer = new DelayedTask() {

      @Override protected void runCallback() {
        updateProgress();
      }
    }.setSuspended(true);
    // The task is registered with the scheduler here and released in onDestroy through
    // serviceBinder.reset.
    serviceBinder.addTask(context, progressTimer);
  }

  @Override protected void onResume() {
    super.onResume();
    if (mediaController != null) {
      final PlaybackStateCompat state = mediaController.getPlaybackState();
      // If the controller is still null because the browser has not connected yet, nothing resumes
      // here; readConfig starts the timer after connecting instead.
      if (state != null
          && (state.getState() == PlaybackStateCompat.STATE_PLAYING
          || state.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
        progressTimer.setSuspended(false);
      }
    }
  }

  protected void hideProgress() {
  }

  /**
   * The local controller is registered on the activity rather than stored in the field; readConfig
   * then fills the field through applyExitAnimation, so the registration must come before
   * readConfig.
   */
  private void bindMediaController(MediaSessionCompat.Token token)
      throws RemoteException {
    final MediaControllerCompat mediaController =
        new MediaControllerCompat(context,
            token);
    MediaControllerCompat.setMediaController(this, mediaController);
    mediaController.registerCallback(controllerCallback);
    readConfig();
  }

  /**
   * The init command carrying the list is sent before the browser connection is requested;
   * chapters keeps the same list for subclasses.
   */
  protected void initPlaylist(Context context, ArrayList<CourseChapter> list) {
    chapters = list;
    sendInitCommand(context, list);
    onCountdownFinished();
  }

  /**
   * The service receives the action, CMD_NAME set to CMD_INIT and the list under extra_key_list;
   * startService also starts the service if it is not yet running.
   */
  private void sendInitCommand(Context context, ArrayList<CourseChapter> list) {
    Intent intent = new Intent(context, MusicService.class);
    intent.setAction("cn.sylatec.aspirin.lecture.audioplay.ACTION_CMD");
    intent.putExtra("CMD_NAME", "CMD_INIT");
    intent.putParcelableArrayListExtra("extra_key_list", list);
    context.startService(intent);
  }

  protected void onCountdownFinished() {
    // Connects only while not connected, so repeated calls from initPlaylist or subclasses do not
    // reconnect an open browser.
    if (mediaBrowser != null && !mediaBrowser.isConnected()) {
      mediaBrowser.connect();
    }
  }

  protected void playChapter(CourseChapter courseChapter) {
    applyExitAnimation();
    if (mediaController != null) {
      MediaControllerCompat.TransportControls transportControls =
          mediaController.getTransportControls();
      if (transportControls != null) {
        // The chapter is addressed by its audio_id as a string media id, for example audio_id 42
        // is sent as "42".
        transportControls.playFromMediaId(String.valueOf(courseChapter.audio_id),
            null);
      }
    }
  }

  protected void onChapterIndexChanged(int index, int total) {
  }

  protected void onDurationChanged(long duration) {
  }

  @Override public void onNext() {
    applyExitAnimation();
    if (mediaController != null) {
      MediaControllerCompat.TransportControls transportControls =
          mediaController.getTransportControls();
      if (transportControls != null) {
        // Playback is stopped before skipping, so the session passes through a stopped state on
        // its way to the next chapter.
        transportControls.stop();
        transportControls.skipToNext();
      }
    }
  }

  @Override public void onPrev() {
    applyExitAnimation();
    if (mediaController != null) {
      MediaControllerCompat.TransportControls transportControls =
          mediaController.getTransportControls();
      if (transportControls != null) {
        transportControls.stop();
        transportControls.skipToPrevious();
      }
    }
  }

  @Override public void onPlayPause() {
    applyExitAnimation();
    if (mediaController != null) {
      PlaybackStateCompat playbackState = mediaController.getPlaybackState();
      if (playbackState != null) {
        MediaControllerCompat.TransportControls transportControls =
            mediaController.getTransportControls();
        // Playing or buffering pauses; none, paused or stopped plays; any other state, such as
        // skipping or error, leaves playback and the timer untouched.
        switch (playbackState.getState()) {
          case PlaybackStateCompat.STATE_PLAYING:
          case PlaybackStateCompat.STATE_BUFFERING:
            transportControls.pause();
            progressTimer.setSuspended(true);
            break;
          case PlaybackStateCompat.STATE_NONE:
          case PlaybackStateCompat.STATE_PAUSED:
          case PlaybackStateCompat.STATE_STOPPED:
            transportControls.play();
            progressTimer.setSuspended(false);
            break;
          default:
            break;
        }
      }
    }
  }

  @Override public void onSeek(int progress, boolean isBegin) {
    // While the user drags, the timer is suspended so periodic updates do not move the bar under
    // their finger. On release, progress in seconds becomes milliseconds, for example 75 seeks to
    // 75000.
    if (isBegin) {
      progressTimer.setSuspended(true);
    } else {
      applyExitAnimation();
      if (mediaController != null) {
        mediaController.getTransportControls().seekTo(progress * 1000);
        progressTimer.setSuspended(false);
      }
    }
  }

  private void applyExitAnimation() {
    // Fills the field from the controller registered on this activity by bindMediaController; it
    // stays null until the browser has connected.
    if (this.mediaController == null)
      this.mediaController = MediaControllerCompat.getMediaController(this);
  }

  /**
   * Brings a freshly connected screen up to date: cached state and buttons first, then the
   * progress label, then the timer, then the combined onStateUpdated hook with metadata.
   */
  private void readConfig() {
    applyExitAnimation();
    if (mediaController != null) {
      final PlaybackStateCompat state = mediaController.getPlaybackState();
      updatePlaybackState(state);
      updateProgress();
      if (state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
          || state.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
        progressTimer.setSuspended(false);
      }
      onStateUpdated(mediaController, state,
          mediaController.getMetadata(), playerData.value);
    }
  }

  protected void onStateUpdated(MediaControllerCompat mediaController,
      PlaybackStateCompat state, MediaMetadataCompat metadata, M playerData) {
  }

  @Override protected void onStop() {
    super.onStop();
    isActive = false;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Reset drops the scheduled progress task; the callback is unregistered only if the field was
    // ever filled.
    serviceBinder.reset();
    if (mediaBrowser != null) {
      mediaBrowser.disconnect();
    }
    if (mediaController != null) {
      mediaController.unregisterCallback(controllerCallback);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Progress ticks stop while the screen is in the background; onResume restarts them if
    // playback is still active.
    progressTimer.setSuspended(true);
  }

  /*** UI operations ***/
  protected void onMetadataChanged(MediaMetadataCompat metadataCompat) {
    // Custom chapter fields travel in the metadata as strings and are parsed back with
    // Integer.valueOf, which throws NumberFormatException on a null or non-decimal value. With
    // null metadata an empty CourseChapter is still passed to onChapterUpdated.
    final CourseChapter chapter = new CourseChapter();
    if (metadataCompat != null) {
      chapter.audio_id = Integer.valueOf(
          metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
      chapter.duration =
          (int) metadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
      chapter.duration_str =
          metadataCompat.getString("__DRUATION_STR__");
      chapter.free_trial =
          Integer.valueOf(metadataCompat.getString("__FREE_TRIAL__"));
      chapter.id =
          Integer.valueOf(metadataCompat.getString("__CHAPTER_ID__"));
      chapter.title = metadataCompat.getString(
          MediaMetadataCompat.METADATA_KEY_TITLE);
      chapter.sort = Integer.valueOf(metadataCompat.getString("__SORT__"));
      chapter.course_id = Integer.valueOf(
          metadataCompat.getString("__COURSE_ID__"));
      chapter.detail_url = metadataCompat.getString("__DETAIL_URL__");
    }
    onChapterUpdated(chapter);
  }

  protected void onChapterUpdated(CourseChapter chapter) {
  }

  protected void onLoadingChanged(boolean isLoading) {
  }

  protected void onPlayIconChanged(int state) {
  }

  private void updatePlaybackState(PlaybackStateCompat state) {
    // Button code 2 is the default, 1 is playing and 0 is buffering or skipping. Stopped sends
    // icon code 11 but keeps button code 2.
    boolean updButton = false;
    int playButtonState = 2;
    if (state != null) {
      playbackState = state;
      // The timer runs only in the playing case. Skipping to next reports loading true and
      // skipping to previous reports false.
      switch (state.getState()) {
        case PlaybackStateCompat.STATE_NONE:
          progressTimer.setSuspended(true);
          onPlayIconChanged(2);
          updButton = true;
          break;
        case PlaybackStateCompat.STATE_STOPPED:
          progressTimer.setSuspended(true);
          onPlayIconChanged(11);
          updButton = true;
          break;
        case PlaybackStateCompat.STATE_PAUSED:
          progressTimer.setSuspended(true);
          onPlayIconChanged(2);
          updButton = true;
          break;
        case PlaybackStateCompat.STATE_PLAYING:
          playButtonState = 1;
          updButton = true;
          progressTimer.setSuspended(false);
          onPlayIconChanged(1);
          break;
        case PlaybackStateCompat.STATE_BUFFERING:
          progressTimer.setSuspended(true);
          playButtonState = 0;
          updButton = true;
          break;
        case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
          onLoadingChanged(false);
          progressTimer.setSuspended(true);
          playButtonState = 0;
          updButton = true;
          break;
        case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
          onLoadingChanged(true);
          progressTimer.setSuspended(true);
          playButtonState = 0;
          updButton = true;
          break;
        default:
          break;
      }
      // States without a case, such as error or connecting, do not touch the buttons; instead prev
      // and next visibility follow the allowed actions. For example, actions that include only
      // ACTION_SKIP_TO_NEXT give next VISIBLE and prev INVISIBLE.
      if (updButton) {
        onControlsChanged(playButtonState);
      } else {
        setNavVisibility(((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
            == 0) ? View.INVISIBLE : View.VISIBLE, ((state.getActions()
            & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) == 0) ? View.INVISIBLE : View.VISIBLE);
      }
    }
  }

  /**
   * Uses the cached state: stopped gives 11, playing gives 1, and everything else, including no
   * state yet, gives 2.
   */
  protected int getPlayButtonState() {
    int playButtonState = 2;
    if (playbackState != null) {
      switch (playbackState.getState()) {
        case PlaybackStateCompat.STATE_STOPPED:
          playButtonState = 11;
          break;
        case PlaybackStateCompat.STATE_PLAYING:
          playButtonState = 1;
          break;
        default:
          break;
      }
    }
    return playButtonState;
  }

  protected void onControlsChanged(int playButtonState) {
  }

  protected void setNavVisibility(int next, int prev) {
  }

  /**
   * update progress
   */
  protected void onProgressUpdated(int s) {
  }

  /**
   * The cached position is only exact at its last update time, so while playing it is
   * extrapolated. For example, position 10000 ms, updated 2500 ms ago, at speed 1.0, gives 12500
   * ms and 12 seconds; when not playing, the stored position is used as is.
   */
  private void updateProgress() {
    if (playbackState != null) {
      long pos = playbackState.getPosition();
      long timeDelta = pos;
      if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
        long timeSinceLastUpdate =
            SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
        timeDelta += (int) timeSinceLastUpdate * playbackState.getPlaybackSpeed();
      }
      // Whole seconds, matching the seek bar scale that MusicPlayerView.setDuration sets up.
      onProgressUpdated((int) timeDelta / 1000);
    }
  }
}
