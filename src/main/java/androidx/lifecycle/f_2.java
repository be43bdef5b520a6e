package androidx.lifecycle;

/**
 * An owner of a lifecycle.
 */
public interface f_2 {

    /**
     * @return the lifecycle of this owner
     */
    c_2 j();
}
