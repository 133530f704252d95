package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle's Lifecycle, under the names androidx/savedstate/b.java calls:
 * a(observer) adds an observer.
 */
public abstract class Lifecycle {
    public abstract void a(Object observer);

    public enum State {
        INITIALIZED,
        CREATED
    }
}
