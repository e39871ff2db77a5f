/*
 * Plays catalog tracks through at most one MediaPlayer at a time, keeping a PlaybackState code and
 * reporting changes to the Callback. play() prepares asynchronously and onPrepared starts
 * playback, so the state moves from BUFFERING to PLAYING. pause, stop, completion and errors each
 * set the kept position and state. While the state is not PLAYING, mCurrentPosition is the resume
 * point; getCurrentStreamPosition reads the live player only while PLAYING.
 */
package com.ms.music.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.text.TextUtils;

import com.ms.music.MusicDiskManager;
import com.ms.music.model.MusicProvider;
import com.ms.music.utils.LogHelper;

import java.io.File;

/**
 * The Playback on Android's MediaPlayer. A track that the disk cache holds plays from its file,
 * any other from its source URI. play() gets the whole item, so the provider is not kept.
 */
public class LocalPlayback implements Playback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = LogHelper.makeLogTag(LocalPlayback.class);

    private final MusicDiskManager mDiskManager;
    private MediaPlayer mMediaPlayer;
    private int mState = PlaybackState.STATE_NONE;
    private Callback mCallback;
    /**
     * Milliseconds. This is the point playback resumes from, and seekTo writes it even while no
     * player exists.
     */
    private int mCurrentPosition;
    private String mCurrentMediaId;

    public LocalPlayback(Context context, MusicProvider musicProvider) {
        mDiskManager = new MusicDiskManager(context, null);
    }

    /**
     * Nothing to connect: the player is created by play().
     */
    @Override
    public void start() {
    }

    /**
     * Resumes where it paused when the item is the paused one; otherwise prepares the item and
     * starts it once prepared, at the kept position for the same item and at 0 for another.
     */
    @Override
    public void play(MediaItem item) {
        String mediaId = item.getMediaId();
        // For example, after playing A, asking for B resets the position to 0, while asking for A
        // again keeps a paused position such as 42000.
        boolean mediaHasChanged = !TextUtils.equals(mediaId, mCurrentMediaId);
        if (mediaHasChanged) {
            mCurrentPosition = 0;
            mCurrentMediaId = mediaId;
        }
        // Resuming needs the paused player still held. pause() releases the player when it was not
        // playing, and then this falls through and prepares again from the kept position.
        if (mState == PlaybackState.STATE_PAUSED && !mediaHasChanged && mMediaPlayer != null) {
            startAtPosition();
            return;
        }
        // Releasing first means two players never exist at once; a change of track drops the old
        // player here.
        releasePlayer();
        File cached = mDiskManager.get(item.getMediaData());
        String source = cached != null ? cached.getAbsolutePath() : item.getMediaData().getMediaUri().toString();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setDataSource(source);
            mMediaPlayer.prepareAsync();
            // The state becomes BUFFERING only once prepareAsync has returned; onPrepared later
            // moves it to PLAYING.
            mState = PlaybackState.STATE_BUFFERING;
            notifyState();
        } catch (Exception e) {
            LogHelper.e(TAG, "Cannot play ", source, ": ", e);
            releasePlayer();
            mState = PlaybackState.STATE_ERROR;
            if (mCallback != null) {
                mCallback.onError(e.getMessage());
            }
        }
    }

    private void startAtPosition() {
        // Seeks only when the player is elsewhere. A freshly prepared player at 0 with a kept 0
        // needs no seek, while a kept 42000 does.
        if (mMediaPlayer.getCurrentPosition() != mCurrentPosition) {
            mMediaPlayer.seekTo(mCurrentPosition);
        }
        mMediaPlayer.start();
        mState = PlaybackState.STATE_PLAYING;
        notifyState();
    }

    /**
     * A player that is not playing is released; the next play prepares again from the kept
     * position.
     */
    @Override
    public void pause() {
        // Only a playing player is paused in place, and its position is saved so that play() can
        // resume there.
        if (mState == PlaybackState.STATE_PLAYING) {
            mMediaPlayer.pause();
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        } else {
            releasePlayer();
        }
        mState = PlaybackState.STATE_PAUSED;
        notifyState();
    }

    @Override
    public void stop(boolean notifyListeners) {
        // The position is read before the release: while the state is still PLAYING, it comes from
        // the live player, which is gone afterwards.
        mCurrentPosition = getCurrentStreamPosition();
        releasePlayer();
        mState = PlaybackState.STATE_STOPPED;
        if (notifyListeners) {
            notifyState();
        }
    }

    @Override
    public void seekTo(int position) {
        // The position is always kept, so a seek made during buffering takes effect when
        // onPrepared calls startAtPosition.
        mCurrentPosition = position;
        if (mMediaPlayer != null && mState != PlaybackState.STATE_BUFFERING) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setCurrentMediaId(String mediaId) {
        mCurrentMediaId = mediaId;
    }

    @Override
    public String getCurrentMediaId() {
        return mCurrentMediaId;
    }

    @Override
    public int getCurrentStreamPosition() {
        // A player that is not playing is never asked, which also avoids reading a released, null
        // player.
        return mState == PlaybackState.STATE_PLAYING ? mMediaPlayer.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public void setCurrentStreamPosition(int pos) {
        mCurrentPosition = pos;
    }

    @Override
    public void updateLastKnownStreamPosition() {
        mCurrentPosition = getCurrentStreamPosition();
    }

    @Override
    public int getDuration() {
        // Returns 0 when there is no player, or while it is still preparing and has no duration to
        // give.
        return mMediaPlayer != null && mState != PlaybackState.STATE_BUFFERING ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isConnected() {
        // Always true, since this playback has nothing remote to connect to.
        return true;
    }

    @Override
    public boolean isPlaying() {
        return mState == PlaybackState.STATE_PLAYING;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        startAtPosition();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion rewinds to 0 and stops. The callback's onCompletion is called in place of a
        // state notification.
        mCurrentPosition = 0;
        mState = PlaybackState.STATE_STOPPED;
        if (mCallback != null) {
            mCallback.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogHelper.e(TAG, "Media player error: what=", what, ", extra=", extra);
        releasePlayer();
        mState = PlaybackState.STATE_ERROR;
        if (mCallback != null) {
            mCallback.onError("MediaPlayer error " + what + " (" + extra + ")");
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void notifyState() {
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState);
        }
    }

    private void releasePlayer() {
        // The null check lets play(), stop() and the error paths call this whether or not a player
        // exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
