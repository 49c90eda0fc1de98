/*
 * Starts the libGDX game with this activity as its AdInterface, then manages a single interstitial
 * ad. The ad loads at startup. It is shown when the game reports a menu, equip or game-over scene,
 * and it is reloaded on a timer or after a failed load. The listener callbacks write
 * mAdsCurrentlyStatus and mShowAdsActTime, and callbackPageOnUiThread and callShowAdsIAction read
 * them. An ad is shown only when its status is loaded and mShowInterstitialAds is 1.
 */
package com.jalnetor.road.c2of.fury.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;

public class AndroidLauncher extends AndroidApplication implements AdInterface {
    private InterstitialAd interstitialAd;

    private static final int ADS_STA_INIT = -1000;
    private static final int ADS_STA_onAdFailedToLoad = 0;      // 错误  Loaded失败
    private static final int ADS_STA_onAdLoaded = 1000;          // Loaded 成功
    private static final int ADS_STA_onAdOpened = 1010;          // 广告显示
    private static final int ADS_STA_onAdClosed = 1020;          // 广告关闭
    private static final int ADS_STA_onAdLeftApplication = 1030; // 点击到别的app
    private static final int ADS_STA_onAdStartShowing = 2000;    // 开始准备显示广告

    protected int mAdsCurrentlyStatus = ADS_STA_INIT;
    private long mAdsRequest = 0;
    /**
     * 1 lets a loaded ad be shown and 0 blocks it. It starts at 1, so the first ad can appear as
     * soon as it finishes loading.
     */
    public int mShowInterstitialAds = 1;
    /**
     * Stays 0 until an ad opens, so before the first ad the timed reload branch is never taken.
     */
    public long mShowAdsActTime = 0;

    private String myAdmobInterstitialid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Serializes the status check and the show call in callShowAdsIAction.
     */
    private Object adsLockerObj = new Object();

    private boolean mSupportAdmobFull = false;

    private MyLibgdxAdmobAdLister adsListener = new MyLibgdxAdmobAdLister();

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useWakelock = true;
        initialize(new RoadOfFury(this), config);

        // First load. onAdLoaded then tries to show the ad at once.
        execAdmobInterstitialAd();
	}

    private void initAdmobInterstitialAd() {
        mSupportAdmobFull = true;
        // create the interstitial ad and set its properties
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(myAdmobInterstitialid);
        interstitialAd.setAdListener(adsListener);
    }

    private void execAdmobInterstitialAd() {
        // The ad object is created once; later calls reuse it and only request a new load.
        if (interstitialAd == null) {
            initAdmobInterstitialAd();
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void CallbackPage(final int nPage) {
        // The game reports from its GL thread, while the ads SDK takes calls on the UI thread only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callbackPageOnUiThread(nPage);
            }
        });
    }

    private void callbackPageOnUiThread(int nPage) {
        // A menu-type scene allows ads and tries to show one now; entering play blocks them, so an
        // ad that loads mid-game waits for the next menu scene.
        if(nPage == EQUIP_SCENE || nPage == MAIN_SCENE || nPage == GAMEOVER_SCENE) {
            mShowInterstitialAds = 1;
            callShowAdsIAction();
        } else if (nPage == GAME_SCENE || nPage == GO_BUTTON) {
            mShowInterstitialAds = 0 ;
        }

        long nowMs = System.currentTimeMillis();

        // Fifteen minutes is 900000 ms after the last open or close. From then on, each page
        // callback reloads with chance 2 in 20 (num 0 or 1 out of 0..19).
        if(mShowAdsActTime > 0 && nowMs - mShowAdsActTime >= 15*60*1000) {
            // 秒数到了, 正常处理
            int num = (int)(Math.random() * 20);
            if(num < 2) {
                execAdmobInterstitialAd();
            }
        } else {
            // 秒数没到, 只有此广告盘ERROR才再试试
            if(mAdsCurrentlyStatus == ADS_STA_onAdFailedToLoad) {
                execAdmobInterstitialAd();
            }
        }
    }

    private void callShowAdsIAction() {
        synchronized(adsLockerObj) {
            if(mAdsCurrentlyStatus == ADS_STA_onAdLoaded
                    && interstitialAd != null && mShowInterstitialAds == 1) {
                interstitialAd.show();
                // Moving off the loaded status stops a second show of the same ad; another show
                // needs a completed reload.
                mAdsCurrentlyStatus = ADS_STA_onAdStartShowing;
            }
        }
    }

    public class MyLibgdxAdmobAdLister extends AdListener {    
        /**
         * Runs at field initialization, before onCreate.
         */
        public MyLibgdxAdmobAdLister() {
            mAdsCurrentlyStatus = ADS_STA_INIT;
        }
        
        @Override
        public void onAdLoaded() {
            mAdsCurrentlyStatus = ADS_STA_onAdLoaded;
            mAdsRequest = 0;

            // Shows right away if the current scene allows ads.
            callShowAdsIAction();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {           
            // A failed status makes the next page callback retry the load, even before the
            // 15-minute wait.
            mAdsCurrentlyStatus = ADS_STA_onAdFailedToLoad;
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                case AdRequest.ERROR_CODE_NO_FILL:
                default:
                    break;
            }
        }

        @Override
        public void onAdOpened() {
            mShowAdsActTime = System.currentTimeMillis();
            mAdsCurrentlyStatus = ADS_STA_onAdOpened;                                             
        }  

        @Override
        public void onAdClosed() {
            // Because the time is stamped on close too, the 15-minute wait counts from when the
            // player dismissed the ad.
            mShowAdsActTime = System.currentTimeMillis();
            mAdsCurrentlyStatus = ADS_STA_onAdClosed;
        }

        @Override
        public void onAdLeftApplication() {
            mAdsCurrentlyStatus = ADS_STA_onAdLeftApplication;  
        }
    }

}
