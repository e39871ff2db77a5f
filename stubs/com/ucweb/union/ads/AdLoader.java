/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The listener of one ad: a load is answered on the main thread with onAdLoaded to whichever
 * listener is set by then.
 */
class AdLoader {

    private final Ad ad;
    AdListener listener;

    AdLoader(Ad ad) {
        this.ad = ad;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
