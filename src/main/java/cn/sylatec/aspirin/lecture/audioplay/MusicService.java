/*
 * Builds a queue from the chapters passed in the start command and lists it as playable children
 * of a single browse root. Items play one at a time through one MediaPlayer. Session commands go
 * to SessionCallback, which picks an index and calls loadItem. loadItem releases the old player,
 * publishes metadata and state, then fetches the audio address; only that reply creates and
 * prepares a new player. The fields currentIndex, prepared, playWhenPrepared and pendingSeek carry
 * the wanted outcome across these asynchronous steps, and updatePlaybackState pushes state changes
 * to the session.
 */
package cn.sylatec.aspirin.lecture.audioplay;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.lecture.CourseChapter;
import cn.sylatec.aspirin.common.network.SingleResultCallback;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.audioplay.metadata.ChapterMetadataSource;
import cn.sylatec.aspirin.lecture.audioplay.metadata.QueueItem;
import cn.sylatec.aspirin.lecture.injection.LectureComponent;
import cn.sylatec.aspirin.lecture.injection.LectureModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Plays the chapters of a course for MusicPlayerActivity. The playlist arrives with the start
 * command (action ACTION_CMD, CMD_NAME CMD_INIT, chapters under "extra_key_list"); the player
 * screens then drive it through a MediaBrowserCompat and the session's transport controls. A
 * chapter is addressed by its audio id, the media id of its metadata; the audio address is read
 * from /app/i/ask/att before playing.
 */
public class MusicService extends MediaBrowserServiceCompat {

    public static final String ACTION_CMD = "cn.sylatec.aspirin.lecture.audioplay.ACTION_CMD";
    public static final String CMD_NAME = "CMD_NAME";
    public static final String CMD_INIT = "CMD_INIT";
    public static final String EXTRA_KEY_LIST = "extra_key_list";

    /**
     * The only browse node: onLoadChildren lists the queue under it and returns an empty list for
     * any other parent id.
     */
    private static final String MEDIA_ROOT_ID = "__ROOT__";

    /**
     * Attachment type of an audio file, as the course detail is read with source 1.
     */
    private static final int AUDIO_SOURCE = 1;

    /**
     * Actions offered in every state; updatePlaybackState adds skip next and previous depending on
     * the position.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
            | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID;

    @Inject
    LectureApi lectureApi;

    private MediaSessionCompat session;
    private MediaPlayer player;
    private RxRequestManager requestManager;

    private final ChapterMetadataSource metadataSource = new ChapterMetadataSource();
    private final List<QueueItem> queue = new ArrayList<>();
    /**
     * -1 means no item is current yet, which onPlay and onPrepare treat as "start from the first
     * item".
     */
    private int currentIndex = -1;
    private int state = PlaybackStateCompat.STATE_NONE;
    /**
     * True only between the player's onPrepared and the next release; seeking and position read
     * the player only while it is set.
     */
    private boolean prepared;
    private boolean playWhenPrepared;
    /**
     * Seek target in ms, kept while there is no prepared player and applied in onPrepared; -1 when
     * there is none.
     */
    private int pendingSeek = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs here so that lectureApi is set before loadItem uses it.
        LectureComponent.builder()
                .lectureModule(new LectureModule(this))
                .build()
                .inject(this);
        requestManager = RxRequestManager.create(this);

