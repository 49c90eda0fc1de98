package com.google.android.gms.ads;

/**
 * Stand-in for the legacy Google Mobile Ads AdListener (that SDK is not served here): the
 * callbacks the launcher overrides, all empty by default.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
