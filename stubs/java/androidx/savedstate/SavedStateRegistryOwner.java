package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for androidx.savedstate's SavedStateRegistryOwner: the owner whose lifecycle
 * SavedStateRegistryController reads.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
}
