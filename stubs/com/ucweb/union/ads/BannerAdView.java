/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain view in the banner's place.
 */
public class BannerAdView extends View implements Ad {

    private final AdLoader loader = new AdLoader(this);

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        loader.listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }
}
