package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;
import java.util.Objects;

import unnamed.IterableEntryMap;
import unnamed.SavedStateOwner;

/**
 * Holds one owner and the SavedStateRegistry it restores into and saves from. Call a() once at
 * creation and b() each time state is saved.
 */
public final class b {
    public final SavedStateOwner a;
    public final SavedStateRegistry b;
    
    public b(SavedStateOwner owner) {
        this.a = owner;
        this.b = new SavedStateRegistry();
    }
    
    /**
     * Runs only while the owner's lifecycle is still INITIALIZED; any later call throws. A null
     * bundle restores nothing, but the registry still counts as restored.
     */
    public final void a(final Bundle bundle) {
        final Lifecycle lifecycle = this.a.getLifecycle();
        final LifecycleRegistry lifecycleRegistry = (LifecycleRegistry)lifecycle;
        if (lifecycleRegistry.b_3 == Lifecycle.State.INITIALIZED) {
            lifecycle.a(new Recreator(this.a));
            final SavedStateRegistry registry = this.b;
            // A second call throws once c has been set by an earlier one.
            if (registry.c) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            }
            if (bundle != null) {
                registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
            lifecycle.a(new SavedStateRegistry$1(registry));
            registry.c = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }
    
    /**
     * Starts from the restored bundle, so keys no provider writes this time carry over. A provider
     * with the same key overwrites the restored value.
     */
    public final void b(final Bundle bundle) {
        final SavedStateRegistry registry = this.b;
        Objects.requireNonNull(registry);
        final Bundle bundle2 = new Bundle();
        final Bundle restored = registry.b;
        if (restored != null) {
            bundle2.putAll(restored);
        }
        final IterableEntryMap.EntryIterator iterator = registry.a.entryIterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry)iterator.next();
            bundle2.putBundle((String)entry.getKey(), ((SavedStateRegistry.SavedStateProvider)entry.getValue()).a());
        }
        // Same key that a() reads, so a saved bundle restores on the next creation.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
    }
}
