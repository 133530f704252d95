package androidx.savedstate;

/**
 * Stand-in for the lifecycle observer androidx.savedstate's SavedStateRegistry adds to its owner's
 * lifecycle when restored.
 */
public final class SavedStateRegistry$1 {
    public final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
