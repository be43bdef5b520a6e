/*
 * Declares one integer constant, a, in an otherwise empty abstract class.
 */
package androidx.savedstate;

public abstract class a_2 {
    public static final int a = 2131230899;
}
