package com.ms.music.playback;

import android.content.Context;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ms.music.R;
import com.ms.music.model.MusicProvider;
import com.ms.music.utils.LogHelper;
import com.ms.music.utils.NetworkHelper;

/**
 * Manage the interactions among the container service, the queue manager and the actual playback.
 */
public class PlaybackManager implements Playback.Callback {
    private static final String TAG = LogHelper.makeLogTag(PlaybackManager.class);
    // Action to thumbs up a media item
    private static final String CUSTOM_ACTION_THUMBS_UP = "com.example.android.uamp.THUMBS_UP";

    private Context context;
    private MusicProvider mMusicProvider;
    private QueueManager mQueueManager;
    private Playback mPlayback;
    private PlaybackServiceCallback mServiceCallback;

    /**
     * The manager registers itself as the playback's callback, so playback must not be null.
     */
    public PlaybackManager(Context context, PlaybackServiceCallback serviceCallback,
                           MusicProvider musicProvider, QueueManager queueManager, Playback playback) {
        this.context = context;
        this.mMusicProvider = musicProvider;
        this.mServiceCallback = serviceCallback;
        this.mQueueManager = queueManager;
        mPlayback = playback;
        mPlayback.setCallback(this);
    }

    /**
     * Handle a request to play music
     */
    public void handlePlayRequest() {
        LogHelper.d(TAG, "handlePlayRequest: " + "mState=" + mPlayback.getState());
        MediaItem currentMusic = mQueueManager.getCurrentMusic();
        // With no current item in the queue the request is ignored without any state update.
        if (currentMusic != null) {
            Uri mediaUri = currentMusic.getMediaData().getMediaUri();
            // Only URIs whose text starts with "file" count as local. Anything else needs the
            // network; offline, a toast is shown and neither onPlaybackStart nor play() runs.
            if (!mediaUri.toString().startsWith("file") && !NetworkHelper.isOnline(context)) {
                Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
            } else {
                // onPlaybackStart goes out before play() is called, so listeners react to the
                // request rather than to audio actually starting.
                mServiceCallback.onPlaybackStart();
                mPlayback.play(currentMusic);
            }
        }
    }

