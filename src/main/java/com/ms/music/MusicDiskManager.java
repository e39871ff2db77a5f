/*
 * Caches remote tracks on disk in a DiskLruCache under the download music directory, keyed by a
 * hash of the track URI. download fetches an uncached non-file URI into the cache, records the
 * file name in the "online_music_file" preferences, and reports through DownloadCallback whether a
 * new file was stored. get later returns the cached file for an item. MusicService writes to the
 * same directory and preferences file.
 */
package com.ms.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.github.kevinsawicki.http.HttpRequest;
import com.ms.music.model.MediaData;
import com.ms.music.utils.DiskLruCache;
import com.ms.music.utils.Files;

import java.io.File;
import java.io.IOException;

public class MusicDiskManager {

    private DiskLruCache diskLruCache;

    private Context context;
    private final SharedPreferences onlinePrefs;
    private DownloadCallback downloadCallback;

    public MusicDiskManager(Context context, DownloadCallback callback) {
        this.context = context;
        this.downloadCallback = callback;
        File file = new File(Constants.getDownloadMusicPath(context));
        onlinePrefs = context.getSharedPreferences("online_music_file", Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The cache is opened with one value per entry (slot 0, the only slot read and written
            // here) and a size argument of 1024*1024*500 = 524,288,000. If opening fails, the
            // cache stays null.
            diskLruCache = DiskLruCache.open(file, 0, 1, 1024 * 1024 * 500, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return null is not download
     */
    public File get(MediaData item) {
        try {
            String uri = item.getMediaUri().toString();
            // Uses the same key as download: the hash of the full URI string.
            String key = Files.hashKeyForDisk(uri);
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot != null) {
                return  snapshot.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean needDownload(MediaData item) {
        boolean ret = false;
        if (item != null) {
            Uri uri = item.getMediaUri();
            if (uri != null) {
                String path = uri.toString();
                ret = path.startsWith("file")?false:true;
            }
        }
        return ret;
    }


    public void download(MediaData item) {
        DiskLruCache.Editor editor = null;
        try {
            if (!needDownload(item)) {
                if (downloadCallback!=null) {
                    downloadCallback.downloadCall(false);
                }
                return;
            }
            Uri uri = item.getMediaUri();
            String path = uri.toString();
            String key = Files.hashKeyForDisk(path);
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                editor = diskLruCache.edit(key);
                HttpRequest.get(path).receive(editor.newOutputStream(0));
                // The entry is committed before the flush, and the preference is written only
                // after the file is committed.
                editor.commit();
                diskLruCache.flush();
                int index = path.lastIndexOf("/");
                if (index != -1) {
                    onlinePrefs.edit().putString(path.substring(index), path).commit();
                }
                if (downloadCallback!=null) {
                    downloadCallback.downloadCall(true);
                }
            } else {
                if (downloadCallback!=null) {
                    downloadCallback.downloadCall(false);
                }
            }
        } catch (Exception e) {
            // Any failure, including a null cache, reports false and aborts a half-written entry
            // so that its key can be edited again.
            if (downloadCallback!=null) {
                downloadCallback.downloadCall(false);
            }
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                }
            }
        }
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public interface DownloadCallback {
        void downloadCall(boolean result);
    }

}
