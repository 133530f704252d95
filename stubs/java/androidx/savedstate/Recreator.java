package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Stand-in for androidx.savedstate's Recreator, the lifecycle observer added for an owner that is
 * restored.
 */
public final class Recreator implements LifecycleObserver {
    public final SavedStateRegistryOwner owner;

    public Recreator(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }
}
