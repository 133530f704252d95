/*
 * Robolectric tests of PermissionActivity's storage-permission flow. Clicking the screen's button
 * either requests WRITE_EXTERNAL_STORAGE with request code 2000 or, if the permission is already
 * held, stores the "per" flag and finishes at once. A granted result stores the flag and starts
 * MainActivity. A denied result shows a settings toast and stores nothing. An empty result does
 * nothing.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The cast needs the manifest's application class to be PrefManager; otherwise every test
     * fails while the test class is built.
     */
    private final PrefManager app = (PrefManager) RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so flags stored by one test are not seen by
     * the next.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void grantedRequestStoresFlagAndOpensHome() {
        PermissionActivity screen = Robolectric.setupActivity(PermissionActivity.class);
        screen.findViewById(R.id.click).performClick();
        // The shadow records the last requestPermissions call, or null if there was none; the test
        // at 49 relies on that null.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2000, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        // The system's reply is delivered by hand. Each grant result lines up by index with the
        // requested permissions.
        screen.onRequestPermissionsResult(2000, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs.getBoolean("per", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heldPermissionMovesOnAtOnce() {
        shadowOf(app).grantPermissions(STORAGE);
        PermissionActivity screen = Robolectric.setupActivity(PermissionActivity.class);
        screen.findViewById(R.id.click).performClick();
        // A null request here proves the held permission skipped the system dialog entirely.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertTrue(prefs.getBoolean("per", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalToastsAndEmptyResultDoesNothing() {
        PermissionActivity screen = Robolectric.setupActivity(PermissionActivity.class);
        // Both arrays are empty, so the handler must not index into them. It must also show no
        // toast and throw nothing.
        screen.onRequestPermissionsResult(2000, new String[0], new int[0]);
        assertNull(ShadowToast.getLatestToast());
        screen.onRequestPermissionsResult(2000, new String[] {STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        // contains is used because getBoolean would also pass if false had been written.
        assertFalse(prefs.contains("per"));
        assertFalse(screen.isFinishing());
    }
}
