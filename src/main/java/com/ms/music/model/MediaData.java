package com.ms.music.model;

import android.net.Uri;

/**
 * What the catalog says of one track: its source and the texts the list and the playback bar show.
 */
public class MediaData {

    private final Uri mediaUri;
    private final String title;
    private final String subtitle;
    private final String description;

    public MediaData(Uri mediaUri, String title, String subtitle, String description) {
        this.mediaUri = mediaUri;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }
}
