/*
 * Application class that initializes the ads SDK when the process starts and holds the
 * interstitial ad and the adState string for activities to share. loadInterstitial fills
 * interstitialAd, or sets it to null on failure. showInterstitial shows the ad when one is loaded,
 * sets adState to "false" once it appears, and schedules the reset to "true" 30 seconds later.
 */
package com.zenrania.hindichalisa;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import unnamed.AdLoadError;
import unnamed.AdRequestParams;
import unnamed.AdsInitializer;
import unnamed.FullScreenContentListener;
import unnamed.InterstitialAdUnit;
import unnamed.InterstitialLoadCallback;

public class PrefManager extends Application {

    public InterstitialAdUnit interstitialAd, secondaryAd;
    public String adState;
    public PrefManager instance;

    @Override
    public void onCreate() {
        super.onCreate();
        AdsInitializer.initialize(this);
        // instance is this same object; resetAdStateLater writes adState through it.
        instance = this;
        SharedPreferences prefs = getSharedPreferences("hindichalisacore_pref", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.apply();

    }
    public void resetAdStateLater() {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                instance.adState = "true";
            }
        }, 30000);
    }
    public void loadInterstitial() {
        AdRequestParams adRequest = new AdRequestParams.Builder().build();

        InterstitialAdUnit.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialLoadCallback() {

                    @Override
                    public void onLoaded(Object loaded) {
                        InterstitialAdUnit interstitial = (InterstitialAdUnit) loaded;
                        interstitialAd = interstitial;
                    }

                    @Override
                    public void onFailed(AdLoadError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }
    public void showInterstitial(final Activity activity) {
        try{
            // Show the ad if it's ready
            if (interstitialAd != null)
            {interstitialAd.show(activity);

                // The callback is attached after show() is called. onAdFinished drops the
                // reference, so later calls find null and skip showing until a new ad is loaded.
                interstitialAd.setContentCallback(new FullScreenContentListener() {
                    @Override
                    public void onAdDismissed() {
                    }

                    @Override
                    public void onAdShown() {
                        adState = "false";
                        resetAdStateLater();
                    }

                    @Override
                    public void onAdFinished() {
                        interstitialAd = null;
                    }
                });


            }} catch (Exception e){
            Log.e ("Error",String.valueOf(e));
        }


    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
