// Stand-in for the audio library's player: one shared android.media.MediaPlayer, prepared
// asynchronously, reporting prepared and, once a second while playing, the playback time.
package com.ywl5320.libmusic;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ywl5320.bean.TimeBean;
import com.ywl5320.libenum.MuteEnum;
import com.ywl5320.libenum.SampleRateEnum;
import com.ywl5320.listener.OnInfoListener;
import com.ywl5320.listener.OnPreparedListener;

public class WlMusic {
    private static WlMusic instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private String source;
    private boolean loop;
    private int volume = 100;
    private float speed = 1f, pitch = 1f;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (infoListener != null) {
                    infoListener.onInfo(new TimeBean(player.getCurrentPosition() / 1000, getDuration()));
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized WlMusic getInstance() {
        if (instance == null) {
            instance = new WlMusic();
        }
        return instance;
    }

    public void setSource(String source) {
        this.source = source;
    }

    // PCM data and decibel callbacks, channel choice and resampling: no listener for them is
    // set, and the platform player outputs both channels at the device rate.
    public void setCallBackPcmData(boolean on) {
    }

    public void setShowPCMDB(boolean on) {
    }

    public void setMute(MuteEnum mute) {
    }

    public void setConvertSampleRate(SampleRateEnum rate) {
    }

    public void setPlayCircle(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    /** 0..100 */
    public void setVolume(int percent) {
        volume = percent;
        if (player != null) {
            player.setVolume(percent / 100f, percent / 100f);
        }
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
    }

    public void setPlayPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    /** Drops any current playback and prepares the source; onPrepared follows on the main thread. */
    public void prePared() {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(source);
            mp.setLooping(loop);
            mp.setVolume(volume / 100f, volume / 100f);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer m) {
                    if (m != player) {
                        return;
                    }
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e("WlMusic", "cannot prepare " + source, e);
            release();
        }
    }

    public void start() {
        if (prepared) {
            if (speed != 1f || pitch != 1f) {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(pitch));
            }
            player.start();
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            start();
        }
    }

    public void stop() {
        release();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** In seconds; 0 until prepared. */
    public int getDuration() {
        return prepared ? Math.max(0, player.getDuration()) / 1000 : 0;
    }

    private void release() {
        handler.removeCallbacks(tick);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
