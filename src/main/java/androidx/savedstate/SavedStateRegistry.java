/*
 * Keeps one nested Bundle stored under KEY in the owner's saved state. performRestore reads it
 * once, or starts an empty Bundle, and performSave writes a copy back under the same key. The
 * restore has to run first, because the save copies restoredState.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * Holds the state that its owner restored, and hands it back when the owner saves.
 */
public final class SavedStateRegistry {
    private static final String KEY = "androidx.savedstate.SavedStateRegistry.key";

    private Bundle restoredState;

    /**
     * Restores the values saved under this registry's key, once per owner.
     */
    void performRestore(Lifecycle lifecycle, Bundle savedState) {
        // After a restore restoredState is never null, because of the empty-Bundle fallback below,
        // so a non-null value here marks a second call.
        if (restoredState != null) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        restoredState = savedState != null ? savedState.getBundle(KEY) : null;
        if (restoredState == null) {
            restoredState = new Bundle();
        }
    }

    /**
     * Puts the values this registry holds into {@code outBundle}.
     */
    void performSave(Bundle outBundle) {
        // A copy is stored, so entries later added to outBundle's nested bundle do not reach
        // restoredState.
        outBundle.putBundle(KEY, new Bundle(restoredState));
    }
}
