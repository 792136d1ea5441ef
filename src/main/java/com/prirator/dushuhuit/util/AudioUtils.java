/*
 * Plays audio through one static WlMusic player. playerAudioMusic sets the source and playback
 * options, calls prePared, and starts playback only from the prepared callback. Pause, resume and
 * stop act on the same static field, so they do nothing until playerAudioMusic has run once.
 */
package com.prirator.dushuhuit.util;

import android.util.Log;

import com.ywl5320.bean.TimeBean;
import com.ywl5320.libenum.MuteEnum;
import com.ywl5320.libenum.SampleRateEnum;
import com.ywl5320.libmusic.WlMusic;
import com.ywl5320.listener.OnInfoListener;
import com.ywl5320.listener.OnPreparedListener;

public class AudioUtils {

    /**
     * Null until the first playerAudioMusic call; each later call assigns the same
     * WlMusic.getInstance() result again.
     */
    public static WlMusic wlMusic;
    public static void playerAudioMusic(String url){
        wlMusic = WlMusic.getInstance();
        wlMusic.setSource(url);
        wlMusic.setCallBackPcmData(true);
        wlMusic.setShowPCMDB(true);
        wlMusic.setPlayCircle(false);
        wlMusic.setVolume(80);	//音量大小
        wlMusic.setPlaySpeed(1.0f); // 播放语速
        wlMusic.setPlayPitch(1.0f); // 播放音调
        wlMusic.setMute(MuteEnum.MUTE_CENTER);	//设置立体声
        wlMusic.setConvertSampleRate(SampleRateEnum.RATE_44100); //将音频统一转换成某个采样率的音频
        wlMusic.prePared(); // 准备
        wlMusic.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.e("时长 Utils", wlMusic.getDuration() + "");
                // Starting here, not right after prePared, means playback begins only once the
                // player reports the source is ready.
                wlMusic.start();
            }
        });
        wlMusic.setOnInfoListener(new OnInfoListener() {
            @Override
            public void onInfo(TimeBean timeBean) {
                Log.d("time info is ", timeBean.toString());
            }
        })
        ;
    }
    public static void pauseAudioMusic(){
        // The isPlaying check means pausing an already paused or unstarted player is skipped.
        if(wlMusic != null && wlMusic.isPlaying()){
            wlMusic.pause();
        }
    }
    public static void resumeAudioMusic(){
        if(wlMusic != null){
            wlMusic.resume();
        }
    }
    public static void stopAudioMusic(){
        if(wlMusic != null){
            wlMusic.stop();
        }
    }

}
