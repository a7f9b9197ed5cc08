/*
 * Plays short prompt audio from the app assets through one MediaPlayer, rebuilding it after stop
 * has released it. Each named prompt plays at most once per instance, guarded by its own flag.
 * Only the wait prompt loops, and it keeps looping until another prompt or stop replaces it.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import cn.sylatec.aspirin.util.Logger;

public class VoicePlayer {
    private MediaPlayer player;
    private Context context;

    private boolean beanReceivedPlayed = false;
    private boolean waitDoctorPlayed = false;
    private boolean fiveMinutesPlayed = false;

    public VoicePlayer(Context context) {
        this.context = context;
        player = new MediaPlayer();
    }

    public void playAsset(String fileName, boolean loop) {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            if (player == null) {
                player = new MediaPlayer();
            }

            AssetFileDescriptor afd = context.getAssets().openFd(fileName);

            try {
                // reset returns the player to the idle state that setDataSource needs, whether it
                // was just stopped, finished or new; prepare runs synchronously before start.
                player.reset();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                player.setLooping(loop);
                player.prepare();
                player.start();
            } finally {
                // The descriptor is closed once the data source is set, even if preparing or
                // starting throws; any failure is only printed.
                afd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized void playWaitDoctorReceive() {
        if (!waitDoctorPlayed) {
            waitDoctorPlayed = true;
            Logger.logTestAndToast("mediadoctor_wait_doctor_receive 等待接诊被播放");
            playAsset("mediadoctor_wait_doctor_receive.mp3", true);
        }
    }

    public synchronized void playBeanReceived() {
        if (!beanReceivedPlayed) {
            beanReceivedPlayed = true;
            playAsset("mediadoctor_doctor_has_bean_receive.mp3", false);
        }
    }

    public synchronized void playFiveMinutesLeft() {
        if (!fiveMinutesPlayed) {
            fiveMinutesPlayed = true;
            playAsset("mediadoctor_5_minutes_left_for_talk_time.mp3", false);
        }
    }

    public void stop() {
        if (player != null) {
            // stop can throw when the player was never prepared, so it is caught and release still
            // runs; the field is nulled so the next playAsset creates a fresh player.
            try {
                player.setLooping(false);
                player.stop();
            } catch (Exception e) {

            }
            player.release();
            player = null;
        }
    }
}
