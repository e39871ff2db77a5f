/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onAdClosed(Ad ad);

    void onAdShowed(Ad ad);

    void onAdClicked(Ad ad);

    void onAdError(Ad ad, AdError adError);
}
