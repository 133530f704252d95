/*
 * Tests that saved state passes through SavedStateRegistryController both in an activity and on
 * its own. A bundle built in the registry's layout is restored at creation and saved back
 * unchanged when no provider claims its key. A provider registered under a restored key replaces
 * that key's data on save. A second restore throws.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistryController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    /**
     * The activity-state key for the registry's bundle. Input and output are both read under it,
     * so it must match the key the controller uses.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /**
     * Builds three nested bundles. For example, state("word", "kept") gives
     * saved.getBundle(KEY).getBundle("restored").getString("word") == "kept", the same path read
     * back at 103.
     */
    private static Bundle state(String key, String value) {
        Bundle inner = new Bundle();
        inner.putString(key, value);
        Bundle registry = new Bundle();
        registry.putBundle("restored", inner);
        Bundle saved = new Bundle();
        saved.putBundle(KEY, registry);
        return saved;
    }

    @Test
    public void recreatedActivitySavesRestoredKeysAgainAndRestoresOnlyOnce() {
        ActivityController<DisclaimActivity> controller =
                Robolectric.buildActivity(DisclaimActivity.class).setup(state("word", "kept"));
        Bundle out = new Bundle();
        controller.saveInstanceState(out);
        assertEquals("kept", out.getBundle(KEY).getBundle("restored").getString("word"));
        // A second onCreate on the same activity reaches performRestore again, which must throw.
        assertThrows(IllegalStateException.class, () -> controller.get().onCreate(null));
    }

    @Test
    public void providersOverwriteRestoredKeysAndASecondRestoreThrows() {
        LifecycleRegistry lifecycle = new LifecycleRegistry();
        // The owner is a lambda whose only method returns a lifecycle left in its initial state.
        SavedStateRegistryController controller = new SavedStateRegistryController(() -> lifecycle);
        controller.performRestore(state("word", "old"));
        // The provider is registered under the same key the restored bundle used. Restored "old"
        // must give way to the provider's "new" on save.
        controller.mRegistry.mComponents.putIfAbsent("restored", () -> state("word", "new").getBundle(KEY).getBundle("restored"));
        Bundle out = new Bundle();
        controller.performSave(out);
        assertEquals("new", out.getBundle(KEY).getBundle("restored").getString("word"));
        // Even a null state throws, because the registry was already restored at 111.
        IllegalStateException again = assertThrows(IllegalStateException.class, () -> controller.performRestore(null));
        assertEquals("SavedStateRegistry was already restored.", again.getMessage());
    }
}
