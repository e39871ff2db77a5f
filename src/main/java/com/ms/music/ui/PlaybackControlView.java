/*
 * A playback bar that shows the current item's title, artist and description and toggles play and
 * pause through the shared PlaybackManager obtained from the App object. Updates arrive through
 * onPlaybackStateUpdated, which MainActivity forwards. It first refreshes the text from the
 * queue's current item and then sets the button icon for the new state. The button handler reads
 * the live playback state on each press instead of keeping its own copy.
 */
package com.ms.music.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.session.PlaybackState;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.music.App;
import com.ms.music.R;
import com.ms.music.model.MediaData;
import com.ms.music.playback.MediaItem;
import com.ms.music.playback.PlaybackManager;
import com.ms.music.utils.LogHelper;

/**
 * A view that contains playback controls (play/pause button, audio title, etc).
 */
public class PlaybackControlView extends LinearLayout implements PlaybackManager.PlaybackServiceCallback {

    private static final String TAG = PlaybackControlView.class.getSimpleName();

    private ImageButton mPlayPause;
    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mExtraInfo;
    private ImageView mAlbumArt;

    private final OnClickListener mButtonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PlaybackManager controller =  ((App)getContext().getApplicationContext()).getPlaybackManager();
            // A missing PlaybackManager counts as STATE_NONE, which the switch below maps to a
            // play request that playMedia then skips because the controller is null.
            int state = controller == null ? PlaybackState.STATE_NONE : controller.getPlayback().getState();
            LogHelper.d(TAG, "Button pressed, in state " + state);
            switch (v.getId()) {
                case R.id.play_pause:
                    LogHelper.d(TAG, "Play button pressed, in state " + state);
                    // Idle states ask to play and active ones ask to pause; any other state, such
                    // as STATE_ERROR, makes the press do nothing.
                    if (state == PlaybackState.STATE_PAUSED || state == PlaybackState.STATE_STOPPED ||
                            state == PlaybackState.STATE_NONE) {
                        playMedia();
                    } else if (state == PlaybackState.STATE_PLAYING
                            || state == PlaybackState.STATE_BUFFERING || state == PlaybackState.STATE_CONNECTING) {
                        pauseMedia();
                    }
                    break;
            }
        }
    };

    public PlaybackControlView(Context context) {
        super(context);
        init();
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PlaybackControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below search the inflated layout.
        View root = View.inflate(getContext(), R.layout.view_playback_controls, this);
        mPlayPause = findViewById(R.id.play_pause);

        mPlayPause.setOnClickListener(mButtonListener);

        mTitle = findViewById(R.id.title);
        mSubtitle = findViewById(R.id.artist);

        mExtraInfo = findViewById(R.id.extra_info);
        mAlbumArt = findViewById(R.id.album_art);

        // An empty listener still makes the root clickable, so taps on the bar's background are
        // consumed here instead of reaching views beneath it.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    private void pauseMedia() {
        App app = (App)getContext().getApplicationContext();
        PlaybackManager controller = app.getPlaybackManager();
        if (controller != null) {
            controller.handlePauseRequest();
        }
    }

    private void playMedia() {
        App app = (App)getContext().getApplicationContext();
        PlaybackManager controller = app.getPlaybackManager();
        if (controller != null) {
            controller.handlePlayRequest();
        }
    }

    private void onPlaybackStateChanged(int state) {
        LogHelper.d(TAG, "onPlaybackStateChanged ", state);
        App app = (App)getContext().getApplicationContext();
        // Without a music service the update is dropped, and the icon keeps its previous image.
        if (app.getMusicService() == null) {
            LogHelper.w(TAG, "onPlaybackStateChanged called when getActivity null," +
                    "this should not happen if the callback was properly unregistered. Ignoring.");
            return;
        }

        boolean enablePlay = false;
        switch (state) {
            case PlaybackState.STATE_PAUSED:
            case PlaybackState.STATE_STOPPED:
                enablePlay = true;
                break;
            case PlaybackState.STATE_ERROR:
                LogHelper.e(TAG, "error playbackstate: ", state);
                // The toast shows only the numeric state code, not an error message, because only
                // the state reaches this view.
                Toast.makeText(app, "" + state, Toast.LENGTH_LONG).show();
                break;
        }

        // Only paused and stopped show the play icon. Every other state, including STATE_NONE,
        // buffering and error, shows pause, even though the click handler treats STATE_NONE as a
        // play request.
        if (enablePlay) {
            mPlayPause.setImageResource(R.drawable.ic_play_arrow_black_36dp);
        } else {
            mPlayPause.setImageResource(R.drawable.ic_pause_black_36dp);
        }
    }


    /**
     * The interface requires these callbacks, but this view leaves them empty; only state updates
     * change it.
     */
    @Override
    public void onPlaybackStart() {
    }

    @Override
    public void onNotificationRequired() {
    }

    @Override
    public void onPlaybackStop() {
    }

    @Override
    public void onPlaybackStateUpdated(int newState) {
        PlaybackManager controller = ((App)getContext().getApplicationContext()).getPlaybackManager();
        if (controller != null) {
            // With no current item the labels keep their last text, but the icon is still updated
            // below.
            MediaItem  item = controller.getCurrentMediaItem();
            if (item != null) {
                MediaData metadata =  item.getMediaData();
                mTitle.setText(metadata.getTitle());
                mSubtitle.setText(metadata.getSubtitle());
                // An empty or null description hides the extra line, so a description from the
                // previous item is not left visible.
                if (!TextUtils.isEmpty(metadata.getDescription())) {
                    mExtraInfo.setVisibility(VISIBLE);
                    mExtraInfo.setText(metadata.getDescription());
                } else {
                    mExtraInfo.setVisibility(GONE);
                }
            }
        }

        onPlaybackStateChanged(newState);
    }


}
