package com.ms.music;

import android.media.session.PlaybackState;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ms.music.playback.Playback;
import com.ms.music.playback.PlaybackManager;

public class TelephoneListener extends PhoneStateListener {

    private MusicService musicService;
    private PlaybackManager manager;
    private int saveState;

    public TelephoneListener(MusicService service,PlaybackManager manager){
        this.musicService=service;
        this.manager=manager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state){
            case TelephonyManager.CALL_STATE_IDLE:
                // Resume only if music was playing or buffering when ringing began; saveState
                // starts at 0 and is set back to it here, which matches neither, so idle without a
                // prior ring never starts playback.
                if(saveState==PlaybackState.STATE_PLAYING||saveState==PlaybackState.STATE_BUFFERING){
                    musicService.play();
                }
                saveState=PlaybackState.STATE_NONE;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                /**
                 * pause music
                 */
                Playback playback=manager.getPlayback();
                // Read before pausing so the idle branch sees the pre-call state.
                saveState=playback.getState();
                if(playback.isPlaying()){
                    musicService.pause();
                }

                break;
        }
    }
}
