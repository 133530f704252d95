package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * Stand-in for androidx.savedstate's SavedStateRegistry, with the fields SavedStateRegistryController
 * reads, which the real one keeps private: the providers by key, the restored bundle and whether it
 * has been restored.
 */
public final class SavedStateRegistry {
    public final SafeIterableMap<String, SavedStateProvider> mComponents = new SafeIterableMap<>();
    public Bundle mRestoredState;
    public boolean mRestored;

    public interface SavedStateProvider {
        Bundle saveState();
    }
}
