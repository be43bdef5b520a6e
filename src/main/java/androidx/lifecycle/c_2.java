package androidx.lifecycle;

/**
 * A lifecycle: its current state, and the observers that follow it.
 */
public abstract class c_2 {

    /**
     * Adds an observer of this lifecycle.
     */
    public abstract void a(d_2 observer);

    /**
     * @return the current state
     */
    public abstract c_3 b();

    /**
     * The lifecycle states, in order.
     */
    public enum c_3 {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED
    }

    /**
     * Receives the lifecycle's state changes.
     */
    public interface d_2 {
        void a(f_2 source, c_3 state);
    }
}
