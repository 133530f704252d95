/*
 * Robolectric tests of the splash screen. After 3 seconds of looper time it starts the terms
 * screen, the permission screen or home, chosen by the inst and per flags in default shared
 * preferences. In the meantime it shows a spinner, sets adState and stores an interstitial. Each
 * activity starts from the package's launcher intent, as on a device.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.github.ybq.android.spinkit.SpinKitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final PrefManager app = (PrefManager) RuntimeEnvironment.getApplication();

    private ActivityController<SplashScreenActivity> start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
    }

    private SplashScreenActivity launch() {
        return start().get();
    }

    /**
     * Nothing may start before the delay, and advancing 3 seconds must start exactly one next
     * screen, whose class name is returned.
     */
    private String routeAfter3Seconds() {
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsSpinnerLoadsAdAndOpensTerms() {
        SpinKitView bar = launch().findViewById(R.id.barTimer);
        assertEquals(1000, bar.getMax());
        // Splash leaves adState "true" and a loaded interstitial in the shared PrefManager.
        assertEquals("true", app.adState);
        assertNotNull(app.interstitialAd);
        assertEquals(DisclaimActivity.class.getName(), routeAfter3Seconds());
    }

    @Test
    public void acceptedTermsRouteByPermissionFlag() {
        // inst true with per unset routes to PermissionActivity; also setting per routes to
        // MainActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("inst", true).commit();
        launch();
        assertEquals(PermissionActivity.class.getName(), routeAfter3Seconds());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("per", true).commit();
        launch();
        assertEquals(MainActivity.class.getName(), routeAfter3Seconds());
    }

    @Test
    public void rotationDuringTheDelayOpensTheNextScreenOnce() {
        // Recreating during the delay must leave one pending route, not one per activity: exactly
        // one start after 3 seconds and none after it.
        start().recreate();
        assertEquals(DisclaimActivity.class.getName(), routeAfter3Seconds());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
