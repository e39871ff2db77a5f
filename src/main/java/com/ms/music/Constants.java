package com.ms.music;

import android.content.Context;

import java.io.File;

public class Constants {

    /**
     * @return the folder of the app's own storage that holds the disk cache of played tracks
     */
    public static String getDownloadMusicPath(Context context) {
        return new File(context.getFilesDir(), "music").getAbsolutePath();
    }
}
