package com.ms.music.utils;

import com.ms.music.playback.MediaItem;

import java.util.List;

public class QueueHelper {

    /**
     * @return the index of the item with this media id, or -1 when the queue holds none.
     */
    public static int getMusicIndexOnQueue(List<MediaItem> queue, String mediaId) {
        for (int index = 0; index < queue.size(); index++) {
            if (queue.get(index).getMediaId().equals(mediaId)) {
                return index;
            }
        }
        return -1;
    }

    public static boolean isIndexPlayable(int index, List<MediaItem> queue) {
        return queue != null && index >= 0 && index < queue.size();
    }
}
