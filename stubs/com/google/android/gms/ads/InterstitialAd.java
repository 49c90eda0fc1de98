package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the legacy Google Mobile Ads InterstitialAd (that SDK is not served here): no ad
 * is fetched or shown. Like the SDK it takes calls on the main thread only and reports later,
 * posted to the main looper: a load reports onAdLoaded, a show reports onAdOpened then onAdClosed.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, this never fails a load and never checks that an ad unit ID is set.
     */
    public void loadAd(AdRequest adRequest) {
        checkMainThread("loadAd");
        handler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        checkMainThread("show");
        handler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }

    private static void checkMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(method + " must be called on the main UI thread.");
        }
    }
}
