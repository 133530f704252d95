/*
 * Splash screen that starts loading an interstitial through PrefManager, then after 3000 ms routes
 * once on two default-preference flags. If "inst" is false it opens DisclaimActivity; if "inst" is
 * true with "per" true it opens MainActivity; if "inst" is true without "per" it opens
 * PermissionActivity. Each route finishes the splash.
 */
package com.zenrania.hindichalisa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;

import unnamed.AdRequestParams;
import unnamed.InterstitialAdUnit;
import unnamed.SplashAdLoadCallback;

public class SplashScreenActivity extends AppCompatActivity  {
    public boolean installed = false;
    public SharedPreferences prefs;
    public SpinKitView progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        PrefManager prefApp = (PrefManager) getApplicationContext();
        // Resets the shared ad state to "true" for this launch, the same value PrefManager
        // restores 30 seconds after an ad is shown.
        prefApp.adState = "true";
        AdRequestParams adRequest = new AdRequestParams(new AdRequestParams.Builder());
        // Started before the routing timer, so the load has the three-second wait to progress.
        InterstitialAdUnit.load (prefApp, "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new SplashAdLoadCallback(prefApp));
        progressBar = findViewById(R.id.barTimer);
        progressBar.setMax(1000);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both flags default to false, so a first run goes to the disclaimer.
        installed = prefs.getBoolean("inst", false);
        boolean permissionGranted = prefs.getBoolean("per", false);
        if (installed) {
            if (permissionGranted) {
                handler.postDelayed(() -> {
                    progressBar.setVisibility(View.GONE);
                    Intent dashboardScreen = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(dashboardScreen);
                    finish();
                }, 3000);
            } else {
                handler.postDelayed(() -> {
                    Intent permIntent = new Intent(getApplicationContext(), PermissionActivity.class);
                    // The intent is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK outside an activity.
                    permIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(permIntent);
                    finish();
                }, 3000);

            }
        } else {
            // show disclaimerscreen
            handler.postDelayed(() -> {
                Intent disclaimIntent = new Intent(getApplicationContext(), DisclaimActivity.class);
                disclaimIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(disclaimIntent);
                finish();
            }, 3000);

        }
    }

    @Override
    public void onDestroy() {
        // The pending route belongs to this instance: a rotated or closed splash opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