        session = new MediaSessionCompat(this, "MusicService");
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new SessionCallback());
        setSessionToken(session.getSessionToken());
        // Publishes STATE_NONE with no item, so controllers that connect early still see a defined
        // state.
        updatePlaybackState();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CMD.equals(intent.getAction())
                && CMD_INIT.equals(intent.getStringExtra(CMD_NAME))) {
            ArrayList<CourseChapter> chapters = intent.getParcelableArrayListExtra(EXTRA_KEY_LIST);
            setPlaylist(chapters);
        }
        // Not sticky: after being killed, the service is not recreated just to receive a null
        // intent, so the playlist comes only from an explicit start command.
        return START_NOT_STICKY;
    }

    private void setPlaylist(List<CourseChapter> chapters) {
        // Remembers the current chapter's id so it stays current after the queue is rebuilt if it
        // is still in the new list; otherwise currentIndex falls back to -1.
        String playingId = currentIndex >= 0 && currentIndex < queue.size()
                ? queue.get(currentIndex).mediaId : null;
        metadataSource.setChapters(chapters);
        queue.clear();
        // Queue entries take their id from the metadata, so indexOf, the browse items and the
        // address request all use the same ids.
        for (MediaMetadataCompat metadata : (Iterable<MediaMetadataCompat>) metadataSource::iterator) {
            queue.add(new QueueItem(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), metadata));
        }
        currentIndex = indexOf(playingId);
        // Tells connected browsers to reload the root so they see the new queue.
        notifyChildrenChanged(MEDIA_ROOT_ID);
    }

    private int indexOf(String mediaId) {
        if (mediaId == null) return -1;
        for (int i = 0; i < queue.size(); i++) {
            if (TextUtils.equals(queue.get(i).mediaId, mediaId)) return i;
        }
        return -1;
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return new BrowserRoot(MEDIA_ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId,
                               @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        if (MEDIA_ROOT_ID.equals(parentId)) {
            for (QueueItem item : queue) {
                items.add(new MediaBrowserCompat.MediaItem(item.metadata.getDescription(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        }
        result.sendResult(items);
    }

    /**
     * Makes the queue item at index current: its metadata and position go to the session, and its
     * audio address is requested. The player starts when the address arrives if play is true.
     */
    private void loadItem(int index, boolean play) {
        if (index < 0 || index >= queue.size()) return;
        // Clears the old player first. A reply to an earlier request is dropped in onSuccess when
        // its item is no longer current or a player already exists.
        releasePlayer();
        // A stored seek survives only when the same item is reloaded, e.g. seeking before the
        // address arrives and then pressing play.
        if (index != currentIndex) pendingSeek = -1;
        currentIndex = index;
        playWhenPrepared = play;
        QueueItem item = queue.get(index);
        session.setMetadata(item.metadata);
        Bundle extras = new Bundle();
        // Controllers can read the item's place in the queue from the session extras under "index"
        // and "total".
        extras.putInt("index", index);
        extras.putInt("total", queue.size());
        session.setExtras(extras);
        // Without play the item shows as paused at once, although it can only play after
        // preparation.
        state = play ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
        updatePlaybackState();
        final String mediaId = item.mediaId;
        requestManager.subscribeItem(lectureApi.getCdnUrls(mediaId, AUDIO_SOURCE),
                new SingleResultCallback<CommonItemArray<CdnUrlBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<CdnUrlBean> result) {
                        CdnUrlBean bean = result != null ? result.getFirstItem() : null;
                        String url = bean == null ? null
                                : !TextUtils.isEmpty(bean.cdn_url) ? bean.cdn_url : bean.url;
                        // Drops the reply if another item became current meanwhile or a player
                        // already exists, so a late reply never replaces a newer player.
                        if (indexOf(mediaId) != currentIndex || player != null) return;
                        if (TextUtils.isEmpty(url)) {
                            onPlayerError();
                        } else {
                            preparePlayer(url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors for an item that is no longer current are ignored, so they cannot
                        // mark the new item as failed.
                        if (indexOf(mediaId) == currentIndex) {
                            onPlayerError();
                        }
                    }
                });
    }

    private void preparePlayer(String url) {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync returns at once, so the pending seek and starting playback are deferred to
        // this listener.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek >= 0) {
                mp.seekTo(pendingSeek);
                pendingSeek = -1;
            }
            if (playWhenPrepared) {
                startPlayer();
            } else {
                updatePlaybackState();
            }
        });
        player.setOnCompletionListener(mp -> {
            // When an item ends, the next one is loaded and played; after the last one the state
            // becomes stopped.
            if (currentIndex + 1 < queue.size()) {
                loadItem(currentIndex + 1, true);
            } else {
                state = PlaybackStateCompat.STATE_STOPPED;
                updatePlaybackState();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onPlayerError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            onPlayerError();
        }
    }

    private void startPlayer() {
        // Play before preparation only records the wish, and onPrepared acts on it. If the player
        // was released, e.g. after stop or an error, the current item is reloaded first.
        if (player == null || !prepared) {
            playWhenPrepared = true;
            if (player == null && currentIndex >= 0) {
                loadItem(currentIndex, true);
            }
            return;
        }
        // The session is activated on first play, so from then on it can receive media buttons.
        session.setActive(true);
        player.start();
        state = PlaybackStateCompat.STATE_PLAYING;
        updatePlaybackState();
    }

    private void pausePlayer() {
        // Clearing playWhenPrepared makes a pause during loading stick: onPrepared will then not
        // start playback.
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        state = PlaybackStateCompat.STATE_PAUSED;
        updatePlaybackState();
    }

    private void stopPlayer() {
        releasePlayer();
        state = PlaybackStateCompat.STATE_STOPPED;
        updatePlaybackState();
    }

    private void releasePlayer() {
        prepared = false;
        if (player != null) {
            // Setting the field to null is what the address reply and startPlayer test to see that
            // no player exists.
            player.reset();
            player.release();
            player = null;
        }
    }

    private void onPlayerError() {
        releasePlayer();
        state = PlaybackStateCompat.STATE_ERROR;
        updatePlaybackState();
    }

    private long position() {
        if (player != null && prepared) {
            return player.getCurrentPosition();
        }
        // Without a prepared player the reported position is the pending seek, or 0.
        return pendingSeek >= 0 ? pendingSeek : 0;
    }

    private void updatePlaybackState() {
        long actions = ACTIONS;
        // Skip actions follow the position, e.g. with three items at index 0 only skip to next is
        // offered.
        if (currentIndex + 1 < queue.size()) actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        if (currentIndex > 0) actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        // Speed is 1 only while playing, so controllers extrapolate the position from the
        // elapsed-realtime stamp only in that state.
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, position(), state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f,
                        SystemClock.elapsedRealtime())
                .build());
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            // With nothing current yet, play starts the first queue item; otherwise the current
            // item resumes, or is reloaded if it was released.
            if (currentIndex < 0 && !queue.isEmpty()) {
                loadItem(0, true);
            } else {
                startPlayer();
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Unknown ids are ignored.
            int index = indexOf(mediaId);
            if (index >= 0) {
                loadItem(index, true);
            }
        }

        @Override
        public void onPrepare() {
            // Acts only when nothing is current, loading the first item without starting it.
            if (currentIndex < 0 && !queue.isEmpty()) {
                loadItem(0, false);
            }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            int index = indexOf(mediaId);
            if (index >= 0) {
                loadItem(index, false);
            }
        }

        @Override
        public void onPause() {
            pausePlayer();
        }

        @Override
        public void onStop() {
            stopPlayer();
        }

        @Override
        public void onSeekTo(long pos) {
            // MediaPlayer takes the position as an int of milliseconds, hence the casts.
            if (player != null && prepared) {
                player.seekTo((int) pos);
            } else {
                pendingSeek = (int) pos;
            }
            updatePlaybackState();
        }

        @Override
        public void onSkipToNext() {
            // There is no wrap-around: skipping past either end does nothing.
            if (currentIndex + 1 < queue.size()) {
                loadItem(currentIndex + 1, true);
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (currentIndex > 0) {
                loadItem(currentIndex - 1, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player, asks the request manager to unsubscribe pending address requests,
        // then deactivates and releases the session.
        releasePlayer();
        requestManager.unsubscribeAll();
        session.setActive(false);
        session.release();
        super.onDestroy();
    }
}
