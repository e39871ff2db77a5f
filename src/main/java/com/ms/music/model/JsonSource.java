/*
 * Reads the bundled catalog asset as UTF-8 text and turns its JSON array into MediaItems in array
 * order. A track without id, title, subtitle or source makes getString throw JSONException, which
 * fails the whole read. MusicProvider calls this from a background thread, since it blocks on
 * asset I/O.
 */
package com.ms.music.model;

import android.content.Context;
import android.net.Uri;

import com.ms.music.playback.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalog that ships with the app: the asset "music.json", a list of tracks, each with id,
 * title, subtitle, description and source URI.
 */
public class JsonSource {

    static final String CATALOG = "music.json";

    private final Context context;

    public JsonSource(Context context) {
        this.context = context;
    }

    public List<MediaItem> getMusicItems() throws IOException, JSONException {
        JSONArray tracks = new JSONArray(readCatalog());
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < tracks.length(); i++) {
            JSONObject track = tracks.getJSONObject(i);
            // Unlike getString for the other keys, optString does not throw when description is
            // absent, so such a track is still built.
            MediaData data = new MediaData(Uri.parse(track.getString("source")), track.getString("title"),
                    track.getString("subtitle"), track.optString("description"));
            items.add(new MediaItem(track.getString("id"), data));
        }
        return items;
    }

    private String readCatalog() throws IOException {
        InputStream in = context.getAssets().open(CATALOG);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the asset.
            // Only the n bytes actually read are written, so a short final read adds just its own
            // bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
