package androidx.savedstate;

import android.os.Bundle;

import unnamed.IterableEntryMap;

/**
 * Stand-in for androidx.savedstate's SavedStateRegistry, with the fields androidx/savedstate/b.java
 * reads: a, the providers by key; b, the restored bundle; c, whether it has been restored.
 */
public final class SavedStateRegistry {
    public final IterableEntryMap<String, SavedStateProvider> a = new IterableEntryMap<>();
    public Bundle b;
    public boolean c;

    public interface SavedStateProvider {
        Bundle a();
    }
}
