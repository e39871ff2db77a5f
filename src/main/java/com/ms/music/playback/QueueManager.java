package com.ms.music.playback;

import android.text.TextUtils;

import com.ms.music.model.MediaData;
import com.ms.music.model.MusicProvider;
import com.ms.music.utils.LogHelper;
import com.ms.music.utils.QueueHelper;

import java.util.List;

/**
 * Simple data provider for queues. Keeps track of a current queue and a current index in the
 * queue. Also provides methods to set the current queue based on common queries, relying on a
 * given MusicProvider to provide the actual media metadata.
 */
public class QueueManager {
    private static final String TAG = QueueManager.class.getSimpleName();

    private MusicProvider mMusicProvider;
    /**
     * Holds a media id, not an index; null until an item is set, and then getCurrentMusic returns
     * null.
     */
    private String mCurrentID;

    public QueueManager(MusicProvider musicProvider) {
        this.mMusicProvider = musicProvider;
    }

    public boolean setCurrentQueueItem(String mediaId) {
        // A null or empty id throws. An id unknown to the provider returns false and keeps the
        // previous item.
        if(TextUtils.isEmpty(mediaId)) throw new IllegalArgumentException("mediaId is null");
        // set the current index on queue from the media Id:
        MediaData music = mMusicProvider.getMusic(mediaId);
        if (music !=null) {
            mCurrentID = mediaId;
            return true;
        }
        return false;
    }

    public boolean skipQueuePosition(int amount) {
        // 这里组合成List需要考虑效率问题
        List<MediaItem> musicItems = mMusicProvider.getMusicItems();
        // The position is looked up in the provider's item list on every call, by matching the
        // current id.
        int currentIndex = QueueHelper.getMusicIndexOnQueue(musicItems,mCurrentID);
        int index = currentIndex + amount;
        // Backward moves clamp at the first item. Forward moves wrap, e.g. 5 items, index 4,
        // amount 1 gives 5 % 5 = 0.
        if (index <0) {
            // skip backwards before the first song will keep you on the first song
            index = 0;
        } else {
            // skip forwards when in last song will cycle back to start of the queue
            index %= musicItems.size();
        }
        if (!QueueHelper.isIndexPlayable(index, musicItems)) {
            LogHelper.e(TAG, "Cannot increment queue index by ", amount,
                    ". Current=", currentIndex, " queue length=", musicItems.size());
            return false;
        }
        // The current id changes only when the new index is playable.
        mCurrentID = musicItems.get(index).getMediaId();
        return true;
    }

    public MediaItem getCurrentMusic() {
        if (TextUtils.isEmpty(mCurrentID)) {
            LogHelper.w(TAG, "current media id is null");
            return null;
        }
        return mMusicProvider.getMusicItem(mCurrentID);
    }
}
