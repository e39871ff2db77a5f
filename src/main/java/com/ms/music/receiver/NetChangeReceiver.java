/*
 * Listens for connectivity-change broadcasts and passes each one to the callback given at
 * construction, ignoring every other action. The receiver does not register itself, so its owner
 * must register it with a matching filter and later unregister it.
 */
package com.ms.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ms.music.utils.LogHelper;

/**
 * Notifies a callback whenever network connectivity changes.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    private static final String TAG = NetChangeReceiver.class.getSimpleName();
    private static final boolean DEBUG = true;

    private Callback callback;

    public NetChangeReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means a broadcast with a null action is ignored rather
        // than throwing.
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (DEBUG) {
                LogHelper.i(TAG,"net change");
            }
            if (callback != null) {
                callback.onChanged();
            }
        }
    }

    public interface Callback {
        void onChanged();
    }
}
