/*
 * Robolectric tests of the home screen: the permission request and native ad at start, the buttons
 * that open the list, rating, sharing and more-apps pages, and the exit flow where two back
 * presses show a rating dialog. MainActivity keeps rateStatus, laterStatus and noStatus in static
 * fields, so each test first sets them to null, and the dialog choices are checked through the
 * activity's prefs. clickAndIdle advances the main looper 100 ms after a click, because the page
 * starts are only checked after that.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Web store page that the rate button opens instead when no app handles the market URI.
     */
    private static final String LISTING = "http://play.google.com/store/apps/details?id=com.zenrania.hindichalisa";
    private final PrefManager app = (PrefManager) RuntimeEnvironment.getApplication();

    /**
     * Static fields live on past one activity and one test, so a choice recorded in one test would
     * otherwise change the exit flow of the next.
     */
    @Before
    public void forgetRecordedChoices() {
        MainActivity.rateStatus = null;
        MainActivity.laterStatus = null;
        MainActivity.noStatus = null;
    }

    private Intent clickAndIdle(MainActivity home, int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeAsksPermissionShowsNativeAdAndOpensList() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Setup must already have asked for a permission with request code 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        LinearLayout ad = home.findViewById(R.id.ad_view);
        // The first child of ad_view is the headline TextView that NativeAdBinder adds.
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        home.findViewById(R.id.llindex).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateShareAndMoreOpenTheirPages() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // By default Robolectric does not check that an activity exists for an intent, so the
        // market URI counts as opened here.
        assertEquals(Uri.parse("market://details?id=com.zenrania.hindichalisa"), clickAndIdle(home, R.id.btnRateAsApp).getData());
        Intent chooser = clickAndIdle(home, R.id.btnShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Best App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share goes through a chooser titled "Best App", and the inner ACTION_SEND text
        // starts with the app's invitation line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Let's Do Chalisa"));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                clickAndIdle(home, R.id.btnMore).getDataString());
    }

    @Test
    public void rateFallsBackToWebListingWithoutStoreApp() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser is registered, and only for the web listing; with activity checks on,
        // starting the market URI fails and the screen must fall back to the web URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LISTING)), browser);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(LISTING, clickAndIdle(home, R.id.btnRateAsApp).getDataString());
    }

    /**
     * The first press shows only the toast and no dialog; the second press returns the dialog, or
     * null when none is shown.
     */
    private Dialog backTwice(MainActivity home) {
        home.onBackPressed();
        assertEquals("Please click Again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        home.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backTwiceAsksForRatingAndExitCloses() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Stores laterThisApp under the key "true", so the exit path below can be checked to
        // remove it.
        home.prefs.edit().putString("true", "laterThisApp").commit();
        // A first press followed by 2 seconds of looper time lets the double-press window run out,
        // so backTwice again sees a first press with a toast.
        home.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = backTwice(home);
        dialog.findViewById(R.id.tvExit).performClick();
        // Exit from the dialog removes the "true" entry and finishes the screen.
        assertFalse(home.prefs.contains("true"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateNowRecordsChoiceSoTheNextExitSkipsTheDialog() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Rate now stores rateThisApp under "rate" and noThisApp under "no", opens the market page
        // and finishes.
        backTwice(home).findViewById(R.id.tvRateit).performClick();
        assertEquals("rateThisApp", home.prefs.getString("rate", null));
        assertEquals("noThisApp", home.prefs.getString("no", null));
        assertEquals("market://details?id=com.zenrania.hindichalisa", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());

        // Clears recorded dialogs, so a null latest dialog below means the new activity showed
        // none.
        ShadowDialog.reset();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        // With the rate choice stored, the second back press exits without a dialog.
        assertNull(backTwice(again));
        assertTrue(again.isFinishing());
    }
}
