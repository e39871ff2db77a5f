package com.ms.music.playback;

/**
 * Interface representing either Local or Remote Playback. The {@link PlaybackManager}
 * works as an application level coordinator delegating actions to the current
 * {@link com.ms.music.playback.Playback} implementation.
 */
public interface Playback {

    void start();

    void play(MediaItem item);
    void pause();
    /**
     * switchToPlayback passes false while suspending the old instance; every other caller here
     * passes true.
     */
    void stop(boolean notifyListeners);

    void seekTo(int position);

    void setCallback(Callback callback);

    void setCurrentMediaId(String mediaId);

    String getCurrentMediaId();

    int getCurrentStreamPosition();

    void setCurrentStreamPosition(int pos);

    void updateLastKnownStreamPosition();

    int getDuration();

    int getState();

    boolean isConnected();

    boolean isPlaying();

    /**
     * Implemented by PlaybackManager, which registers itself through setCallback on whichever
     * instance is current.
     */
    interface Callback {

        void onCompletion();

        void onPlaybackStatusChanged(int state);

        void onError(String error);

        void setCurrentMediaId(String mediaId);
    }
}
