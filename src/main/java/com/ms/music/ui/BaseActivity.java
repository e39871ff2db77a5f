/*
 * Base screen that starts the music service on creation and forwards the resume and pause
 * lifecycle events to a stats tracker. Its accessors cast the application context to App to reach
 * the shared PlaybackManager and MusicService.
 */
package com.ms.music.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ms.analysis.UMGAImpl;
import com.ms.music.App;
import com.ms.music.MusicService;
import com.ms.music.playback.PlaybackManager;

public class BaseActivity extends Activity {

    /**
     * Created in onCreate, so the onResume and onPause overrides depend on onCreate having already
     * run, which the Activity lifecycle ensures.
     */
    protected UMGAImpl stats;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startMusicService();
        stats = new UMGAImpl();
        stats.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stats.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stats.onPause(this);
    }

    public PlaybackManager getPlaybackManager() {
        return ((App)getApplicationContext()).getPlaybackManager();
    }

    public MusicService getMusicService() {
        return ((App)getApplicationContext()).getMusicService();
    }

    protected void startMusicService() {
        Intent intent = new Intent(this,MusicService.class);
        startService(intent);
    }

    protected App getApp() {
        return (App)getApplicationContext();
    }

}
