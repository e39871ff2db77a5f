/*
 * Keeps purchase flags in the private "mp" preferences. A whole-app flag is stored as the int 998
 * under "state", and per-track boolean flags are keyed by a hash of the track URI path. The static
 * isBuy uses the per-track check when the device's mobile country code is 621 and the whole-app
 * check otherwise.
 */
package com.ms.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.ms.music.model.MediaData;
import com.ms.music.utils.Files;

public class PayRepo {

    public SharedPreferences payPreferences;

    public PayRepo(Context context) {
        payPreferences = context.getSharedPreferences("mp", Context.MODE_PRIVATE);
    }

    public boolean isBuyApp() {
        return payPreferences.getInt("state", 0) == 998;
    }

    public void setBuyApp() {
        payPreferences.edit().putInt("state", 998).commit();
    }

    public boolean isBuy(MediaData item) {
        Log.i("buy", "isBuy: " + Files.hashKeyForDisk(item.getMediaUri().getPath()));
        Log.i("buy", "isBuy: " + item.getMediaUri().getPath());
        return payPreferences.getBoolean(Files.hashKeyForDisk(item.getMediaUri().getPath()), false);
    }

    public void setPay(MediaData item) {
        Log.i("buy", "setPay: " + Files.hashKeyForDisk(item.getMediaUri().getPath()));
        Log.i("buy", "setPay: " + item.getMediaUri().getPath());
        payPreferences.edit().putBoolean(Files.hashKeyForDisk(item.getMediaUri().getPath()), true).commit();
    }

    public static boolean isBuy(Context context, MediaData item) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.mcc == 621) {
            PayRepo repo = new PayRepo(context);
            return repo.isBuy(item);
        } else {
            PayRepo repo = new PayRepo(context);
            return repo.isBuyApp();
        }
    }


}
