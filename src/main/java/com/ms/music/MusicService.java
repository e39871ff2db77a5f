/*
 * Android service that owns music playback and caches played remote tracks. onCreate wires a
 * JSON-backed MusicProvider, a QueueManager and a LocalPlayback into a PlaybackManager, publishes
 * the service and manager through App, and listens to call state. It also opens the download cache
 * and "online_music_file" preferences and hands both to the provider. Playback callbacks are
 * forwarded to an optional extra callback. Starting playback makes this a started service and
 * queues a background download of the current track, while stopping schedules a self-stop 30
 * seconds later.
 */
package com.ms.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.github.kevinsawicki.http.HttpRequest;
import com.ms.music.model.JsonSource;
import com.ms.music.model.MediaData;
import com.ms.music.model.MusicProvider;
import com.ms.music.playback.LocalPlayback;
import com.ms.music.playback.MediaItem;
import com.ms.music.playback.PlaybackManager;
import com.ms.music.playback.QueueManager;
import com.ms.music.utils.DiskLruCache;
import com.ms.music.utils.Files;
import com.ms.music.utils.LogHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MusicService extends Service implements PlaybackManager.PlaybackServiceCallback, MusicProvider.Callback {

    private static final String TAG = LogHelper.makeLogTag(MusicService.class);
    /**
     * Milliseconds before an idle service stops itself: 30000 = 30 seconds.
     */
    private static final int STOP_DELAY = 30000;
    private MusicProvider mMusicProvider;
    private PlaybackManager mPlaybackManager;
    /**
     * Created along with the service, so it handles messages on the thread that constructs the
     * service.
     */
    private final DelayedStopHandler mDelayedStopHandler = new DelayedStopHandler(this);
    /**
     * Optional listener to which each playback callback is forwarded before the service's own
     * handling; null when unset and after onDestroy.
     */
    private PlaybackManager.PlaybackServiceCallback playbackServiceCallback;
    private DiskLruCache diskLruCache;
    private HandlerThread handlerThread;
    private Handler downloadHandler;

    private SharedPreferences onlinePrefs;
    private TelephoneListener telephoneListener;


    /**
     * Each binder method calls the matching service method directly; start does nothing.
     */
    private final IMusicService.Stub mMusicBinder = new IMusicService.Stub() {


        @Override
        public void play() throws RemoteException {
            MusicService.this.play();
        }
        @Override
        public void start() throws RemoteException {
            MusicService.this.start();
        }
        @Override
        public void pause() throws RemoteException {
            MusicService.this.pause();
        }
        @Override
        public void stop(boolean notify) throws RemoteException {
            MusicService.this.stop(notify);
        }
        @Override
        public void seekTo(int position) throws RemoteException {
            MusicService.this.seekTo(position);
        }
    };




    @Override
    public IBinder onBind(Intent intent) {
        LogHelper.i(TAG, "onBind");
        return mMusicBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.d(TAG, "onCreate");

        mMusicProvider = new MusicProvider(new JsonSource(this));
        mMusicProvider.retrieveMediaAsync(this);

        QueueManager queueManager = new QueueManager(mMusicProvider);
        LocalPlayback playback = new LocalPlayback(this, mMusicProvider);

        mPlaybackManager = new PlaybackManager(this, this, mMusicProvider, queueManager, playback);
        mPlaybackManager.updatePlaybackState(null);

        App appContext = (App) getApplicationContext();
        appContext.setMusicService(this);
        appContext.setPlaybackManager(mPlaybackManager);

        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call-state changes go to TelephoneListener together with the playback manager, until
        // onDestroy.
        telephoneListener = new TelephoneListener(this, mPlaybackManager);
        mgr.listen(telephoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        File file = new File(Constants.getDownloadMusicPath(this));
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // Uses the same directory and arguments as MusicDiskManager, so both see the same
            // cached tracks. A failed open leaves the cache null for both the provider and
            // downloadMusic.
            diskLruCache = DiskLruCache.open(file, 0, 1, 1024 * 1024 * 500, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Downloads run on this single thread one at a time, in posting order, and end when
        // onDestroy quits its looper.
        handlerThread = new HandlerThread("music-download");
        handlerThread.start();
        downloadHandler = new Handler(handlerThread.getLooper());
        onlinePrefs = getSharedPreferences("online_music_file", Context.MODE_PRIVATE);
        mMusicProvider.setDiskLruCache(diskLruCache);
        mMusicProvider.setOnlinePref(onlinePrefs);
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // The intent is null when the system restarts the sticky service, so only an explicit
        // ACTION_CMD carrying CMD_PAUSE pauses playback.
        if (startIntent != null) {
            String action = startIntent.getAction();
            String command = startIntent.getStringExtra(CMD_NAME);
            if (ACTION_CMD.equals(action)) {
                if (CMD_PAUSE.equals(command)) {
                    mPlaybackManager.handlePauseRequest();
                }
            }
        }
        // Every start command restarts the 30-second stop countdown and cancels any earlier one.
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        mDelayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogHelper.d(TAG, "onDestroy");

        // Stops playback first, then cancels the pending delayed stop so it cannot fire after
        // destruction.
        mPlaybackManager.handleStopRequest(null);
        mDelayedStopHandler.removeCallbacksAndMessages(null);

        playbackServiceCallback = null;
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mgr.listen(telephoneListener, PhoneStateListener.LISTEN_NONE);

        App appContext = (App) getApplicationContext();
        appContext.setMusicService(null);

        // Quitting the looper ends the download thread and drops any queued downloads that have
        // not started.
        Looper looper = handlerThread.getLooper();
        if (null!=looper) {
            looper.quit();
        }
    }


    @Override
    public void onMusicCatalogReady(MusicProvider music, boolean success) {

    }


    @Override
    public void onPlaybackStart() {
        if (null!=playbackServiceCallback) {
            playbackServiceCallback.onPlaybackStart();
        }
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        // Starting itself keeps the service running while music plays, even after clients unbind;
        // the delayed stop was cancelled just before.
        Intent intent = new Intent(getApplicationContext(), MusicService.class);
        startService(intent);

        // save play music data.
        downloadMusic();
    }

    @Override
    public void onPlaybackStop() {
        if (null!=playbackServiceCallback) {
            playbackServiceCallback.onPlaybackStop();
        }
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        // After a stop the service ends 30 seconds later unless playback resumes, and
        // stopForeground(true) removes its foreground notification.
        mDelayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
        stopForeground(true);
    }

    @Override
    public void onNotificationRequired() {
        if (null!=playbackServiceCallback) {
            playbackServiceCallback.onNotificationRequired();
        }
    }

    @Override
    public void onPlaybackStateUpdated(int code) {
        if (null!=playbackServiceCallback) {
            playbackServiceCallback.onPlaybackStateUpdated(code);
        }

    }


    public void setPlaybackServiceCallback(PlaybackManager.PlaybackServiceCallback playbackServiceCallback) {
        this.playbackServiceCallback = playbackServiceCallback;
    }

    public MusicProvider getMusicProvider() {
        return mMusicProvider;
    }

    /**** MusicService Service ******/

    public static final String ACTION_CMD = "com.example.android.uamp.ACTION_CMD";
    public static final String CMD_NAME = "CMD_NAME";
    public static final String CMD_PAUSE = "CMD_PAUSE";

    public void play() {
        mPlaybackManager.handlePlayRequest();

    }

    public void start() {  // not use
    }

    public void pause() {
        mPlaybackManager.handlePauseRequest();
    }

    public void stop(boolean notify) {
        mPlaybackManager.handleStopRequest(null);

    }

    public void seekTo(int position ) {
        mPlaybackManager.seekTo(position);
    }


    @SuppressWarnings("unused")
    private final class ServiceHandler extends Handler {

    }

    /**
     * Handle delayed stop messages
     */
    private static class DelayedStopHandler extends Handler {
        /**
         * Weak, so a queued stop message does not keep a destroyed service in memory.
         */
        private final WeakReference<MusicService> mWeakReference;

        private DelayedStopHandler(MusicService service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicService service = mWeakReference.get();
            if (service != null && service.mPlaybackManager.getPlayback() != null) {
                // A service that is still playing is left running and the stop is not rescheduled;
                // the next playback stop or start command posts a new countdown.
                if (service.mPlaybackManager.getPlayback().isPlaying()) {
                    LogHelper.d(TAG, "Ignoring delayed stop since the media player is in use.");
                    return;
                }
                LogHelper.d(TAG, "Stopping service with delay handler.");
                service.stopSelf();
            }
        }
    }

    /**
     * Caches the current track using the same key, commit, flush and preference steps as
     * MusicDiskManager.download, but without a callback.
     */
    private void downloadMusic() {
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                DiskLruCache.Editor editor = null;
                try {
                    // The track is read when the task runs, not when it was posted, so after a
                    // quick skip the newer track is cached. File URIs are skipped.
                    MediaItem mediaItem = mPlaybackManager.getCurrentMediaItem();
                    MediaData item = mediaItem.getMediaData();
                    Uri musicUri = item.getMediaUri();
                    String path = musicUri.toString();
                    if (path.startsWith("file")) {
                        return;
                    }
                    String key = Files.hashKeyForDisk(path);
                    DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                    if (snapshot == null) {
                        editor = diskLruCache.edit(key);
                        HttpRequest.get(path).receive(editor.newOutputStream(0));
                        editor.commit();
                        diskLruCache.flush();
                        int index = path.lastIndexOf("/");
                        if (index != -1) {
                            onlinePrefs.edit().putString(path.substring(index), path).commit();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including having no current item or a null cache, is logged and
                    // the half-written entry is aborted.
                    e.printStackTrace();
                    if (editor != null) {
                        try {
                            editor.abort();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
