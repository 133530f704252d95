/*
 * Robolectric tests of the chalisa list screen: each row shows a title, an image and a banner, up
 * and back close the screen, a tap opens the live or the saved player, and an interstitial may
 * show first. All tests share the application object, a PrefManager, and set its adState string
 * and interstitialAd field to choose how ads behave. The helpers open a fresh list, tap a row and
 * return the next started activity.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenrania.adapter.aartiinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChalisaListTest {
    /**
     * The test application is the app's PrefManager, so the ad fields set here are the same ones
     * the screens change.
     */
    private final PrefManager app = (PrefManager) RuntimeEnvironment.getApplication();

    /**
     * Clicks every ImageButton child of a toolbar, which reaches the up arrow without an id;
     * OfflinePlayerTest uses it too.
     */
    static void navigateUp(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /**
     * Returns null when no screen starts at once, for example while an interstitial is shown
     * first.
     */
    private Intent tap(int position) {
        ListActivity list = Robolectric.setupActivity(ListActivity.class);
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(position);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listShowsEveryRowWithTitleImageAndBanner() {
        ListActivity list = Robolectric.setupActivity(ListActivity.class);
        // Runs the posted layout work so the ListView has built its child rows before they are
        // counted.
        ShadowLooper.idleMainLooper();
        ListView rows = list.findViewById(R.id.list);
        assertEquals(3, rows.getChildCount());
        View first = rows.getChildAt(0);
        TextView title = first.findViewById(R.id.text_view);
        assertEquals("Shri Hanuman Chalisa", title.getText().toString());
        // The title must use the adapter's own typeface, not the default one.
        assertEquals(list.adapter.type, title.getTypeface());
        ImageView image = first.findViewById(R.id.ivGods);
        assertEquals(R.drawable.hanuman, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The banner must already be the first child of its container once setup is done.
        assertTrue(((ViewGroup) list.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        navigateUp(list.findViewById(R.id.toolbar));
        assertTrue(list.isFinishing());
        // A fresh activity checks the back key on its own, because the first one is already
        // finishing.
        ListActivity again = Robolectric.setupActivity(ListActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void tapOpensLiveOrSavedPlayerWithTheRow() {
        // With adState "false" no ad is tried, so the tap opens the live player at once with the
        // row as the "aarti" extra.
        app.adState = "false";
        Intent live = tap(1);
        assertEquals(aarti_DetailLive.class.getName(), live.getComponent().getClassName());
        assertEquals("shiv_chalisa", ((aartiinfo) live.getSerializableExtra("aarti")).fileName);
        // A true flag under the row's fileName in hindichalisa_Core marks it saved, and the same
        // tap then opens the offline player aarti_Detail.
        app.getSharedPreferences("hindichalisa_Core", 0).edit().putBoolean("shiv_chalisa", true).commit();
        assertEquals(aarti_Detail.class.getName(), tap(1).getComponent().getClassName());
    }

    @Test
    public void loadedAdShowsFirstThenScreenOpensAndAdsPauseFor30Seconds() {
        app.adState = "true";
        // With ads on, the tap starts nothing at once; the screen starts only after the looper
        // runs.
        assertNull(tap(0));
        ShadowLooper.idleMainLooper();
        // After the ad the stored interstitial is cleared and adState turns "false", then back to
        // "true" after 30 seconds of looper time.
        assertNull(app.interstitialAd);
        assertEquals(aarti_DetailLive.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", app.adState);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("true", app.adState);
    }

    @Test
    public void withoutLoadedAdTheScreenOpensAtOnce() {
        app.adState = "true";
        ListActivity list = Robolectric.setupActivity(ListActivity.class);
        // Clearing the ad after setup means the tap finds no ad and opens the screen without
        // waiting.
        app.interstitialAd = null;
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(2);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
