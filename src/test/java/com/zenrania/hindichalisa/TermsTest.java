/*
 * Robolectric tests of DisclaimActivity. Allow is enabled only while the checkbox is ticked. Allow
 * finishes the screen, stores "inst", and opens PermissionActivity, or opens MainActivity and also
 * stores "per" when storage permission is already held. Cancel only finishes.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    private final PrefManager app = (PrefManager) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Ticks the box, clicks allow, checks the shared outcome, and returns the started activity's
     * class name so each test can assert its own target.
     */
    private String allowWithTicked(DisclaimActivity terms) {
        ((CheckBox) terms.findViewById(R.id.checkterm)).setChecked(true);
        terms.findViewById(R.id.tv_allow).performClick();
        assertTrue(terms.isFinishing());
        assertTrue(prefs.getBoolean("inst", false));
        // This pops the queued intent. If nothing was started, it is null and the chained call
        // throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void allowFollowsTheCheckboxAndOpensPermissionScreen() {
        DisclaimActivity terms = Robolectric.setupActivity(DisclaimActivity.class);
        CheckBox box = terms.findViewById(R.id.checkterm);
        TextView allow = terms.findViewById(R.id.tv_allow);
        // Right after setup, with the box unticked, allow starts disabled.
        assertFalse(allow.isEnabled());
        box.setChecked(true);
        assertTrue(allow.isEnabled());
        box.setChecked(false);
        assertFalse(allow.isEnabled());
        assertEquals(PermissionActivity.class.getName(), allowWithTicked(terms));
        // getBoolean with default false also passes when "per" was never written.
        assertFalse(prefs.getBoolean("per", false));
    }

    @Test
    public void allowWithPermissionHeldOpensHome() {
        // The permission is granted before setup, so the activity's check already sees it held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MainActivity.class.getName(), allowWithTicked(Robolectric.setupActivity(DisclaimActivity.class)));
        assertTrue(prefs.getBoolean("per", false));
    }

    @Test
    public void cancelOnlyCloses() {
        DisclaimActivity terms = Robolectric.setupActivity(DisclaimActivity.class);
        terms.findViewById(R.id.tv_cancel).performClick();
        assertTrue(terms.isFinishing());
        // contains proves that not even false was written for "inst".
        assertFalse(prefs.contains("inst"));
    }
}
