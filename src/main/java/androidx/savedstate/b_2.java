package androidx.savedstate;

import android.os.Bundle;

/**
 * Links one owner to its own SavedStateRegistry; neither can be replaced after construction.
 */
public final class b_2 {

    private final c_2 a;
    private final SavedStateRegistry b;

    /**
     * Creates an instance linked to the {@code owner}.
     */
    public static b_2 a(c_2 owner) {
        return new b_2(owner);
    }

    /**
     * Private, so the static factory is the only way to create instances.
     */
    private b_2(c_2 owner) {
        this.a = owner;
        this.b = new SavedStateRegistry();
    }

    /**
     * Returns the registry for saving component's state.
     *
     * @return the registry for saving component's state.
     */
    public SavedStateRegistry b() {
        return b;
    }

    /**
     * Registers a {@link Recreator} with the owner's lifecycle and restores the saved values.
     * Only allowed while the lifecycle is still in its initialization stage.
     *
     * @param savedState saved state bundle, may be null
     */
    public void c(Bundle savedState) {
        androidx.lifecycle.c_2 lifecycle = a.j();
        // Any state past INITIALIZED throws, so this must run during the owner's setup.
        if (lifecycle.b() != androidx.lifecycle.c_2.c_3.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }

        // The Recreator is added to the lifecycle before the registry restores from savedState.
        lifecycle.a(new Recreator(a));
        b.b(lifecycle, savedState);
    }

    /**
     * Called to save state from SavedStateRegistry to the {@code outBundle}.
     *
     * @param outBundle Bundle in which to place a saved state.
     */
    public void d(Bundle outBundle) {
        b.c(outBundle);
    }

}
