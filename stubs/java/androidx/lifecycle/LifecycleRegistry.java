package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.lifecycle's LifecycleRegistry: b_3 is the current state, which its owner
 * moves on.
 */
public class LifecycleRegistry extends Lifecycle {
    public State b_3 = State.INITIALIZED;
    private final List<Object> observers = new ArrayList<>();

    @Override
    public void a(Object observer) {
        observers.add(observer);
    }
}
