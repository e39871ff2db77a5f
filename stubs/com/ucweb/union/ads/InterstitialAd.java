/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final AdLoader loader = new AdLoader(this);

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        loader.listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }

    /**
     * Shows nothing: only logs.
     */
    public void show() {
        Log.i("InterstitialAd", "show");
    }
}
