package androidx.savedstate;

import androidx.lifecycle.f_2;

/**
 * Interface for classes that have an associated persisted state.
 */
public interface c_2 extends f_2 {

    /**
     * @return the {@link SavedStateRegistry} of this owner
     */
    SavedStateRegistry e();
}
