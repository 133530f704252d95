package androidx.savedstate;

import unnamed.SavedStateOwner;

/**
 * Stand-in for androidx.savedstate's Recreator, the lifecycle observer added for an owner that is
 * restored.
 */
public final class Recreator {
    public final SavedStateOwner owner;

    public Recreator(SavedStateOwner owner) {
        this.owner = owner;
    }
}
