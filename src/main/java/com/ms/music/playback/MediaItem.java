package com.ms.music.playback;

import com.ms.music.model.MediaData;

/**
 * A track of the catalog under its media id.
 */
public class MediaItem {

    private final String mediaId;
    private final MediaData mediaData;

    public MediaItem(String mediaId, MediaData mediaData) {
        this.mediaId = mediaId;
        this.mediaData = mediaData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public MediaData getMediaData() {
        return mediaData;
    }
}
