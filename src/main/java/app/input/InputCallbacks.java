package app.input;

/**
 * Marks the keyboard helpers; InputHelper implements it.
 */
public interface InputCallbacks {
}
