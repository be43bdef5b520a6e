/*
 * Pairs an owner with a registry that is created with the controller. performRestore checks that
 * the owner's lifecycle is still INITIALIZED, adds a Recreator observer and then lets the registry
 * read its nested bundle; performSave only forwards to the registry. The restore has to happen
 * while the owner is still being set up and before any save, and getSavedStateRegistry hands out
 * the same registry every time.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * Links one owner to its own SavedStateRegistry; neither can be replaced after construction.
 */
public final class SavedStateRegistryController {

    private final SavedStateRegistryOwner owner;
    private final SavedStateRegistry registry;

    /**
     * Creates an instance linked to the {@code owner}.
     */
    public static SavedStateRegistryController create(SavedStateRegistryOwner owner) {
        return new SavedStateRegistryController(owner);
    }

    /**
     * Private, so the static factory is the only way to create instances.
     */
    private SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        // Each controller builds its own registry here, so two owners never share restored state,
        // as the round-trip test with two owners relies on.
        this.registry = new SavedStateRegistry();
    }

    /**
     * Returns the registry for saving component's state.
     *
     * @return the registry for saving component's state.
     */
    public SavedStateRegistry getSavedStateRegistry() {
        return registry;
    }

    /**
     * Registers a {@link Recreator} with the owner's lifecycle and restores the saved values.
     * Only allowed while the lifecycle is still in its initialization stage.
     *
     * @param savedState saved state bundle, may be null
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Any state past INITIALIZED throws, so this must run during the owner's setup.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            // Throwing before addObserver leaves the lifecycle with no observer; the test for a
            // late owner checks that the observer count stays zero.
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }

        // The Recreator is added to the lifecycle before the registry restores from savedState.
        lifecycle.addObserver(new Recreator(owner));
        // Runs after the observer is added, so the registry's own check against a second restore
        // fires only once the Recreator is in place.
        registry.performRestore(lifecycle, savedState);
    }

    /**
     * Called to save state from SavedStateRegistry to the {@code outBundle}.
     *
     * @param outBundle Bundle in which to place a saved state.
     */
    public void performSave(Bundle outBundle) {
        // The registry writes a single entry under its own key, so outBundle gains exactly one
        // key, as the saved-state test asserts.
        registry.performSave(outBundle);
    }

}
