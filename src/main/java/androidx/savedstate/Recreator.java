/*
 * Added as a lifecycle observer by SavedStateRegistryController.performRestore just before the
 * registry restores, but onStateChanged has an empty body, so lifecycle events cause no work here.
 */
package androidx.savedstate;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Follows the owner's lifecycle from its restore on. No component is registered for re-creation
 * here, so it only keeps the owner.
 */
final class Recreator implements GenericLifecycleObserver {
    private final SavedStateRegistryOwner owner;

    Recreator(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
