package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;

import java.util.Map;
import java.util.Objects;

/**
 * Holds one owner and the SavedStateRegistry it restores into and saves from. Call
 * performRestore() once at creation and performSave() each time state is saved.
 */
public final class SavedStateRegistryController {
    public final SavedStateRegistryOwner mOwner;
    public final SavedStateRegistry mRegistry;
    
    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.mOwner = owner;
        this.mRegistry = new SavedStateRegistry();
    }
    
    /**
     * Runs only while the owner's lifecycle is still INITIALIZED; any later call throws. A null
     * bundle restores nothing, but the registry still counts as restored.
     */
    public final void performRestore(final Bundle bundle) {
        final Lifecycle lifecycle = this.mOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(new Recreator(this.mOwner));
            final SavedStateRegistry registry = this.mRegistry;
            // A second call throws once mRestored has been set by an earlier one.
            if (registry.mRestored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            }
            if (bundle != null) {
                registry.mRestoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
            lifecycle.addObserver(new SavedStateRegistry$1(registry));
            registry.mRestored = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }
    
    /**
     * Starts from the restored bundle, so keys no provider writes this time carry over. A provider
     * with the same key overwrites the restored value.
     */
    public final void performSave(final Bundle bundle) {
        final SavedStateRegistry registry = this.mRegistry;
        Objects.requireNonNull(registry);
        final Bundle bundle2 = new Bundle();
        final Bundle restored = registry.mRestoredState;
        if (restored != null) {
            bundle2.putAll(restored);
        }
        final SafeIterableMap<String, SavedStateRegistry.SavedStateProvider>.IteratorWithAdditions iterator =
                registry.mComponents.iteratorWithAdditions();
        while (iterator.hasNext()) {
            final Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry = iterator.next();
            bundle2.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        // Same key that performRestore() reads, so a saved bundle restores on the next creation.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
    }
}
