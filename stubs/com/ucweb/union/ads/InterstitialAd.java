/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements AdLoader.ListenerHolder {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        AdLoader.load(this);
    }

    /**
     * Shows nothing: only logs.
     */
    public void show() {
        Log.i("InterstitialAd", "show");
    }
}