    /**
     * Handle a request to pause music
     */
    public void handlePauseRequest() {
        LogHelper.d(TAG, "handlePauseRequest: " + "mState=" + mPlayback.getState());
        // Only an actively playing instance is paused. Buffering or connecting playback is left
        // alone, and onPlaybackStop is not sent.
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mServiceCallback.onPlaybackStop();
        }
    }

    /**
     * Handle a request to stop music
     *
     * @param withError Error message in case the stop has an unexpected cause. If not null,
     *                  the reported playback state becomes the error state.
     */
    public void handleStopRequest(String withError) {
        LogHelper.d(TAG, "handleStopRequest: mState=" + mPlayback.getState() + " error=", withError);
        // Listeners are notified by the stop itself, then the resulting state (or STATE_ERROR) is
        // reported.
        mPlayback.stop(true);
        mServiceCallback.onPlaybackStop();
        updatePlaybackState(withError);
    }

    /**
     * Update the current media player state, optionally showing an error message.
     *
     * @param error if not null, error message to present to the user.
     */
    public void updatePlaybackState(String error) {
        LogHelper.d(TAG, "updatePlaybackState, playback state=" + mPlayback.getState());
        int state = mPlayback.getState();

        // If there is an error message, send it to the playback state:
        if (error != null) {
            // Any non-null message overrides whatever state the playback reports.
            state = PlaybackState.STATE_ERROR;
        }

        mServiceCallback.onPlaybackStateUpdated(state);
        // A notification is requested only for playing or paused; stopped, error and other states
        // get none.
        if (state == PlaybackState.STATE_PLAYING) {
            mServiceCallback.onNotificationRequired();
        }
        if (state == PlaybackState.STATE_PAUSED) {
            mServiceCallback.onNotificationRequired();
        }

    }

    /**
     * Implementation of the {@link Playback.Callback} interface
     */
    @Override
    public void onCompletion() {
        // The media player finished playing the current song, so we go ahead
        // and handlePlayRequest to the next.
        if (mQueueManager.skipQueuePosition(1)) {
            // skipQueuePosition wraps from the last item to the first, so the stop branch runs
            // only when QueueHelper.isIndexPlayable rejects the new index.
            handlePlayRequest();
        } else {
            // If skipping was not possible, we stop and release the resources:
            handleStopRequest(null);
        }
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        // The state argument is not used; the state is read again from the playback.
        updatePlaybackState(null);
    }

    @Override
    public void onError(String error) {
        updatePlaybackState(error);
    }

    @Override
    public void setCurrentMediaId(String mediaId) {
        LogHelper.d(TAG, "setCurrentMediaId", mediaId);
        // The boolean result is ignored. An id the provider doesn't know leaves the current item
        // unchanged.
        mQueueManager.setCurrentQueueItem(mediaId);
    }

    public MediaItem getCurrentMediaItem() {
        return mQueueManager.getCurrentMusic();
    }


    public boolean isPlaying(String mediaId) {
        // True only when the id is non-empty, matches the playback's current id, the playback is
        // connected and it reports playing.
        if (!TextUtils.isEmpty(mediaId)) {
            String playbackMediaId = getPlayback().getCurrentMediaId();
            if (!TextUtils.isEmpty(playbackMediaId)
                    && getPlayback().isConnected()
                    && playbackMediaId.equals(mediaId)) {
                return getPlayback().isPlaying();
            }
        }
        return false;
    }

    public Playback getPlayback() {
        return mPlayback;
    }


    /**
     * Switch to a different Playback instance, maintaining all playback state, if possible.
     *
     * @param playback switch to this playback
     */
    public void switchToPlayback(Playback playback, boolean resumePlaying) {
        if (playback == null) {
            throw new IllegalArgumentException("Playback cannot be null");
        }
        // suspend the current one.
        int oldState = mPlayback.getState();
        // Position, id and state are read from the old instance before stop(false), so they can be
        // handed to the new one.
        int pos = mPlayback.getCurrentStreamPosition();
        String currentMediaId = mPlayback.getCurrentMediaId();
        mPlayback.stop(false);
        // The callback is set before start() so anything the new instance reports while starting
        // reaches this manager.
        playback.setCallback(this);
        // Negative positions are clamped, e.g. -1 becomes 0.
        playback.setCurrentStreamPosition(pos < 0 ? 0 : pos);
        playback.setCurrentMediaId(currentMediaId);
        playback.start();
        // finally swap the instance
        mPlayback = playback;
        switch (oldState) {
            case PlaybackState.STATE_NONE:
                break;
            case PlaybackState.STATE_PAUSED:
            // Paused, buffering and connecting all resume as paused at the saved position.
            case PlaybackState.STATE_BUFFERING:
            case PlaybackState.STATE_CONNECTING:
                mPlayback.pause();
                break;
            case PlaybackState.STATE_PLAYING: {
                MediaItem currentMusic = mQueueManager.getCurrentMusic();
                // Playing resumes only when asked to and a current item exists. When asked but
                // there is no item, it stops with notification; when not asked, it pauses.
                if (resumePlaying && currentMusic != null) {
                    mPlayback.play(currentMusic);
                } else if (!resumePlaying) {
                    mPlayback.pause();
                } else {
                    mPlayback.stop(true);
                }
                break;
            }
            // Other states, such as stopped or error, are only logged; the new instance stays as
            // start() left it.
            default:
                LogHelper.d(TAG, "Default called. Old state is ", oldState);
        }
    }


    /**
     * Implemented by MainActivity and PlaybackControlView.
     */
    public interface PlaybackServiceCallback {
        void onPlaybackStart();

        void onNotificationRequired();

        void onPlaybackStop();

        void onPlaybackStateUpdated(int newState);
    }

    public void seekTo(int position) {
        if (getPlayback() != null) {
            getPlayback().seekTo(position);
        }
    }

}
