/*
 * Binds the catalog's tracks to list rows, showing each track's title and subtitle. The equalizer
 * view is shown only on the row whose media id the app's PlaybackManager reports as playing. The
 * adapter starts empty, and items are added through ArrayAdapter's own methods.
 */
package com.ms.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ms.music.App;
import com.ms.music.R;
import com.ms.music.playback.MediaItem;
import com.ms.music.playback.PlaybackManager;

import java.util.ArrayList;

/**
 * The rows of the track list: title and subtitle, and the equalizer mark on the playing track.
 */
public class MediaListAdapter extends ArrayAdapter<MediaItem> {

    public MediaListAdapter(Activity context) {
        super(context, R.layout.media_list_item, new ArrayList<MediaItem>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set below, so nothing from its
        // previous track stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.media_list_item, parent, false);
        }
        MediaItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getMediaData().getTitle());
        ((TextView) convertView.findViewById(R.id.description)).setText(item.getMediaData().getSubtitle());
        // The manager is null until the service registers it, and until then no row shows the
        // mark.
        PlaybackManager manager = ((App) getContext().getApplicationContext()).getPlaybackManager();
        boolean playing = manager != null && manager.isPlaying(item.getMediaId());
        convertView.findViewById(R.id.play_eq).setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
