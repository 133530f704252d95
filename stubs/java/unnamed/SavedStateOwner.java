package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Stand-in for androidx.savedstate's SavedStateRegistryOwner: the owner whose lifecycle
 * androidx/savedstate/b.java reads.
 */
public interface SavedStateOwner {
    Lifecycle getLifecycle();
}
