/*
 * Shows banner and interstitial ads through the com.ucweb.union ads SDK. init must run before
 * showInterstitial, because it creates the InterstitialAd and the Handler, which is bound to the
 * calling thread's looper. showBanner builds a new banner inside the activity's adView container.
 * showInterstitial requests an interstitial and shows it a given number of milliseconds after it
 * has loaded.
 */
package com.ms.music;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.ucweb.union.ads.Ad;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.BannerAdView;
import com.ucweb.union.ads.InterstitialAd;

public class AdmobUtil {

    String TAG = "AdmobUtil";

    InterstitialAd mInterstitialAd;
    Handler handler;

    public void init(Context context) {
        handler = new Handler();
        mInterstitialAd = new InterstitialAd(context);
    }

    public void showBanner(Activity context) {
        // Each call adds another BannerAdView to the container; earlier banners are not removed.
        ViewGroup adContainer = context.findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(context);
        adContainer.addView(bannerAdView);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.i(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdClosed(Ad ad) {

            }

            @Override
            public void onAdShowed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdError(Ad ad, AdError adError) {
                Log.i(TAG, "onAdError: " + adError.getErrorMessage());
                Log.i(TAG, "onAdError: " + adError.getErrorCode());
            }
        });

        // The listener is attached before loading starts, so load success and errors reach the
        // logging callbacks.
        AdRequest adRequest = AdRequest.newBuilder().pub("YOUR_BANNER_PUB_ID")
                .build();

        bannerAdView.loadAd(adRequest);


    }

    public void showInterstitial(Context context, final long delay) {
        requestNewInterstitial();

        // Each call replaces the listener, so only the latest delay applies to a pending load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad delay milliseconds after loading, e.g. a delay of 3000 shows it
                // three seconds later. A load error shows nothing because onAdError is empty.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.show();
                    }
                }, delay);
            }

            @Override
            public void onAdClosed(Ad ad) {

            }

            @Override
            public void onAdShowed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdError(Ad ad, AdError adError) {

            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = AdRequest.newBuilder().pub("YOUR_INTERSTITIAL_PUB_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

}
