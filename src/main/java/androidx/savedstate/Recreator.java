package androidx.savedstate;

/**
 * Follows the owner's lifecycle from its restore on. No component is registered for re-creation
 * here, so it only keeps the owner.
 */
final class Recreator implements androidx.lifecycle.c_2.d_2 {
    private final c_2 owner;

    Recreator(c_2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(androidx.lifecycle.f_2 source, androidx.lifecycle.c_2.c_3 state) {
    }
}
