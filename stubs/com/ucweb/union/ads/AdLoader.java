/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers a load on the main thread with onAdLoaded to whichever listener is set by then.
 */
class AdLoader {

    interface ListenerHolder extends Ad {
        AdListener getAdListener();
    }

    static void load(final ListenerHolder ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = ad.getAdListener();
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
