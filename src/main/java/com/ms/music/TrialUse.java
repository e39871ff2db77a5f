/*
 * Limits playback to a trial by checking the current stream position once a second after start(),
 * until it reaches trialTime. At that point it records the trial as used in private preferences,
 * which makes validate() return false from then on, and notifies the listener. stop() cancels any
 * pending check.
 */
package com.ms.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ms.music.playback.PlaybackManager;

public class TrialUse {

    private SharedPreferences preferences;
    private App context;
    private TrialListener listener;
    private PlaybackManager playbackManager;
    private String key="trial";
    /**
     * Milliseconds, compared against the stream position, so the trial ends at 15000 ms of
     * playback.
     */
    private long trialTime=15*1000;

    public TrialUse(Context context,TrialListener listener){
        preferences=context.getSharedPreferences("trial", Context.MODE_PRIVATE);
        this.context=(App) context.getApplicationContext();
        this.listener=listener;
    }

    /**
     * The trial is valid until invalid() has marked it.
     */
    public boolean validate() {
        // Only the key's presence matters; the stored value is never read.
        return !preferences.contains(key);
    }

    /**
     * when can't used,can call me,will be mark
     */
    public void invalid(){
        preferences.edit().putInt(key,66).apply();
    }

    public void start(){
        // Clearing first keeps a single pending check, so repeated start() calls don't stack
        // ticks.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,1000);
    }

    public void stop(){
        handler.removeMessages(0);
    }
    final Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fetched on every tick because the application may not have a manager yet.
            playbackManager=context.getPlaybackManager();
            // When it is null, nothing is rescheduled, so polling ends until start() runs again.
            if(playbackManager!=null) {
                int currentPosition = playbackManager.getPlayback().getCurrentStreamPosition();
                Log.i("mp", "handleMessage: " + currentPosition);
                // For example, a position of 14000 schedules another check in 1 s, while 15000
                // ends the trial.
                if(currentPosition>=trialTime){
                    if(listener!=null) {
                        invalid();
                        listener.trialFinish(context);
                        stop();//finish listen
                    }
                }else{
                    sendEmptyMessageDelayed(0,1000);
                }
            }
        }
    };

    public interface TrialListener{
        void trialFinish(Context context);
    }
}
