/*
 * Asks ConnectivityManager whether the device's active network is connected.
 */
package com.ms.music.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * @return true when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, the result is null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
