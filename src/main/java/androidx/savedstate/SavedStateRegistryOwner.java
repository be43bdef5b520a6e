package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Interface for classes that have an associated persisted state.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {

    /**
     * @return the {@link SavedStateRegistry} of this owner
     */
    SavedStateRegistry getSavedStateRegistry();
}
