package com.ms.music;

// The binder MusicService returns from onBind; each call runs the service method of the same name.
interface IMusicService {
    void play();
    void start();
    void pause();
    void stop(boolean notify);
    void seekTo(int position);
}
