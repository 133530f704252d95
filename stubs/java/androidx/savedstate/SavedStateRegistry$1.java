package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Stand-in for the lifecycle observer androidx.savedstate's SavedStateRegistry adds to its owner's
 * lifecycle when restored.
 */
public final class SavedStateRegistry$1 implements LifecycleObserver {
    public final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
