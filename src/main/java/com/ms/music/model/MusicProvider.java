package com.ms.music.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ms.music.playback.MediaItem;
import com.ms.music.utils.DiskLruCache;
import com.ms.music.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalog of tracks, read once from a JsonSource. Called on the main thread.
 */
public class MusicProvider {

    private static final String TAG = LogHelper.makeLogTag(MusicProvider.class);

    private enum State {
        NON_INITIALIZED, INITIALIZING, INITIALIZED
    }

    private final JsonSource mSource;
    private final List<MediaItem> mMusicItems = new ArrayList<>();
    private final Map<String, MediaItem> mMusicById = new HashMap<>();
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private State mState = State.NON_INITIALIZED;
    private DiskLruCache mDiskLruCache;
    private SharedPreferences mOnlinePref;

    public MusicProvider(JsonSource source) {
        mSource = source;
    }

    /**
     * Reads the catalog off the main thread the first time, then answers every caller on the main
     * thread. A catalog that cannot be read answers false, and the next call reads it again.
     */
    public void retrieveMediaAsync(Callback callback) {
        if (mState == State.INITIALIZED) {
            callback.onMusicCatalogReady(this, true);
            return;
        }
        mCallbacks.add(callback);
        if (mState == State.INITIALIZING) {
            return;
        }
        mState = State.INITIALIZING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MediaItem> items = null;
                try {
                    items = mSource.getMusicItems();
                } catch (Exception e) {
                    LogHelper.e(TAG, "Cannot read the catalog: ", e);
                }
                final List<MediaItem> loaded = items;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onCatalogLoaded(loaded);
                    }
                });
            }
        }).start();
    }

    private void onCatalogLoaded(List<MediaItem> items) {
        boolean success = items != null;
        if (success) {
            for (MediaItem item : items) {
                mMusicItems.add(item);
                mMusicById.put(item.getMediaId(), item);
            }
        }
        mState = success ? State.INITIALIZED : State.NON_INITIALIZED;
        List<Callback> callbacks = new ArrayList<>(mCallbacks);
        mCallbacks.clear();
        for (Callback callback : callbacks) {
            callback.onMusicCatalogReady(this, success);
        }
    }

    /**
     * @return the catalog's own list, in its order: whoever sorts it sorts the queue's order too.
     */
    public List<MediaItem> getMusicItems() {
        return mMusicItems;
    }

    public MediaItem getMusicItem(String mediaId) {
        return mMusicById.get(mediaId);
    }

    /**
     * @return the track's data, or null for an unknown id
     */
    public MediaData getMusic(String mediaId) {
        MediaItem item = mMusicById.get(mediaId);
        return item == null ? null : item.getMediaData();
    }

    public void setDiskLruCache(DiskLruCache diskLruCache) {
        mDiskLruCache = diskLruCache;
    }

    public void setOnlinePref(SharedPreferences onlinePref) {
        mOnlinePref = onlinePref;
    }

    public interface Callback {
        void onMusicCatalogReady(MusicProvider music, boolean success);
    }
}
