package com.ms.music;

import android.app.Application;

import com.ms.music.playback.PlaybackManager;

/**
 * The application: holds the MusicService and the PlaybackManager that the service registers, for
 * the activities and views to reach.
 */
public class App extends Application {

    private MusicService musicService;
    private PlaybackManager playbackManager;

    public MusicService getMusicService() {
        return musicService;
    }

    public void setMusicService(MusicService musicService) {
        this.musicService = musicService;
    }

    public PlaybackManager getPlaybackManager() {
        return playbackManager;
    }

    public void setPlaybackManager(PlaybackManager playbackManager) {
        this.playbackManager = playbackManager;
    }
}
